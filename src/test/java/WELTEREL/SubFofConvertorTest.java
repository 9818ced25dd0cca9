/*
 * Runs SubFofConvertor, mostly with the FGSENG resource, on small FOF files built through Fixture.
 * It decodes the subset data and index files with Fixture.dataPackets and indexEntries. Packets
 * are compared as rows of seconds after T0, packet type and element count. Type 0 is data and type
 * 1 is a start-gap packet (TlmPacket.START_GAP_PKT, as ProgramsTest shows). Type 2 appears with no
 * elements where a gap ends.
 */
package WELTEREL;

import static WELTEREL.Fixture.ROOT;
import static WELTEREL.Fixture.bad;
import static WELTEREL.Fixture.raw;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SubFofConvertorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Fixture fx;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own folder, database and FGSENG resource; tests that need other
        // settings rewrite the resource.
        fx = new Fixture(tmp.getRoot());
        fx.resource("FGSENG");
    }

    /** Seconds after T0, type and element count of each packet of a subset data file. */
    private static double[][] packets(File data) throws Exception {
        return Fixture.dataPackets(data).stream()
            .map(p -> new double[] {p[1], p[2], p[3]}).toArray(double[][]::new);
    }

    @Test
    public void fgsengWritesKeptPacketsGapMarkersAndIndex() throws Exception {
        // The packets at 1 and 2 s, each with only element id 1, are gap packets as in the sample.
        // The two packets at 3 s differ only in element 2001.
        fx.packet(0, raw(955, 0), raw(1001, 5))
          .packet(1, raw(1, 0))
          .packet(2, raw(1, 0))
          .packet(3, raw(955, 3), raw(1001, 6), raw(2001, 9))
          .packet(3, raw(955, 3), raw(1001, 6))
          .packet(4, raw(955, 4), raw(1001, 7))
          .writeFof(ROOT);

        FofConvertor conv = fx.convertor("FGSENG");
        assertThrows(ExitSuccessException.class, conv::convert);
        conv.destroyObject();

        File data = new File(fx.out, ROOT + ".fgs_processed");
        // Expected rows: data at 0 s; a gap start at 1 s; a type 2 marker at 3 s, the next data
        // time; one packet for 3 s with two elements (so 2001 is not kept and the repeat is not
        // written); then data at 4 s.
        assertArrayEquals(new double[][] {{0, 0, 2}, {0, 1, 0}, {3, 2, 0}, {3, 0, 2}, {4, 0, 2}}, packets(data));
        List<double[]> pkts = Fixture.dataPackets(data);
        List<double[]> index = Fixture.indexEntries(new File(fx.out, ROOT + ".fgs_index"));
        // Each index entry must match one data packet, in order, by byte offset and time.
        assertEquals(pkts.size(), index.size());
        for (int i = 0; i < pkts.size(); i++)
            assertArrayEquals(new double[] {pkts.get(i)[0], pkts.get(i)[1]}, index.get(i), 0);
        // The finished data file is named .fgs_processed, and no .fgs_process file may remain.
        assertFalse(new File(fx.out, ROOT + ".fgs_process").exists());
    }

    @Test
    public void astengSkipsFofWithOnlyGsaProductButFgsengConverts() throws Exception {
        fx.sql("DELETE FROM product_eng_map");
        // Mapping the root only to the GSA product makes ASTENG stop during construction, before
        // any output. FGSENG still converts the same FOF.
        fx.sql("INSERT INTO product_eng_map VALUES (?, ?)", ROOT, "GSA");
        fx.packet(0, raw(955, 0), raw(1001, 5)).writeFof(ROOT);
        fx.resource("ASTENG");

        assertThrows(ExitSuccessException.class, () -> fx.convertor("ASTENG"));
        assertEquals(0, fx.out.list().length);

        FofConvertor conv = fx.convertor("FGSENG");
        assertThrows(ExitSuccessException.class, conv::convert);
        assertTrue(new File(fx.out, ROOT + ".fgs_processed").exists());
    }

    @Test
    public void toleranceExceededMarksOutputAndFofQuestionable() throws Exception {
        // With tolerance checks on, this FOF with a gap packet at 1 s is expected to fail them.
        fx.resource("FGSENG", "CHECK_FOF_TOLERANCES", "Y");
        fx.packet(0, raw(955, 0), raw(1001, 5))
          .packet(1, raw(1, 0))
          .packet(2, raw(955, 2), raw(1001, 6))
          .writeFof(ROOT);

        FofConvertor conv = fx.convertor("FGSENG");
        assertThrows(ToleranceExceededException.class, conv::convert);
        conv.destroyObject();

        // On failure the output is named .fgs_bad instead of .fgs_processed, and the input FOF is
        // renamed to .fof_done_bad.
        assertTrue(new File(fx.out, ROOT + ".fgs_bad").exists());
        assertFalse(new File(fx.out, ROOT + ".fgs_processed").exists());
        assertTrue(new File(fx.in, ROOT + ".fof_done_bad").exists());
        assertFalse(new File(fx.in, ROOT + ".fof_done").exists());
    }

    @Test
    public void backwardTimeJumpFailsAndLeavesNoOutput() throws Exception {
        // The second packet is a second earlier than the first; convert must throw and leave the
        // output folder empty.
        fx.packet(2, raw(955, 0), raw(1001, 5))
          .packet(1, raw(955, 1), raw(1001, 6))
          .writeFof(ROOT);

        FofConvertor conv = fx.convertor("FGSENG");
        assertThrows(InvalidValueException.class, conv::convert);
        conv.destroyObject();
        assertEquals(0, fx.out.list().length);
    }

    @Test
    public void duplicateAndGapPacketsAreCountedAndGapAtEndIsClosed() throws Exception {
        // Six FOF packets: the repeat at 2 s counts as the one duplicate, and the packets at 1, 3
        // and 4 s are the three gap packets forming two gaps. The FOF ends inside the second gap,
        // so its type 2 marker is stamped with the last gap time, 4 s.
        fx.packet(0, raw(955, 0), raw(1001, 5))
          .packet(1, raw(1, 0))
          .packet(2, raw(955, 2), raw(1001, 6))
          .packet(2, raw(955, 2), raw(1001, 6))
          .packet(3, raw(1, 0))
          .packet(4, raw(1, 0))
          .writeFof(ROOT);

        SubFofConvertor conv = (SubFofConvertor) fx.convertor("FGSENG");
        assertThrows(ExitSuccessException.class, conv::convert);

        assertEquals(6, conv.numFofPkts);
        assertEquals(1, conv.numDupPkts);
        assertEquals(3, conv.numGapPkts);
        assertEquals(2, conv.numGaps);
        assertEquals(2, conv.gapInfoArray.size());
        assertArrayEquals(new double[][] {{0, 0, 2}, {0, 1, 0}, {2, 2, 0}, {2, 0, 2}, {2, 1, 0}, {4, 2, 0}},
                          packets(new File(fx.out, ROOT + ".fgs_processed")));
    }

    @Test
    public void retainedSupercommDataAfterBadCounterIsCountedBadAndNotWritten() throws Exception {
        fx.resource("FGSENG", "RETAIN_SUPERCOMMUTATED_DATA", "Y");
        // The counter 955 in the first packet carries flag 0x02. The packets at 1 and 3 s carry
        // 1003 but no counter.
        fx.packet(0, bad(955, 0), raw(1001, 5))
          .packet(1, raw(1001, 6), raw(1003, 1))
          .packet(2, raw(955, 2), raw(1001, 7))
          .packet(3, raw(1001, 8), raw(1003, 1))
          .writeFof(ROOT);

        SubFofConvertor conv = (SubFofConvertor) fx.convertor("FGSENG");
        assertThrows(ExitSuccessException.class, conv::convert);

        // The bad-counter packet and the 1 s packet after it are counted bad and not written. The
        // 3 s packet follows the good counter at 2 s and is kept.
        assertEquals(2, conv.numBadPkts);
        assertArrayEquals(new double[][] {{2, 0, 2}, {3, 0, 2}}, packets(new File(fx.out, ROOT + ".fgs_processed")));
    }

    @Test
    public void fofFileNameMustBeTElevenDigitsAndFofDone() {
        // Rejected names: ten digits, a prefix other than T, a letter among the digits, and a
        // wrong suffix. The message must quote each name.
        for (String name : new String[] {"T2006123120.fof_done", "X20061231200.fof_done",
                                         "T2006123120A.fof_done", "T20061231200.fof_dony"}) {
            InvalidValueException e = assertThrows(InvalidValueException.class,
                () -> new SubFofConvertor(name, "FGSENG", Fixture.args("FGSENG", ROOT)));
            assertEquals("Invalid FoF File Name Specified: " + name, e.getMessage());
        }
    }
}
