package WELTEREL;

import OPUS.JOPUS.JMsg;

//******************************************************************************
//   Abstract Class:  ElementInfo
// Abstract Methods:  keepElement
//                    objToString
//          Methods:  validateNumericId
//                    validateRawValFlg
//                    getCcsNumObj
//                    getCcsNum
//                    getRawFlg
//                    getRawValue
//                    setRawValue
//                    getEuValue
//                    setEuValue
//
//******************************************************************************
abstract class ElementInfo
 {
   static final int NUMERIC_ID_MIN = 1;
   static final int NUMERIC_ID_MAX = 65535;
 
   static final int DEFAULT_RAW_VALUE = -999;
 
   // Element Discard Condition masks
   static final short ELEM_DISCARD_MASK                               = (short)0x0482;
   static final short BAD_QUAL_OR_EU_CONV_ERR_MASK                    = (short)0x0082;

   // Element Keep/Discard Reason values
   static final int KEEP_ELEM                       = 0;
   static final int DISCARD_FOR_BAD_QUAL            = 1;
   static final int DISCARD_FOR_LAST_VAL_BEFORE_GAP = 2;
   static final int DISCARD_FOR_NO_CHANGE           = 3;
 

   /**************************************************************************
   * Constructor.
   **************************************************************************/
   public ElementInfo ( int cn, char rf )
     throws InvalidValueException
   {
      msgObj = JMsg.getInstance ( );
      
      try
      {
         validateNumericId ( cn );
         ccsNum = cn;
      
         rawFlg = validateRawValFlg ( rf );
      
         rawVal = DEFAULT_RAW_VALUE;
         euVal = null;
      }
      catch ( InvalidValueException e )
      { 
        throw e;
      }
   }

   /**************************************************************************
   * Validate the passed Numeric ID value. 
   **************************************************************************/
   public void validateNumericId ( int nbr )
    throws InvalidValueException
   {
      if ( nbr >= ElementInfo.NUMERIC_ID_MIN && nbr <= ElementInfo.NUMERIC_ID_MAX )
        return;
                                                                                            
        throw new InvalidValueException ( "Invalid Tlm Element numeric Id specified: " + nbr );
   }

   /**************************************************************************
   * Validate the passed Raw Value Flag value. 
   **************************************************************************/
   public char validateRawValFlg ( char ch )
     throws InvalidValueException
   {
      char upperCh = Character.toUpperCase ( ch );
      if ( upperCh == 'Y' || upperCh == 'N' )
        return upperCh;
   
      throw new InvalidValueException ( "Invalid Tlm Element Raw Value Flag specified: " + ch );
   }


   /**************************************************************************
   * Return the CCS Numeric ID as an Integer object. 
   **************************************************************************/
   public Integer getCcsNumObj ( ) { return new Integer ( ccsNum ); }

   /**************************************************************************
   * Return the CCS Numeric ID as an int. 
   **************************************************************************/
   public int getCcsNum ( ) { return ccsNum; }

   /**************************************************************************
   * Return the Raw Value Flag value.
   **************************************************************************/
   public char getRawFlg ( ) { return rawFlg; }

   /**************************************************************************
   * Return a String of the ElementInfo object contents.
   **************************************************************************/
   abstract String objToString ( );

   /**************************************************************************
   * Return an int indicating if the value for this element should be kept or
   * discarded according to data quality flag and change only flag settings.
   **************************************************************************/
   abstract int keepElement ( int rawValue, int flagBits, 
     int mfCntrId1, int mfCntrId2, int numId, boolean dropLastValBeforeGap );

   /**************************************************************************
   * Return the Raw Value for the Tlm Element. 
   **************************************************************************/
   public int getRawValue ( ) { return rawVal; }
 
   /**************************************************************************
   * Set the Raw Value for the Tlm Element. 
   **************************************************************************/
   public void setRawValue ( int rawVal ) { this.rawVal = rawVal; }
 
   /**************************************************************************
   * Return the Eu Value for the Tlm Element. 
   **************************************************************************/
   public Object getEuValue ( ) { return euVal; }

   /**************************************************************************
   * Set the Eu Value for the Tlm Element. 
   **************************************************************************/
   public void setEuValue ( Object euValObj ) { this.euVal = euValObj; }
  
// #############################################################################
// ##################### ElementInfo Class Member Data #########################
// #############################################################################
 
   protected JMsg msgObj = null;
   protected int ccsNum;
   protected char rawFlg;
   protected int rawVal;
   protected Object euVal;

 } // End Abstract Class ElementInfo
