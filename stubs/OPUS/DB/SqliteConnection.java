/*
 * Stand-in for the pipeline platform's database connections, which cannot be had here: the
 * database dbName is the SQLite file of that name in the directory dbServer. The code's SQL is
 * Sybase / SQL Server SQL, so on each connection "like" follows their rule: % any run, _ one
 * character, [...] one character of the set, everything else literal.
 */
package OPUS.DB;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.regex.Pattern;

import org.sqlite.Function;

abstract class SqliteConnection {

    public Connection createConnection(String dbServer, String dbName) throws SQLException {
        Connection con = DriverManager.getConnection("jdbc:sqlite:" + new File(dbServer, dbName).getPath());
        Function.create(con, "like", new Function() {
            protected void xFunc() throws SQLException {
                result(Pattern.matches(toRegex(value_text(0)), value_text(1)) ? 1 : 0);
            }
        });
        return con;
    }

    static String toRegex(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            int close = pattern.indexOf(']', i + 1);
            if (c == '%')
                regex.append(".*");
            else if (c == '_')
                regex.append('.');
            else if (c == '[' && close > i + 1) {
                regex.append('[').append(pattern, i + 1, close).append(']');
                i = close;
            }
            else
                regex.append(Pattern.quote(String.valueOf(c)));
        }
        return regex.toString();
    }
}
