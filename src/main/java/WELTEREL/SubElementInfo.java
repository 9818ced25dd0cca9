package WELTEREL;

import OPUS.JOPUS.JMsg;

public class SubElementInfo extends ElementInfo
{
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //************************************** Constant Variables ***********************************///
    //////////////////////////////////////////////////////////////////////////////////////////////////
    static final int ENGNUM_MIN = 0x01;  // integer 1
    static final int ENGNUM_MAX = 0xFF;  // integer 255
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //************************************* Instance Variables ************************************///
    //////////////////////////////////////////////////////////////////////////////////////////////////
                                              // (inherited) // (inherited) // (inherited)
    private int  engNum;                      // ccsNum       rawFlg          rawVal
    private char changeOnlyFlg;
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //********************************************* Methods ***************************************///
    //////////////////////////////////////////////////////////////////////////////////////////////////

    //////////////////////////
    //**** Constructors ****//
    //////////////////////////

    public SubElementInfo(int     ccsNum, 
			  	          int     engNum, 
					      char    rawFlg, 
					      char    changeOnlyFlag)
					throws InvalidValueException
    {
       super(ccsNum, rawFlg);
	
		try
		{
			validateEngNum(engNum);  // (void method - may throw exception)	
			this.engNum = engNum;  // valid		
			changeOnlyFlg = validateChgOnlyFlg(changeOnlyFlag);  // may throw exception
		}
		catch (InvalidValueException ex)
		{
			throw ex;
		}

    }  // end SubElementInfo class constructor


    //////////////////////////////////////////////////////////////////////////////////////////////////
    //**** Instance Methods (Validity Checking) **********************************************////
    ////////////////////// These methods (method names start with "validate") //////////////////////
    ////////////////// All return the validated value (if opted for) or nothing. ///////////////////
    ///////////////////// If there's a problem, a InvalidValueException is thrown. /////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////////

    ///////////////////////////////////////////
    //***** Sub Element Engineering Number *****//
    ///////////////////////////////////////////

    public void validateEngNum(int engNumber) throws InvalidValueException
    {
		if ( (engNumber >= ENGNUM_MIN) && (engNumber <= ENGNUM_MAX) )
		{
			return;  // valid
		}
		else
		{
			throw new InvalidValueException("Invalid Sub Element Engineering Number specified: " + engNumber);
		}
    }  // end validateEngNum()


    //////////////////////////////////////
    //***** Change Only Flag checking *****//
    //////////////////////////////////////

    public char validateChgOnlyFlg(char flag) throws InvalidValueException
    {
		char  upperCaseFlg = Character.toUpperCase(flag);  // (Character.toUpperCase() accepts or returns a char, not String)
	
		if ( (upperCaseFlg == 'Y') || (upperCaseFlg == 'N') )
		{
			return upperCaseFlg;  // valid
		}
		else
		{
			throw new InvalidValueException("Invalid Sub Element Change Only Flag specified: " + flag);
		}
    }  // end validateChgOnlyFlg()


    //////////////////////////////////////////////////////////////////////////////////////////////////
    //********************************** Instance Methods (Get values) ******************************////
    //////////////////////////////////////////////////////////////////////////////////////////////////


    /////////////////////////////////////////
    //***** get the engineering number *****//
    /////////////////////////////////////////
 
    public int getEngNumber()
    {
		return engNum;
    }


    /////////////////////////////////////////
    //***** get the Change Only Flag *****//
    /////////////////////////////////////////
 
    public char getChangeOnlyFlg()
    {
		return changeOnlyFlg;
    }


    /////////////////////////////////////////////////////////////
    //***** Determine if/how the sub element is kept *****//
    /////////////////////////////////////////////////////////////

    /*
		Returns a keep indicator, based on:
			 1) the flag bits (bits 0x482 / 0x82); AND
			 2) when dropping the last value before a gap, whether numId is a minor frame counter id; AND
			 3) the change only flag's setting and the previous raw value
		0 = keep, 1 = flag bits say don't keep, 2 = numId is neither minor frame counter id,
		3 = change only flag set and raw value unchanged
    */

    @Override
    public int keepElement(int rawValue, int flagBits, int mfCntrId1, int mfCntrId2, int numId, boolean dropLastValBeforeGap)
    {
		int  valKeepInd = KEEP_ELEM;  // value keep indicator

		if ( (flagBits & ELEM_DISCARD_MASK) != 0 )
		{
			if ( (flagBits & BAD_QUAL_OR_EU_CONV_ERR_MASK) != 0 )
			{
				valKeepInd = DISCARD_FOR_BAD_QUAL;
			}
			else if (dropLastValBeforeGap)
			{
				if ( (numId != mfCntrId1) && (numId != mfCntrId2) )
				{
					valKeepInd = DISCARD_FOR_LAST_VAL_BEFORE_GAP;
				}
				else
				{
					valKeepInd = KEEP_ELEM;
				}
			}
		}

		// rawVal holds the previous value; unchanged values are dropped when change only flag is "Y"
		if ( (valKeepInd == KEEP_ELEM) && (changeOnlyFlg == 'Y') && (rawVal == rawValue) )
		{
			valKeepInd = DISCARD_FOR_NO_CHANGE;
		}

		return valKeepInd;
    }  // end keepElement()


    //////////////////////////////////////////////////////////////////////////////////////////////////
    //******************************************* Test "driver" *******************************///
    //////////////////////////////////////////////////////////////////////////////////////////////////
  
    @Override
    public String objToString()
    {
	String  euValStr;
	
	if (euVal != null)
	{
	    euValStr = euVal.toString();
	}
	else
	    euValStr = "null";
	
	return("ccsNum=" + ccsNum + "  rawFlg=" + rawFlg + "  rawVal=" + rawVal +
	       "  euVal=" + euValStr + "  engNum=" + engNum + "  changeOnlyFlg=" + changeOnlyFlg);
    }


    public void testDriver()
    {
		Integer ccsNumObj  = getCcsNumObj();     // ccs number
		char    rawFlag    = getRawFlg();
		int     rawValue   = getRawValue();
		Object  euValue    = getEuValue();       // engineering unit value
		int     engNum     = getEngNumber();
		char    changeFlg  = getChangeOnlyFlg();
	
		String  euValueStr;
	
		if (euValue != null)
			euValueStr = euValue.toString();
		else
			euValueStr = "null";

		msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "----- SubElementInfo Object Contents -----");
	
		String msgStr = "ccsNum="          + ccsNumObj.toString() +
						"  rawFlg="        + rawFlag  +
						"  rawVal="        + rawValue + 
						"  euVal="         + euValueStr +
						"  engNum="        + engNum +
						"  changeOnlyFlg=" + changeFlg;

		msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, msgStr);
    }


}  // end class SubElementInfo
