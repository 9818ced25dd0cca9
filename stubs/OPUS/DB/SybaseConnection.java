/*
 * Stand-in for the pipeline platform's Sybase connection, which cannot be had here: see
 * SqliteConnection.
 */
package OPUS.DB;

public class SybaseConnection extends SqliteConnection {

    private static final SybaseConnection instance = new SybaseConnection();

    public static SybaseConnection getInstance() {
        return instance;
    }
}
