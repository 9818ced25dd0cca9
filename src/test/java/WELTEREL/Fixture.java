package WELTEREL;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: a run folder with a SQLite database made from db/schema.sql and the example's
 * rows, the process resource files in OPUS_DEFINITIONS_DIR made from definitions/, and FOF files
 * written packet by packet.
 */
class Fixture {

    static final String ROOT = "T20061231200";
    static final double T0 = 53858.5;   // 2006, day 123, 12:00
    static final double SEC = 1.0 / 86400.0;

    final File in;
    final File out;
    private final File dir;
    private final ByteArrayOutputStream fof = new ByteArrayOutputStream();

    Fixture(File dir) throws Exception {
        this.dir = dir;
        in = new File(dir, "in");
        out = new File(dir, "out");
        in.mkdirs();
        out.mkdirs();
        for (String file : new String[] {"db/schema.sql", "example/sample.sql"})
            for (String sql : Files.readString(Path.of(file)).replaceAll("--[^\n]*", "").split(";"))
                if (!sql.isBlank())
                    sql(sql);
    }

    /** Runs one statement on the database, with the values as its parameters. */
    void sql(String sql, Object... values) throws Exception {
        try (Connection con = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, "test.db"));
             PreparedStatement st = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++)
                st.setObject(i + 1, values[i]);
            st.executeUpdate();
        }
    }

    /** Writes the process's resource file, pointed at this folder, with tolerances unchecked. */
    void resource(String process, String... keyValues) throws Exception {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("definitions", process + ".resource"))) {
            String key = line.split("=")[0].trim();
            String value = key.equals("DB_SERVER") ? dir.getPath()
                         : key.equals("DB_NAME") ? "test.db"
                         : key.equals("INPATH") ? in + "/"
                         : key.equals("OUTPATH") ? out + "/"
                         : key.equals("CHECK_FOF_TOLERANCES") ? "N" : null;
            for (int i = 0; i < keyValues.length; i += 2)
                if (key.equals(keyValues[i]))
                    value = keyValues[i + 1];
            lines.add(value == null ? line : key + " = " + value);
        }
        File defs = new File(System.getenv("OPUS_DEFINITIONS_DIR"));
        defs.mkdirs();
        Files.write(new File(defs, process + ".resource").toPath(), lines);
    }

    static String[] args(String process, String root) {
        return new String[] {process, root, "-i", "corbaloc::localhost:2809/UserContext", "-u", "1"};
    }

    /** The converter that WelteRel would build for the process, on the FOF file ROOT. */
    FofConvertor convertor(String process) throws Exception {
        String fofName = ROOT + ".fof_done";
        if (process.equals("SAVENG"))
            return new SavFofConvertor(fofName, process, args(process, ROOT));
        return new SubFofConvertor(fofName, process, args(process, ROOT));
    }

    /** An element: numeric id, EU type, EU value, raw value and flags. */
    record Elem(int id, char type, Object value, int raw, int flags) {}

    static Elem raw(int id, int raw) { return new Elem(id, 'N', null, raw, 0); }

    static Elem bad(int id, int raw) { return new Elem(id, 'N', null, raw, 0x02); }

    static Elem eu(int id, double value, int raw) { return new Elem(id, 'D', value, raw, 0); }

    /** Appends a packet at T0 plus the given seconds to the FOF file. */
    Fixture packet(double seconds, Elem... elems) throws Exception {
        DataOutputStream o = new DataOutputStream(fof);
        o.writeDouble(T0 + seconds * SEC);
        o.write(new byte[16]);
        o.writeShort(elems.length);
        o.writeByte(0);
        o.writeByte(1);
        for (Elem e : elems) {
            ByteBuffer euBytes = ByteBuffer.allocate(8);
            if (e.type() == 'D')
                euBytes.putDouble((Double) e.value());
            o.write(euBytes.array());
            o.writeInt(e.raw());
            o.writeShort(e.id());
            o.writeShort(e.flags());
            o.writeByte(e.type());
        }
        return this;
    }

    /** Writes the packets appended so far as the FOF file of the given root name. */
    void writeFof(String root) throws Exception {
        Files.write(new File(in, root + ".fof_done").toPath(), fof.toByteArray());
        fof.reset();
    }

    /** The packets of a subset data file: offset, seconds after T0, type and element count. */
    static List<double[]> dataPackets(File data) throws Exception {
        List<double[]> pkts = new ArrayList<>();
        try (DataInputStream d = new DataInputStream(new FileInputStream(data))) {
            int offset = 2 + d.readUnsignedShort();
            d.skipBytes(offset - 2);
            while (d.available() > 0) {
                int size = d.readUnsignedShort();
                double seconds = Math.round((d.readDouble() - T0) / SEC);
                int numElem = d.readShort();
                d.readShort();
                int type = d.readByte();
                d.skipBytes(size - 13);
                pkts.add(new double[] {offset, seconds, type, numElem});
                offset += 2 + size;
            }
        }
        return pkts;
    }

    /** The entries of a subset index file: offset and seconds after T0. */
    static List<double[]> indexEntries(File index) throws Exception {
        List<double[]> entries = new ArrayList<>();
        try (DataInputStream d = new DataInputStream(new FileInputStream(index))) {
            d.skipBytes(d.readUnsignedShort());
            while (d.available() > 0) {
                double seconds = Math.round((d.readDouble() - T0) / SEC);
                entries.add(new double[] {d.readInt(), seconds});
            }
        }
        return entries;
    }
}
