/*
 * Stand-in for the pipeline platform's message class, which cannot be had here. One shared
 * instance writes each message that the report level lets through as one line (severity, type,
 * text) to standard output or, once the default destination is LOG, to the file that newLogFile
 * opened.
 */
package OPUS.JOPUS;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class JMsg {

    public enum ReportLevel { ALL, DIAG, INFO, WARN, ERROR, FATAL, NONE }
    public enum Severity { I, W, E, F }
    public enum Type { INFO, BADVAL, MISSING, SEVERE, FIO }
    public enum Destination { STDOUT, LOG }

    private static final JMsg instance = new JMsg();

    private ReportLevel level = ReportLevel.ALL;
    private Destination destination = Destination.STDOUT;
    private PrintStream log = null;

    public static JMsg getInstance() {
        return instance;
    }

    public void setReportLevel(ReportLevel level) {
        this.level = level;
    }

    public void newLogFile(String fileName) throws IOException {
        if (log != null)
            log.close();
        log = new PrintStream(new FileOutputStream(fileName), true);
    }

    public void setDefaultOut(Destination destination) {
        this.destination = destination;
    }

    public void printMessage(Severity severity, Type type, String text) {
        // ALL and DIAG let every severity through, INFO from I up, WARN from W up, and so on to
        // NONE, whose lowest severity is past F.
        if (severity.ordinal() < level.ordinal() - ReportLevel.INFO.ordinal())
            return;
        PrintStream out = (destination == Destination.LOG && log != null) ? log : System.out;
        out.println(severity + " " + type + " " + text);
    }
}
