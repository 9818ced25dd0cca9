/*
 * Runs the two command-line programs end to end: DumpSub on a TlmFile the test builds and
 * serializes, and WelteRel in a child JVM on FOF files written through Fixture. The DumpSub test
 * checks the dump text, and the WelteRel test checks exit statuses and log lines. The
 * TemporaryFolder rule gives each test its own directory, which serves as the dump folder or,
 * through Fixture, as database server, input and output folder.
 */
package WELTEREL;

import static WELTEREL.Fixture.ROOT;
import static WELTEREL.Fixture.T0;
import static WELTEREL.Fixture.raw;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import OPUS.JOPUS.JMsg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgramsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void dumpSubListsEveryPacketOfTheTlmFile() throws Exception {
        TlmFormat fmt = new TlmFormat();
        TlmFile tlmFile = new TlmFile();
        // Two packets: a data packet with one integer element, and a start-gap packet with no
        // elements and format 2. The dump must therefore show both packet types and both formats.
        tlmFile.add(new TlmPacket(T0, 1, TlmPacket.DATA_PKT, fmt,
                                  new TlmElement[] {new IntegerTlmElement(7, 1, 955)}));
        tlmFile.add(new TlmPacket(T0 + 1, 2, TlmPacket.START_GAP_PKT, fmt));
        tlmFile.serialize(tmp.getRoot() + "/", "sub.tlm");

        try {
            // The test then expects the dump beside the input, as sub.tlm_dmp in the -d directory.
            DumpSub.main(new String[] {"-d", tmp.getRoot().getPath(), "-f", "sub.tlm"});
        } finally {
            // JMsg is a singleton shared by every test in this JVM, so its output is set back to
            // standard out even if DumpSub throws.
            JMsg.getInstance().setDefaultOut(JMsg.Destination.STDOUT);
        }

        String dump = Files.readString(new File(tmp.getRoot(), "sub.tlm_dmp").toPath());
        assertTrue(dump.contains("number of packets is: 2"));
        // Each later line of a packet's block carries the "I INFO " prefix, so these checks pin
        // the order time, type, format. T0 + 1 adds a whole day, giving 53859.5.
        assertTrue(dump.contains("packet time is: 53858.5\nI INFO packet type is: 0\nI INFO int tlm format is: 1"));
        assertTrue(dump.contains("elemType=6  engNum=1  numId=955  value=7"));
        assertTrue(dump.contains("packet time is: 53859.5\nI INFO packet type is: 1\nI INFO int tlm format is: 2"));
    }

    /** Runs WelteRel as a separate process; returns its exit status, a newline and its output. */
    private static String welteRel(String... args) throws Exception {
        // Uses the running JVM's java binary and class path so the child sees the same classes;
        // ProcessBuilder also passes on the environment, including OPUS_DEFINITIONS_DIR.
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                                                   "-cp", System.getProperty("java.class.path"),
                                                   "WELTEREL.WelteRel"));
        cmd.addAll(List.of(args));
        // Stderr is merged into stdout, and all output is read before waitFor, so the child cannot
        // block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes());
        return p.waitFor() + "\n" + output;
    }

    @Test
    public void welteRelExitStatus() throws Exception {
        Fixture fx = new Fixture(tmp.getRoot());
        fx.resource("FGSENG");
        fx.packet(0, raw(955, 0), raw(1001, 5)).writeFof(ROOT);
        // The Mission Schedule File reaches to day 124, 00:00; this one starts at 12:00.
        fx.packet(0, raw(955, 0), raw(1001, 5)).writeFof("T20061241200");

        // Expected statuses: 0 for a normal run, 2 for the FOF that starts past the schedule, and
        // 1 for the unknown process FOO.
        assertTrue(welteRel(Fixture.args("FGSENG", ROOT)).startsWith("0\n"));
        assertTrue(welteRel(Fixture.args("FGSENG", "T20061241200")).startsWith("2\n"));
        assertTrue(welteRel(Fixture.args("FOO", ROOT)).startsWith("1\n"));
        // "-i" is the last argument here, with no IOR after it: the run exits 1, and the
        // completion line must still follow the fatal message.
        String missingIor = welteRel("FGSENG", ROOT, "-u", "1", "-i");
        assertTrue(missingIor.startsWith("1\n"));
        assertTrue(missingIor.contains("F MISSING IOR missing from command line arguments\n"
                                       + "I INFO ----- FGSENG Completed for FOF File: " + ROOT));
    }
}
