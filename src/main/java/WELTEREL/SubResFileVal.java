package WELTEREL;

import OPUS.JOPUS.JMsg;

/**
This class extends the functionality of the ResFileVal Class by providing
additional methods that process resource file entries that are unique for this
subsystem.

@see ResFileVal
@see InvalidValueException
@see OPUS.PAPP.PrivApp
*/

public class SubResFileVal extends ResFileVal
{
    //Static Constants
    static final String FGS_TLM_TYPE = "FGS";
    static final String AST_TLM_TYPE = "AST";
    static final int SECS_PER_DAY = 86400;
    
    /**
    Telemetry type (FGS, AST).
    */
    private String tlmType;
    
    /**
    Acceptable bad packet tolerance.
    */
    private float badPktTolerance;
    
    /**
    Acceptable duplicate packet tolerance.
    */
    private float dupPktTolerance;
    
    /**
    Acceptable gap packet tolerance.
    */
    private float gapPktTolerance;
    
    /**
    Acceptable discarded packet tolerance.
    */
    private float discardedPktTolerance;
    
    /**
    Input (Process) telemetry data directory.
    */
    private String processDataDangle;
    
    /**
    Output (Processed) telemetry data directory.
    */
    private String goodDataDangle;
    
    /**
    Output index data directory.
    */
    private String indexDataDangle; 
    
    /**
     * Print FOF gap summary flag
     */
    
    private String printFofGapSummary;
    
    /**
     * Keep supercomm data flag
     */
    
    private String retainSupercommData;
    
    /**
    Sole constructor.

    @param name process name (3 or 6 character string, 1st 3 characters are used)
    @param args command line args
    @exception InvalidValueException
    */
    public SubResFileVal (String name, String[] args) throws InvalidValueException
    {
	super(name, args);

	try {
	    goodDataDangle = papp.getResourceValue("GOOD_DATA_DANGLE");
	    processDataDangle = papp.getResourceValue("PROCESS_DATA_DANGLE");
	    indexDataDangle = papp.getResourceValue("INDEX_DATA_DANGLE");
	    tlmType = papp.getResourceValue("TELEMETRY_TYPE");
	    printFofGapSummary = papp.getResourceValue("PRINT_FOF_GAP_SUMMARY");
	    retainSupercommData = papp.getResourceValue("RETAIN_SUPERCOMMUTATED_DATA");
	    badPktTolerance = (new Float(papp.getResourceValue("BAD_PACKET_TOLERANCE"))).floatValue();
	    dupPktTolerance = (new Float(papp.getResourceValue("DUPLICATE_PACKET_TOLERANCE"))).floatValue();
	    gapPktTolerance = (new Float(papp.getResourceValue("GAP_PACKET_TOLERANCE"))).floatValue();
	    discardedPktTolerance = (new Float(papp.getResourceValue("DISCARDED_PACKET_TOLERANCE"))).floatValue();
	    papp.destroy();
	    
	} catch (Exception  e) {
	    msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
	    papp.destroy();
	    throw new InvalidValueException("Problem Reading from resource file");
	}

	if (name.substring(0,3).compareToIgnoreCase(tlmType) != 0) 
	    throw new InvalidValueException("Process Name/Tlm Type mismatch: " +
					    name + "/" + tlmType);
    }

    /**
    Returns telemetry type (FGS, AST)
    
    @return telemetry type (FGS, AST)
    */
    
    public String getTlmType()
    {
	return tlmType;
    }

    /**
    Returns a floating point value indicating how much bad packet excess the
    operator will tolerate.
    
    @return bad packet tolerance
    */

    public float getBadPktTolerance()
    {
	return badPktTolerance;
    }

    /**
    Returns a floating point value indicating how much duplicate packet excess the
    operator will tolerate.
    
    @return duplicate packet tolerance
    */

    public float getDupPktTolerance()
    {
	return dupPktTolerance;
    }

    /**
    Returns a floating point value indicating how much gap packet excess the
    operator will tolerate.
    
    @return gap packet tolerance
    */

    public float getGapPktTolerance()
    {
	return gapPktTolerance;
    }

    /**
    Returns a floating point value indicating how much discarded packet excess the
    operator will tolerate.
    
    @return discarded packet tolerance
    */

    public float getDiscardedPktTolerance()
    {
	return discardedPktTolerance;
    }

    /**
    Returns telemetry directory containing successfully processed (output) telemetry.
    
    @return directory containing successfully processed (good) telemetry
    */

    public String getGoodDataDangle()
    {
	return goodDataDangle;
    }

    /**
    Returns output index directory.
    
    @return output index directory
    */

    public String getIndexDataDangle()
    {
	return indexDataDangle;
    }

    /**
    Returns telemetry directory containing telemetry to be processed (input) telemetry.

    @return directory containing telemetry to be processed
    */

    public String getProcessDataDangle()
    {
	return processDataDangle;
    }

    /**
     * Indicates whether the telemetry file header gap summary should be printed.
     * @return true if the gap summary should be printed, else false
     */
    public boolean printFofGapSummary() {
        if (Character.toUpperCase(printFofGapSummary.charAt(0)) == 'Y') {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Retain supercom data flag
     * @return true if the flag is set to true, else false
     */
    public boolean retainSupercommData() {
        if (Character.toUpperCase(retainSupercommData.charAt(0)) == 'Y') {
            return true;
        }
        else {
            return false;
        }
    }
}
