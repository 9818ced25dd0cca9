/*
 * Registers the running process with the OPUS pipeline through CORBA and loads its resource
 * settings into fields that subclasses and callers read through getters. The constructor finds the
 * user-context reference after a -i argument, registers the application, sets the JMsg report
 * level, and then reads the database, path, flag and tolerance values. A failure during
 * registration or while reading surfaces as InvalidValueException, and a failed read also destroys
 * the registration.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;
import OPUS.OPUS_API.OPUSUSER.PipelineAppContext;
import OPUS.OPUS_API.OPUSUSER.UserContext;
import OPUS.OPUS_API.OPUSUSER.UserContextHelper;

import org.omg.CORBA.ORB;

public abstract class ResFileVal
{
  /**
   * The JMsg instance whose report level the constructor sets from MSG_RPT_LVL.
   */
  protected JMsg msgObj = null;
  protected PipelineAppContext papp = null;
  private String dbType;
  private String dbServer;
  private String dbName;
  private String inpath;
  private String outpath;
  protected String procName;

  private float  badElemTolerance;
  private float  droppedElemTolerance;
  private float  discardedElemTolerance;

  private String dropLastValBeforeGap;
  private String printFofConversionSummary;
  private String printFofQualitySummary;
  private String checkTolerances;
  private String questionableDataDangle;
  private String msgRptLvl;

  public ResFileVal( String processName, String[] args )
                   throws InvalidValueException
  {
    msgObj = JMsg.getInstance();

    String uctxIOR = null;
    ORB orb = ORB.init( args, null );
    // Only the first -i is used, and the argument after it is taken as the stringified object
    // reference for the user context.
    for ( int i = 0; i < args.length; i++ )
    {
      if ( args[i].equals( "-i" ) )
      {
        uctxIOR = args[++i];
        break;
      }
    }
    org.omg.CORBA.Object tnOBJ = orb.string_to_object( uctxIOR );
    UserContext uctOBJ = (UserContextHelper.narrow (tnOBJ));
    this.procName = processName;
    try
    {
        // Registration has to succeed before any resource can be read, because every lookup below
        // goes through the returned papp.
        papp = uctOBJ.registerPipelineApp( args );
    }
    catch ( Exception e )
    {
        msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
        throw new InvalidValueException( "Problem Registering " +
                                         "the application with OPUS" );
    }
    try
    {
        msgRptLvl = papp.getResourceValue( "MSG_RPT_LVL" );
	// Matching is exact and case-sensitive; any value other than the six listed names, for example
	// "info", leaves reporting at ALL.
	if (msgRptLvl.equals("NONE"))
	        msgObj.setReportLevel(JMsg.ReportLevel.NONE); 
        else if (msgRptLvl.equals("DIAG"))
                msgObj.setReportLevel(JMsg.ReportLevel.DIAG);
        else if (msgRptLvl.equals("INFO"))
                msgObj.setReportLevel(JMsg.ReportLevel.INFO);
        else if (msgRptLvl.equals("WARN"))
                msgObj.setReportLevel(JMsg.ReportLevel.WARN);
        else if (msgRptLvl.equals("ERROR"))
                msgObj.setReportLevel(JMsg.ReportLevel.ERROR);
        else if (msgRptLvl.equals("FATAL"))
                msgObj.setReportLevel(JMsg.ReportLevel.FATAL);
        else
                msgObj.setReportLevel(JMsg.ReportLevel.ALL);

        dbType     = papp.getResourceValue( "DB_TYPE" );
        dbServer   = papp.getResourceValue( "DB_SERVER" );
        dbName     = papp.getResourceValue( "DB_NAME" );

        inpath = papp.getResourceValue( "INPATH" );
        outpath = papp.getResourceValue( "OUTPATH" );

        dropLastValBeforeGap = papp.getResourceValue( "DROP_LAST_VALUE_BEFORE_GAP" );
        printFofConversionSummary = papp.getResourceValue( "PRINT_FOF_CONVERSION_SUMMARY" );
        printFofQualitySummary = papp.getResourceValue( "PRINT_FOF_QUALITY_SUMMARY" );
        checkTolerances = papp.getResourceValue( "CHECK_FOF_TOLERANCES" );
        questionableDataDangle = papp.getResourceValue( "QUESTIONABLE_DATA_DANGLE" );
        // Tolerances are parsed as floats, so a non-numeric value such as "abc" throws
        // NumberFormatException, which the catch below reports.
        badElemTolerance = (new Float(papp.getResourceValue( "BAD_ELEMENT_TOLERANCE" ))).floatValue();
        droppedElemTolerance = (new Float(papp.getResourceValue( "DROPPED_ELEMENT_TOLERANCE" ))).floatValue();
        discardedElemTolerance = (new Float(papp.getResourceValue( "DISCARDED_ELEMENT_TOLERANCE" ))).floatValue();
    }   
    catch ( Exception e )
    {
        msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
        // On any read or parse failure the registration object is destroyed before the error is
        // raised to the caller.
        papp.destroy();
        throw new InvalidValueException( "Problem Reading from " +
                                         "resource file" );
    }   
  }
  public String getMsgRptLvl()
  {
    return msgRptLvl;
  }
  public String getDbType()
  {
    return dbType;
  }
  public String getDbServer()
  {
    return dbServer;
  }
  public String getDbName()
  {
    return dbName;
  }
  public String getInpath()
  {
    return inpath;
  }
  public String getOutpath()
  {
    return outpath;
  }
  /**
   * Only the first character of the setting is checked, case-insensitively: "yes" or "Y" gives
   * true and anything else gives false. The three flag methods below follow the same rule.
   */
  public boolean checkTolerances()
  {
    char ch = 'N';
    ch = Character.toUpperCase( checkTolerances.charAt(0) );
    if ( ch == 'Y' )
      return true;
    return false;
  }
  public float getBadElemTolerance()
  {
    return badElemTolerance;
  }
  public float getDroppedElemTolerance()
  {
    return droppedElemTolerance;
  }
  public float getDiscardedElemTolerance()
  {
    return discardedElemTolerance;
  }
  public String getQuestionableDataDangle()
  {
    return questionableDataDangle;
  }
  public boolean dropLastValBeforeGap() 
  {
    char ch = 'N';
    ch = Character.toUpperCase( dropLastValBeforeGap.charAt(0) );
    if ( ch == 'Y' )
      return true;
    return false;
  }
  public boolean printFofConversionSummary() 
  {
    char ch = 'N';
    ch = Character.toUpperCase( printFofConversionSummary.charAt(0) );
    if ( ch == 'Y' )
      return true;
    return false;
  }
  public boolean printFofQualitySummary() 
  {
    char ch = 'N';
    ch = Character.toUpperCase( printFofQualitySummary.charAt(0) );
    if ( ch == 'Y' )
      return true;
    return false;
  }
}
