/*
 * Unit checks of the rule classes, built directly without FOF files or a database. They cover the
 * codes from keepElement, field checks and text layout of save and breathing entries, breathing
 * group sums, MJD to calendar text, packet lookup by time, and the bytes of a string element. Each
 * test asserts return values, exact strings or thrown exceptions.
 */
package WELTEREL;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import org.junit.Test;

public class RulesTest {

    @Test
    public void subElementKeepsByQualityFlagsAndChangeOnly() throws Exception {
        SubElementInfo info = new SubElementInfo(1001, 2, 'N', 'N');
        // With flags 0, 0x80 and 0x400 the codes are 0, 1 and 2. The 0x400 case gives 0 instead
        // when the fifth argument equals the third (955) or the last argument is false.
        assertEquals(0, info.keepElement(5, 0, 955, 582, 1001, true));
        assertEquals(1, info.keepElement(5, 0x80, 955, 582, 1001, true));
        assertEquals(2, info.keepElement(5, 0x400, 955, 582, 1001, true));
        assertEquals(0, info.keepElement(5, 0x400, 955, 582, 955, true));
        assertEquals(0, info.keepElement(5, 0x400, 955, 582, 1001, false));

        // 'y' as the fourth argument makes the element change-only: after setRawValue(5), an
        // unchanged raw 5 gives 3 and a new raw 6 gives 0. A 0x02 flag on the unchanged value
        // gives 1, so the flag is judged before the change.
        SubElementInfo changeOnly = new SubElementInfo(1002, 3, 'N', 'y');
        changeOnly.setRawValue(5);
        assertEquals(3, changeOnly.keepElement(5, 0, 955, 582, 1002, true));
        assertEquals(1, changeOnly.keepElement(5, 0x02, 955, 582, 1002, true));
        assertEquals(0, changeOnly.keepElement(6, 0, 955, 582, 1002, true));
    }

    @Test
    public void savElementKeepsChangedValuesOfGoodQuality() throws Exception {
        SavElementInfo info = new SavElementInfo(3001, "S001", 'N', "ENG");
        info.setRawValue(5);
        // An unchanged raw value gives 3 and a changed one 0. Flags 0x02 and 0x400 on a changed
        // value give 1 and 2.
        assertEquals(3, info.keepElement(5, 0, 955, 582, 3001, true));
        assertEquals(0, info.keepElement(6, 0, 955, 582, 3001, true));
        assertEquals(1, info.keepElement(6, 0x02, 955, 582, 3001, true));
        assertEquals(2, info.keepElement(6, 0x400, 955, 582, 3001, true));
        // For this class the 0x400 exemption follows the fourth argument, 582, not the third as in
        // SubElementInfo.
        assertEquals(0, info.keepElement(6, 0x400, 955, 582, 582, true));
        // A lower-case mnemonic is refused, and so is the category SAVE, while ENG (and BREATH
        // below) are accepted.
        assertThrows(InvalidValueException.class, () -> new SavElementInfo(3001, "s001", 'N', "ENG"));
        assertThrows(InvalidValueException.class, () -> new SavElementInfo(3001, "S001", 'N', "SAVE"));
    }

    @Test
    public void saveFileEntryFields() throws Exception {
        SaveFileEntry entry = new SaveFileEntry();
        entry.setField(SaveFileEntry.SHUTL_MNEM_ID, "S001");
        entry.setField(SaveFileEntry.MJD_TIME_ID, "53858.5");
        entry.setField(SaveFileEntry.EU_VAL_ID, "12.5");
        // Each field is preceded by one blank, and the MJD time is written with eight decimals, so
        // 53858.5 becomes 53858.50000000.
        assertEquals(" S001 53858.50000000 12.5", entry.toString());

        // Refused: a lower-case letter, a letter among the digits, or three characters in field 1;
        // four integer digits, a sign, or trailing text in field 2; 56 characters in field 3; and
        // field id 4.
        for (String[] bad : new String[][] {{"1", "s001"}, {"1", "S0A1"}, {"1", "S01"},
                                            {"2", "5385.85"}, {"2", "-53858.5"}, {"2", "53858.5x"},
                                            {"3", "x".repeat(56)}, {"4", "1"}})
            assertThrows(bad[1], InvalidFieldException.class,
                         () -> entry.setField(Integer.parseInt(bad[0]), bad[1]));
    }

