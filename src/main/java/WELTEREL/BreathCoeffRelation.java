/*
 * Loads breathing coefficients from a database table into a BreathingGroupTable, building one
 * BreathingGroup for each group number. The constructor opens a connection through
 * DbInteractor.connect, using the database type, server and name taken from the SavResFileVal. It
 * then calls load, which queries group numbers 1 through 6 in turn, wraps each row in a
 * BreathingElementInfo and adds the filled group to the table. load closes the shared connection
 * in its finally block, so it must run only once for each object built.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.sql.Connection;
import java.sql.ResultSet;

public class BreathCoeffRelation extends DbInteractor {

    public BreathCoeffRelation(SavResFileVal rfv, BreathingGroupTable breathTable)
    throws InvalidValueException {
        super();

        //--- Get DB instance, open connection

        String dbType = rfv.getDbType();
        String dbServer = rfv.getDbServer();
        String dbName = rfv.getDbName();

        try {
            // An InvalidValueException from connect is rethrown unchanged. Any other failure,
            // including an unrecognised database type, is logged and turned into an
            // InvalidValueException that names the type, server and name.
            con = connect(dbType, dbServer, dbName);
        }
        catch (InvalidValueException e) {
            throw e;
        }
        catch (Exception e) {
            msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
            String invStr = "ERROR getting DB connection in BreathCoeff Relation class using: " +
                            dbType + "/" + dbServer + "/" + dbName;
            throw new InvalidValueException(invStr);
        }

        try {
            load(breathTable);
        }
        catch (InvalidValueException e) {
            throw e;
        }
        return;
    }

    public void load(BreathingGroupTable breathTable) throws InvalidValueException {

        //--- load breathing coeffs by group, passing each to BreathingGroup

        try {
            // Each group number gets its own query. A group with no rows still yields an empty
            // BreathingGroup whose number is -1, and a second empty group would then be rejected
            // as a duplicate by BreathingGroupTable.add.
            for (int groupNum=GRP_NUM_MIN; groupNum <= GRP_NUM_MAX; groupNum++) {
                
                String sql = "SELECT * FROM " + BREATH_COEFF_RELATION +
                             " where temp_num = " + groupNum;

                ResultSet rs = select(con, sql);

                BreathingGroup breathGroup = new BreathingGroup();
                while (rs.next()) {
                    int ccsNum = rs.getInt("ccs_number");
                    int relGrpNum = rs.getInt("temp_num");
                    double coeff = rs.getDouble("temp_coeff");

                    // BreathingElementInfo rejects a group number outside 1..6 or a ccs number
                    // outside 1..65535. BreathingGroup.add rejects a row whose temp_num differs
                    // from the group's first row. Either exception lands in the catch below.
                    breathGroup.add(new BreathingElementInfo(relGrpNum, ccsNum, coeff));
                }

                //--- Add group to breathing table

                breathTable.add(breathGroup);
            }
        }
        catch (Exception e) {
            // Every failure in the loop, validation errors included, is logged with its own text
            // and then replaced by one generic message that names the table.
            msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
            throw new InvalidValueException("Database ERROR encountered loading data from relation: " + 
                                             BREATH_COEFF_RELATION);
        }
        finally {
            try {
                // The connection is closed whether loading succeeded or not. A failure while
                // closing throws from the finally block, which replaces any exception already on
                // its way out.
                close(con);
            } catch (Exception e) {
                msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
                throw new InvalidValueException("ERROR closing DB connecion in BreathCoeffRelation load method");
            }
        }
    }

    private Connection con;

    final int GRP_NUM_MIN = 1;
    final int GRP_NUM_MAX = 6;

    static final String BREATH_COEFF_RELATION = "breathing_coeff";
}
