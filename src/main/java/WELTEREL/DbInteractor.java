/*
 * Base class that gives subclasses shared JMsg logging and helpers to open a JDBC Connection to
 * Sybase or MS SQL, run a query and close the connection. Each helper logs a failure at fatal
 * severity and rethrows the same exception, which leaves the caller to decide how to report it.
 */
package WELTEREL;

import OPUS.DB.MSSQLConnection;
import OPUS.DB.SybaseConnection;
import OPUS.JOPUS.JMsg;

import java.sql.Connection;
import java.sql.ResultSet;

public abstract class DbInteractor {

    public DbInteractor() {
        msgObj = JMsg.getInstance();
    }

    public Connection connect(String dbType, String dbServer, String dbName)
    throws Exception {

        Connection con = null;

        try {
            // The type is matched ignoring case. Any other type throws a bare Exception, which is
            // logged and rethrown like a connection failure.
            if (dbType.compareToIgnoreCase("SYBASE") == 0) {
                con = (SybaseConnection.getInstance()).createConnection(dbServer, dbName);
            }
            else if (dbType.compareToIgnoreCase("MSSQL") == 0) {
                con = (MSSQLConnection.getInstance()).createConnection(dbServer, dbName);
            }
            else {
                throw new Exception();
            }
        }
        catch (Exception e) {
            msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
            throw e;
        }
        return con;
    }

    public ResultSet select(Connection con, String sql) throws Exception {

        ResultSet rs;
        try {
            // Each call creates its own Statement. The returned ResultSet must be read before the
            // connection is closed.
            rs = con.createStatement().executeQuery(sql);
        }
        catch (Exception e) {
            msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
            throw e;
        }
        return rs;
    }

    public void close(Connection con) throws Exception {

        try {
            // A null connection fails here with a NullPointerException, which is logged and
            // rethrown like any other close failure.
            con.close();
        } catch (Exception e) {
            msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
            throw e;
        }
    }

    protected JMsg msgObj = null;
}
