/*
 * Runs SavFofConvertor through Fixture on FOF files it writes, with the SAVENG resource in a fresh
 * temporary folder. It compares the save and breathing text files written to the output folder. A
 * finished conversion ends by throwing ExitSuccessException, so each test expects that exception
 * before reading the outputs.
 */
package WELTEREL;

import static WELTEREL.Fixture.ROOT;
import static WELTEREL.Fixture.eu;
import static WELTEREL.Fixture.raw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SavFofConvertorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Fixture fx;

    @Before
    public void setUp() throws Exception {
        fx = new Fixture(tmp.getRoot());
        fx.resource("SAVENG");
    }

    @Test
    public void savengWritesSaveLinesAndBreathingRecord() throws Exception {
        // Breathing values 10, 20, ... 60 for ccs 4001 to 4006; one record once five minutes
        // have passed.
        for (int i = 0; i < 4; i++)
            fx.packet(new double[] {0, 100, 200, 310}[i],
                      eu(3001, 10.5 + i, i), raw(3002, 7),
                      eu(4001, 10, i), eu(4002, 20, i), eu(4003, 30, i),
                      eu(4004, 40, i), eu(4005, 50, i), eu(4006, 60, i));
        // Element 3001 changes in every packet (10.5 to 13.5) while 3002 stays at 7, so 3001 gets
        // four save lines and 3002 only one. At 0, 100, 200 and 310 s the MJD decimals are
        // .50000000, .50115740, .50231481 and .50358796 (e.g. 100 / 86400 = 0.0011574).
        fx.writeFof(ROOT);

        FofConvertor conv = fx.convertor("SAVENG");
        assertThrows(ExitSuccessException.class, conv::convert);

        List<String> save = Files.readAllLines(new File(fx.out, "eng_save_____061231200.fof").toPath());
        assertEquals(List.of(" S001 53858.50000000 10.5", " S002 53858.50000000 7",
                             " S001 53858.50115740 11.5", " S001 53858.50231481 12.5",
                             " S001 53858.50358796 13.5"), save);
        // The single record is stamped 310 s after noon, 12:05:10, with the MJD cut to five
        // decimals (53858.50358). Its six values come from the breathing groups in the sample
        // rows.
        List<String> breathing = Files.readAllLines(new File(fx.out, "breathing____061231200.fof").toPath());
        assertEquals(List.of(" 2006.123:12:05:10.000  53858.50358  10.00  -5.00  30.00  40.00  50.00  15.00"),
                     breathing);
    }

    @Test
    public void fofWithoutElementsOfInterestSaysSo() throws Exception {
        // Tolerance checking is switched on here, and the FOF carries only ids 1 and 2.
        fx.resource("SAVENG", "CHECK_FOF_TOLERANCES", "Y");
        fx.packet(0, raw(1, 0), raw(2, 0)).writeFof(ROOT);
        FofConvertor conv = fx.convertor("SAVENG");

        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The message is printed to System.out, so the stream is swapped to capture it and put
        // back in finally for the tests that follow.
        System.setOut(new PrintStream(printed, true));
        try {
            assertThrows(ExitSuccessException.class, conv::convert);
        } finally {
            System.setOut(stdout);
        }
        assertTrue(printed.toString().contains(
            "*** FOF File contains no elements of interest to generate Save/Breathing Files ***"));
        assertFalse(new File(fx.out, "eng_save_____061231200.fof").exists());
    }
}
