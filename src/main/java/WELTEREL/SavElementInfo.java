/*
 * Extends element tracking with a four-character short mnemonic and a save type of ENG or BREATH,
 * both checked in the constructor, and decides for each raw sample whether the value is kept or
 * why it is dropped. keepElement combines the discard flag bits, the drop-last-value setting and a
 * comparison with the stored raw value into one status code. Two methods render the state as text:
 * one returns it and one logs it.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

public class SavElementInfo extends ElementInfo
{
  static final int SHORT_MNEM_LEN = 4;
  static final String ENG_SAVE_TYPE = "ENG";
  static final String BREATH_SAVE_TYPE = "BREATH";
  private String shortMnem;
  private String savTyp;   // ENG or BREATH

  public SavElementInfo( int ccsNum, String shortMnem, char rawFlg, 
                       String saveType )
             throws InvalidValueException
  {
    super( ccsNum, rawFlg );

    try
    {
      validateShortMnemonic( shortMnem );
      this.shortMnem = shortMnem;
      validateSaveType( saveType );
      this.savTyp = saveType;
    }
    catch ( InvalidValueException e )
    {
      throw e;
    }
  }
  public void validateShortMnemonic( String shortMnem )
              throws InvalidValueException
  {
    boolean valid = false;

    // A valid mnemonic is exactly four characters, an upper-case letter followed by three digits,
    // so "A123" passes while "a123", "AB12" and "A12" are rejected.
    if ( (shortMnem.length() == SHORT_MNEM_LEN) &&  
         Character.isLetter(shortMnem.charAt(0)) &&
         Character.isUpperCase(shortMnem.charAt(0)) )
    {
      valid = true;
      for ( int i = 1; i < shortMnem.length(); i++ )
      {
        if ( !Character.isDigit(shortMnem.charAt(i)) )
        {
          valid = false;
          break;
        }
      }
    }
    if ( valid == false )
      throw new InvalidValueException( "Invalid Save Element " +
                              "Short Mnemonic specified: " + shortMnem );
  }
  public void validateSaveType( String savType )
                 throws InvalidValueException
  {
    // Accepts ENG or BREATH in any letter case, such as "eng", and the constructor stores the text
    // as given.
    if ( (savType.compareToIgnoreCase( ENG_SAVE_TYPE ) != 0) &&
         (savType.compareToIgnoreCase( BREATH_SAVE_TYPE ) != 0) )
    {
      throw new InvalidValueException( "Invalid Save Element " +
                               "Save Type specified: " + savType );
    }
  }
  public String getShortMnem( )
  {
    return shortMnem;
  }
  public String getSaveType( )
  {
    return savTyp;
  }
  /**
   * Returns a status code rather than a boolean: KEEP_ELEM or one of three discard reasons. Bad
   * quality wins first. Otherwise, when dropLastValBeforeGap is set, only samples from the two
   * counter ids stay kept, and with the flag off a flagged sample stays kept.
   */
  public int keepElement( int rawValue, int flagBits, int mfCntrId1, int mfCntrId2,
                          int numId,  boolean dropLastValBeforeGap )
  {
    int savFlg = KEEP_ELEM;

    // save element value, if specified, ONLY when the associated product is
    // being generated

    if ( (flagBits & ELEM_DISCARD_MASK) != 0 )
    {
      if ( (flagBits & BAD_QUAL_OR_EU_CONV_ERR_MASK) != 0 )
        savFlg = DISCARD_FOR_BAD_QUAL; // keep bad element value for production purposes
      else
      {
        if ( dropLastValBeforeGap ) // product-specific LEs are backup for the PLEs
                           // and should not be included in quality summary
                           // totals; therefore set savFlag = 0, to leave flags
                           // for this value set as previously determined
        {
          if ( numId == mfCntrId1 ||
               numId == mfCntrId2 )
            savFlg = KEEP_ELEM; // keep Latent Error value for production purposes
                          // ... but it's actually a part of the PLE gap
          else
            savFlg = DISCARD_FOR_LAST_VAL_BEFORE_GAP; // discard Latent Error value
        }
      }
    }
    // A value that survives the checks above is still dropped when it equals the raw value already
    // held, so only changes are saved; for example a repeat of 5 after 5 gives
    // DISCARD_FOR_NO_CHANGE.
    if ( (savFlg == KEEP_ELEM) && (rawValue == rawVal) )
      savFlg = DISCARD_FOR_NO_CHANGE;
    return savFlg;
  }
  public String objToString( )
  {
    String s = null;
    String euValues = null;

    if ( euVal != null )
      euValues = euVal.toString();
    else
      euValues = "null";

    // The save type is not included in this text.
    s = "ccsNum=" + ccsNum + "  rawFlg=" + rawFlg +
        "  rawVal=" + rawVal +
        "  euVal=" + euValues + "  shortMnem=" +
        shortMnem;
    return s;
  }
  public void testDriver()
  {
    String euValues = null;
    // Reads through the getters rather than the inherited fields, unlike objToString, and logs the
    // result instead of returning it.
    Integer ccsNum = getCcsNumObj();
    char rawFlg = getRawFlg();
    String shortMnem = getShortMnem();
    int rawVal = getRawValue();
    Object euVal = getEuValue();
    if ( euVal != null )
      euValues = euVal.toString();
    else
      euValues = "null";

    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, 
                        "----- SavElementInfo Object Contents -----");
    String s = "ccsNum=" + ccsNum.toString() + "  rawFlg=" + rawFlg +
               "  rawVal=" + rawVal +
               "  euVal=" + euValues + "  shortMnem=" + shortMnem;
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, s);
  }
}
