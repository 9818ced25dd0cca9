/*
 * Stand-in for the pipeline platform's MS SQL connection, which cannot be had here: see
 * SqliteConnection.
 */
package OPUS.DB;

public class MSSQLConnection extends SqliteConnection {

    private static final MSSQLConnection instance = new MSSQLConnection();

    public static MSSQLConnection getInstance() {
        return instance;
    }
}
