/*
 * Holds one numbered telemetry gap bounded by two MJD times and logs it in both MJD and the
 * character form produced by TimeConversion.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

public class GapInfo
{
  private JMsg msgObj = null;
  static final int SECS_PER_DAY = (24*3600);
  private int    gapNum;
  private double startTime;
  private double stopTime;

  public GapInfo( int gapNum, double gapStartTime, double gapStopTime)
  {
    msgObj = JMsg.getInstance();
    this.gapNum = gapNum;
    startTime = gapStartTime;
    stopTime = gapStopTime;
  }
  public int getGapNumber( )
  {
    return gapNum;
  }
  public double getGapStartTime( )
  {
    return startTime;
  }
  public double getGapStopTime( )
  {
    return stopTime;
  }
  public void printInfo( ) throws InvalidValueException
  {
    String s = null;
    TimeConversion conv = null;
    conv = new TimeConversion();
    // MJD times are in days, so this difference is a day fraction; for example 0.5 becomes 43200
    // seconds after the multiply by SECS_PER_DAY below.
    double gapTimeSeconds = (stopTime - startTime);

    try
    {
      // Each MJD bound is first turned into Julian seconds, the input julSecsToSogsChar needs for
      // its text form; either conversion may throw InvalidValueException, which reaches the
      // caller.
      double sogsTime = conv.mjdToJulSecs( startTime );
      s = "   Gap number " + gapNum + " MJD Start Time is: " +
          startTime + " or " + conv.julSecsToSogsChar( sogsTime );
      msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, s);

      sogsTime =  conv.mjdToJulSecs( stopTime );
      s = "   Gap number " + gapNum + " MJD Stop Time is: " +
          stopTime + " or " + conv.julSecsToSogsChar( sogsTime );
      msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, s);

      s = "   Gap number " + gapNum + " Length in seconds is: " +
          gapTimeSeconds * SECS_PER_DAY;
      msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, s);
    }
    catch ( InvalidValueException e )
    {
      throw e;
    }
  }
}
