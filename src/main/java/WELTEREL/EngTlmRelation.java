/*
 * Fills an ElementInfoTable from the eng_telemetry relation for one telemetry type. The
 * constructor takes the database settings and the type from a SubResFileVal, connects, and
 * immediately calls load. load selects the matching rows, wraps each row as a SubElementInfo and
 * adds it to the table, then passes the connection to close. Database failures come back to the
 * caller as InvalidValueException.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.sql.Connection;
import java.sql.ResultSet;

//******************************************************************************
//   Class:  EngTlmRelation
//
//******************************************************************************
public class EngTlmRelation extends DbInteractor
{
   static final String ENG_TLM_RELATION = "eng_telemetry";

   /***************************************************************************
   * Construct and Load the ElementInfoTable for the specified type of Tlm data.
   ***************************************************************************/
   public EngTlmRelation ( SubResFileVal val, ElementInfoTable elemInfoTable )
     throws InvalidValueException
   {
      String dbType = val.getDbType ( );
      String dbServer = val.getDbServer ( );
      String dbName = val.getDbName ( );
      tlmType = val.getTlmType ( );
      // Upper-cased before the query is built, so eng_type is compared against the upper-case form
      // of the configured type.
      tlmType = tlmType.toUpperCase ( );
      
      try
      {
         con = this.connect ( dbType, dbServer, dbName );
         this.load ( elemInfoTable );
   
      }
      catch ( InvalidValueException e )
      {
        // An InvalidValueException from load passes through unchanged; only other failures, such
        // as one from connect, are logged and reworded as a connection error.
        throw e;
      }
      catch ( Exception e )
      {
         msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
         throw new InvalidValueException ( "ERROR getting DB connection in EngTlmRelation class using: " +
                                           dbType + "/" + dbServer + "/" + dbName );
      }
   }


   /***************************************************************************
   * Load the ElementInfoTable for the specified type of Tlm data.
   ***************************************************************************/
   public void load ( ElementInfoTable elemInfoTable )
     throws InvalidValueException
   {
      ResultSet rset = null;
      SubElementInfo elemInfo;
   
      // Quotes in the Tlm type are doubled so it stays a single SQL string literal.
      String query = "SELECT * FROM " + ENG_TLM_RELATION + " where eng_type = '" + tlmType.replace ( "'", "''" ) + "'";
   
      try
      {
         rset = select ( con, query );
   
         int ccsNum;
         int engNum;
         char rawFlg;
         char changeOnlyFlag;
       
         // Each row becomes one SubElementInfo. The table keys entries by CCS number, so a later
         // row with the same ccs_number replaces an earlier one; no matching rows leaves the table
         // unchanged.
         while ( rset.next ( ) )
         {
            ccsNum = rset.getInt ( "ccs_number" );
            engNum = rset.getInt ( "eng_number" );
            // An empty or null flag column makes this step fail. Like any error in the loop, it
            // ends the load with an InvalidValueException, and rows already added stay in the
            // table.
            rawFlg = (rset.getString ( "raw_flag" )).charAt ( 0 );
            changeOnlyFlag = (rset.getString ( "change_only" )).charAt ( 0 );
   
            elemInfo = new SubElementInfo ( ccsNum, engNum, rawFlg, changeOnlyFlag );
   
            elemInfoTable.add ( elemInfo );
         }
      }
      catch ( Exception e )
      {
         msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
         throw new InvalidValueException ( "Database ERROR encountered loading data from relation: " + ENG_TLM_RELATION );
      }
      finally
      {
         // con is passed to close whether or not the select succeeded.
         try
         {
            close ( con );
         }
         catch ( Exception e )
         {
            msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
            throw new InvalidValueException ( "ERROR closing DB connecion in EngTlmRelation class load method" );
         }
      }
   }         
   

//******************************************************************************
//  Class Member Data
//******************************************************************************
   private String tlmType;
   private Connection con;
   
 } // end class EngTlmRelation
