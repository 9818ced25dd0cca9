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
  public int keepElement( int oldRawVal, int qualval, int upper, int lower,
                          int flighttimeseconds,  boolean possible_gap )
  {
    int savFlg = 0;

    // save element value, if specified, ONLY when the associated product is
    // being generated

    if ( (qualval & 0x482) != 0 )
    {
      if ( (qualval & 0x82) != 0 )
        savFlg = 1; // keep bad element value for production purposes
      else
      {
        if ( possible_gap ) // product-specific LEs are backup for the PLEs
                           // and should not be included in quality summary
                           // totals; therefore set savFlag = 0, to leave flags
                           // for this value set as previously determined
        {
          if ( flighttimeseconds == upper ||
               flighttimeseconds == lower )
            savFlg = 0; // keep Latent Error value for production purposes
                          // ... but it's actually a part of the PLE gap
          else
            savFlg = 2; // discard Latent Error value
        }
      }
    }
    if ( (savFlg == 0) && (oldRawVal == rawVal) )
      savFlg = 3;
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

    s = "ccsNum=" + ccsNum + "  rawFlg=" + rawFlg +
        "  rawVal=" + rawVal +
        "  euVal=" + euValues + "  shortMnem=" +
        shortMnem;
    return s;
  }
  public void testDriver()
  {
    String euValues = null;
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
