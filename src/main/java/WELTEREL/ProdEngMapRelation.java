/*
 * Decides during construction whether any products are wanted for an engineering rootname by
 * querying the product_eng_map table, and signals an early successful exit by throwing
 * ExitSuccessException when none are. The constructor opens the connection that productsDesired
 * queries and then closes in its finally block, so the lookup happens once per object.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.sql.Connection;
import java.sql.ResultSet;

public class ProdEngMapRelation extends DbInteractor
{
  static final String PROD_ENG_MAP_RELATION = "product_eng_map";
  private Connection con;
  private String     tlmType;

  public ProdEngMapRelation( SubResFileVal rf, String sogsRootname )
             throws InvalidValueException, ExitSuccessException
  {
    String dbType    = rf.getDbType(); 
    String dbServer  = rf.getDbServer();
    String dbName    = rf.getDbName();
    tlmType          = rf.getTlmType();
    // Stored uppercased because it is placed directly into the query as the product_type literal.
    tlmType          = tlmType.toUpperCase();
    String s         = null;

    try
    {
      con = connect( dbType, dbServer, dbName ); 

      // Only the first 12 characters of the rootname are looked up; a shorter name throws
      // StringIndexOutOfBoundsException, which the generic catch below turns into
      // InvalidValueException.
      if ( productsDesired( sogsRootname.substring(0, 12), rf ) == false )
      {
        if ( tlmType.equalsIgnoreCase("FGS") )
          s = "Conversion not necessary; No Observations/GSAs during FOF time span";
        else
          s = "Conversion not necessary; No AST Observations during FOF time span";
        
    	  msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, s);
        throw new ExitSuccessException();
      }
    }
    catch ( ExitSuccessException e )
    {
      throw e;
    }
    catch ( InvalidValueException e )
    {
      throw e;
    }
    catch ( Exception e )
    {
      msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
      throw new InvalidValueException( "ERROR getting DB connection in " +
                                       "ProdEngMapRelation class using: " +
                                        dbType + "/" + dbServer + "/" + dbName );
    }
  }
  public boolean productsDesired( String engRootname, SubResFileVal rf )
                 throws InvalidValueException
  {
    engRootname = engRootname.toUpperCase();
    ResultSet rset = null;
    boolean found;

    // quotes are doubled so values cannot break out of the SQL literals
    String quotedRootname = engRootname.replace( "'", "''" );
    String quotedTlmType  = tlmType.replace( "'", "''" );

    String query = "SELECT * FROM " + PROD_ENG_MAP_RELATION +
                         " WHERE (eng_rootname = '" + quotedRootname + "'" +
                         " AND product_type = " + "'" + quotedTlmType + "')";
    // For FGS the query also matches GSA or EPC rows for the same rootname, so any of these
    // product types counts as desired.
    if ( tlmType.equalsIgnoreCase("FGS") )
    {
      query = query + 
                    " OR (eng_rootname = " + "'" + quotedRootname + "'" +
                    " AND product_type in ('GSA','EPC'))";
    }
    try 
    {
      rset = select( con, query );
      // Only whether at least one row exists matters; no column of the row is read.
      found = rset.next(); // found a match?
    }
    catch ( Exception e )
    {
      msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
      throw new InvalidValueException( "Database ERROR encountered " +
                                       "selecting data from relation: " + 
                                        PROD_ENG_MAP_RELATION );

    }
    finally
    {
      try 
      { 
        // The connection is closed whether or not the select succeeded; a failure here replaces
        // any exception already thrown by the query.
        close( con ); 
      }
      catch ( Exception ex )
      {
        msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, ex.toString());
        throw new InvalidValueException( "ERROR closing DB connecion " +
                                         "in ProdEngMapRelation class" );
      }
    }
    return found;
  }
}
