package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.DecimalFormat;

//******************************************************************************
//   Class:  FileTimesRelation
// Methods:  holdForMscFile
//
//******************************************************************************
public class FileTimesRelation extends DbInteractor
{
   static final String FILE_TIMES_RELATION = "file_times";
   static final String DADS_ARCHIVE_RELATION = "dads_archive";

   /***************************************************************************
   * Construct and check whether FOF processing must hold for the Mission
   * Schedule File.
   ***************************************************************************/
   public FileTimesRelation ( SubResFileVal val, String fofFileName )
     throws InvalidValueException, HoldForMscFileException
   {
      boolean holdForMscFile = false;

      String dbType = val.getDbType ( );
      String dbServer = val.getDbServer ( );
      String dbName = val.getDbName ( );
      
      try
      {
         con = this.connect ( dbType, dbServer, dbName );
   
         holdForMscFile = this.holdForMscFile ( fofFileName );
         if ( holdForMscFile )
         {
            msgObj.printMessage ( JMsg.Severity.I, JMsg.Type.INFO,
              "Mission Schedule File not yet processed; FOF processing on hold" );
   
            throw new HoldForMscFileException ( );
         }
      }
      catch ( HoldForMscFileException e )
      {
        throw e;
      }
      catch ( InvalidValueException e )
      {
        throw e;
      }
      catch ( Exception e )
      {
         msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
         throw new InvalidValueException ( "ERROR getting DB connection in FileTimesRelation class using: " +
                                           dbType + "/" + dbServer + "/" + dbName );
      }
   }


   /***************************************************************************
   * Get the max "window_stop" in the "file_times" relation for "MSC" file types.
   * If that is >= the FOF process start time (the FOF File time plus 1 hour):
   *   NO
   *     Return true;  
   *   YES
   *     return false.
   * The connection is closed afterwards.
   ***************************************************************************/
   public boolean holdForMscFile ( String fofFileName ) throws InvalidValueException
   {
      int year = 0;
      int day_of_year = 0;
      int hour = 0;
      StringBuffer mscStopTime = null;
      String timeStopStr = null;
      ResultSet rset = null;
   
      boolean holdForMscFile = true;

      // Extract from the FOF File Name the Year, Day of Year & Hour.
      String timeStr = fofFileName.substring ( 1, 12 ) + "00";
      timeStr = timeStr.toUpperCase ( );

      // Add 1 Hour to the Time Stamp.
      year = new Integer ( timeStr.substring ( 0, 4 ) ).intValue ( );
      day_of_year = new Integer ( timeStr.substring ( 4, 7 ) ).intValue ( );
      hour = new Integer ( timeStr.substring ( 7, 9 ) ).intValue ( );
      hour++;
      if ( hour > 23 )
      {
         hour = 0;
         day_of_year++;
      }

      // If the day_of_year value rolls over the end of the year, set it to 1
      // and increment the year value.
      boolean isLeapYear = ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0)));
      if ( (!isLeapYear && day_of_year > 365) || (isLeapYear && day_of_year > 366) )
      {
         day_of_year = 1;
         year++;
      }

      // Insert this 1 Hour Added Time into a copy of timeStr in the same format.
      mscStopTime = new StringBuffer ( timeStr );
      DecimalFormat hourFmt = new DecimalFormat ( "00" );
      mscStopTime.replace ( 7, 9, hourFmt.format ( (double)hour ) );

      DecimalFormat dayNumFmt = new DecimalFormat ( "000" );
      mscStopTime.replace ( 4, 7, dayNumFmt.format ( (double)day_of_year ) );

      mscStopTime.replace ( 0, 4, String.valueOf ( year ) );
   
      // Select the max "window_stop" time in the FileTimes relation for MSC file types.
      String query =
        "SELECT max(f." + "window_stop" + ") FROM " +
          FILE_TIMES_RELATION + " f, " + DADS_ARCHIVE_RELATION + " d " +
          "WHERE f." + "archclass" + " = 'MSC' " +
          "and f." + "archclass" + " = d." + "archclass" + " " +
          "and f." + "dataset_name" + " = d." + "dataset_name" ;
   
      try
      {
         rset = select ( con, query );
   
         if ( rset.next ( ) )
         {
            timeStopStr = rset.getString ( 1 );
   
            // Compare the FOF Process Start Time to the Mission Schedule File max
            // "window_stop" time. If the Stop Time is Greater Than or Equal to the
            // calculated FOF Process Start Time, we are NOT HOLDING.
            if ( timeStopStr != null &&
                 mscStopTime.toString ( ).compareTo ( timeStopStr ) <= 0 )
              holdForMscFile = false;
         }
      }
      catch ( Exception e )
      {
         msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
         throw new InvalidValueException ( "Database ERROR encountered selecting data from relation: " +
           FILE_TIMES_RELATION );
      }
      finally
      {
         try
         {
            close ( con );
         }
         catch ( Exception e )
         {
            msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
            throw new InvalidValueException ( "ERROR closing DB connecion in FileTimesRelation class" );
         }
      }
   
      return holdForMscFile;
   }         

//******************************************************************************
//  Class Member Data
//******************************************************************************
   private Connection con;

 } // end class FileTimesRelation