    @Test
    public void breathingFileEntryFields() throws Exception {
        BreathingFileEntry entry = new BreathingFileEntry();
        entry.setField(BreathingFileEntry.CAL_TIME_ID, "2006.123:12:05:10.000");
        entry.setField(BreathingFileEntry.MJD_TIME_ID, "53858.5");
        entry.setField(BreathingFileEntry.AFT_LIGHT_SHLD_ID, "3.146");
        entry.setField(BreathingFileEntry.TRUSS_AXIAL_DIFF_ID, ".5");
        entry.setField(BreathingFileEntry.TRUSS_DIAM_DIFF_ID, "12");
        entry.setField(BreathingFileEntry.LIGHT_SHLD_TEMP_ID, "-123.45");
        // Every value field is seven characters wide with two decimals: 3.146 shows as 3.14, so
        // the third decimal is cut, not rounded. The MJD keeps five decimals, and the 14 blanks
        // are two unset fields.
        assertEquals(" 2006.123:12:05:10.000  53858.50000   3.14   0.50  12.00" + " ".repeat(14) + "-123.45",
                     entry.toString());

        // Refused: a dash for the dot in the calendar time, two millisecond digits, a four-digit
        // MJD, 12345.67 (eight characters), exponent notation, and field id 9.
        for (String[] bad : new String[][] {{"1", "2006-123:12:05:10.000"}, {"1", "2006.123:12:05:10.00"},
                                            {"2", "5385.85"}, {"3", "12345.67"}, {"3", "1e3"}, {"9", "1"}})
            assertThrows(bad[1], InvalidFieldException.class,
                         () -> entry.setField(Integer.parseInt(bad[0]), bad[1]));
    }

    @Test
    public void breathingGroupValuesFillTheirFields() throws Exception {
        BreathingGroupTable table = new BreathingGroupTable();
        table.add(new BreathingGroup(new BreathingElementInfo[] {
            new BreathingElementInfo(1, 4001, 0.5), new BreathingElementInfo(1, 4002, -0.5)}));
        table.add(new BreathingGroup(new BreathingElementInfo[] {new BreathingElementInfo(6, 4002, 2.0)}));
        // A second group for field 1 is refused, so each field has at most one group, while one
        // element id (4002) may feed two fields.
        assertThrows(InvalidValueException.class,
            () -> table.add(new BreathingGroup(new BreathingElementInfo[] {new BreathingElementInfo(1, 4003, 1.0)})));

        ElementInfoTable values = new ElementInfoTable();
        SavElementInfo first = new SavElementInfo(4001, "B001", 'N', "BREATH");
        first.setEuValue(20.0);
        values.add(first);
        // With 4002 missing from the values the computation throws; once 4002 is present but has
        // no EU value, it returns null.
        assertThrows(InvalidValueException.class, () -> table.computeGroupValues(values, "53858.5"));

        SavElementInfo second = new SavElementInfo(4002, "B002", 'N', "BREATH");
        values.add(second);
        assertNull(table.computeGroupValues(values, "53858.5"));

        second.setEuValue(22.0f);
        // Field 1 is 0.5 × 20 + (−0.5) × 22 = −1.00 and field 6 is 2.0 × 22 = 44.00. The 28 blanks
        // are the four unset seven-character fields, and the calendar time is derived from MJD
        // 53858.5.
        assertEquals(" 2006.123:12:00:00.000  53858.50000  -1.00" + " ".repeat(28) + "  44.00",
                     table.computeGroupValues(values, "53858.5").toString());
    }

    @Test
    public void timeConversionCalendarText() throws Exception {
        TimeConversion conv = new TimeConversion();
        assertEquals("2006.123:12:00:00.000", conv.julSecsToSogsChar(conv.mjdToJulSecs(53858.5)));
        // MJD 53370.0 must come out as day 366 of 2004, a leap year.
        assertEquals("2004.366:00:00:00.000", conv.julSecsToSogsChar(conv.mjdToJulSecs(53370.0)));
        // Adding 0.009 seconds shows milliseconds survive the conversion to text.
        assertEquals("2006.123:12:00:00.009", conv.julSecsToSogsChar(conv.mjdToJulSecs(53858.5) + 0.009));
    }

    @Test
    public void tlmFilePacketIndexIsFirstPacketAtOrAfterTime() throws Exception {
        TlmFile file = new TlmFile();
        for (int i = 1; i <= 4; i++)
            file.add(new TlmPacket(i, 1, TlmPacket.DATA_PKT, new TlmFormat()));
        // Packets sit at times 1 to 4, and the index is that of the first packet at or after the
        // time. So 0.5 gives 0, an exact 2 gives 1, 2.5 gives 2 (time 3), and 4.5, past the last
        // packet, gives −1.
        assertEquals(0, file.getPktIndex(0.5));
        assertEquals(1, file.getPktIndex(2));
        assertEquals(2, file.getPktIndex(2.5));
        assertEquals(3, file.getPktIndex(4));
        assertEquals(-1, file.getPktIndex(4.5));
    }

    @Test
    public void shortStringElementIsWrittenBlankPaddedToEightCharacters() throws Exception {
        TlmPacket pkt = new TlmPacket(1, 1, TlmPacket.DATA_PKT, new TlmFormat(),
                                      new TlmElement[] {new StringTlmElement("ON", 1, 955)});
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        pkt.writeBytes(new DataOutputStream(bytes));
        // getByteSize must agree with the bytes writeBytes actually writes.
        assertEquals(pkt.getByteSize(), bytes.size());
        byte[] out = bytes.toByteArray();
        // The two-character value occupies the packet's last eight bytes, padded with six blanks.
        assertArrayEquals("ON      ".getBytes(), Arrays.copyOfRange(out, out.length - 8, out.length));
    }
}
