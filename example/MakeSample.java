/*
 * Makes the sample in run/: the SQLite database run/welterel.db from db/schema.sql and
 * example/sample.sql, the FOF file run/in/T20061231200.fof_done, and a serialized TlmFile
 * run/out/T20061231200.tlm for DumpSub. Run from the repository root:
 *   java -cp "target/classes:target/lib/*" example/MakeSample.java
 */
import WELTEREL.*;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

public class MakeSample {

    static final double T0 = 53858.5;          // MJD of 2006, day 123, 12:00
    static final double SEC = 1.0 / 86400.0;
    static final int TLM_FMT = 1;

    public static void main(String[] args) throws Exception {
        new File("run/in").mkdirs();
        new File("run/out").mkdirs();

        Files.deleteIfExists(Path.of("run/welterel.db"));
        try (Connection con = DriverManager.getConnection("jdbc:sqlite:run/welterel.db");
             Statement st = con.createStatement()) {
            for (String file : new String[] {"db/schema.sql", "example/sample.sql"})
                for (String sql : Files.readString(Path.of(file)).replaceAll("--[^\n]*", "").split(";"))
                    if (!sql.isBlank())
                        st.executeUpdate(sql);
        }

        // 400 one-second packets; 100 to 102 are gap packets, and 200 is sent twice.
        try (DataOutputStream fof = new DataOutputStream(new FileOutputStream("run/in/T20061231200.fof_done"))) {
            for (int i = 0; i < 400; i++) {
                double t = T0 + i * SEC;
                if (i >= 100 && i <= 102) {
                    header(fof, t, 1);
                    element(fof, 'N', 0, 0, 1, 0);
                    continue;
                }
                for (int copy = 0; copy < (i == 200 ? 2 : 1); copy++) {
                    header(fof, t, 14);
                    element(fof, 'N', 0, i % 256, 955, 0);
                    element(fof, 'D', 20.0 + i * 0.01, i, 1001, i == 50 ? 0x02 : 0);
                    element(fof, 'F', 1.5, i / 60, 1002, 0);
                    element(fof, 'N', 0, 7, 1003, 0);
                    element(fof, 'D', -3.25, 100 + i, 2001, 0);
                    element(fof, 'C', "AST_OK01", 1, 2002, 0);
                    element(fof, 'D', 10.0 + i / 30, i / 30, 3001, 0);
                    element(fof, 'N', 0, i / 60, 3002, 0);
                    for (int k = 1; k <= 6; k++)
                        element(fof, 'D', 15.0 + k + i * 0.001, i, 4000 + k, 0);
                }
            }
        }

        // The first three packets, as the subset conversion keeps them, in a TlmFile.
        TlmFormat fmt = new TlmFormat();
        TlmFile tlmFile = new TlmFile();
        for (int i = 0; i < 3; i++)
            tlmFile.add(new TlmPacket(T0 + i * SEC, TLM_FMT, TlmPacket.DATA_PKT, fmt, new TlmElement[] {
                new IntegerTlmElement(i, 1, 955),
                new DoubleTlmElement(20.0 + i * 0.01, 2, 1001),
                new StringTlmElement("AST_OK01", 3, 2002)}));
        tlmFile.serialize("run/out/", "T20061231200.tlm");
    }

    // 28 bytes: time (MJD), 16 bytes, element count, 1 byte, telemetry format.
    static void header(DataOutputStream out, double time, int numElements) throws Exception {
        out.writeDouble(time);
        out.write(new byte[16]);
        out.writeShort(numElements);
        out.writeByte(0);
        out.writeByte(TLM_FMT);
    }

    // 17 bytes: 8-byte EU value, raw value, numeric id, flags, EU type.
    static void element(DataOutputStream out, char euType, Object eu, int raw, int id, int flags) throws Exception {
        ByteBuffer euBytes = ByteBuffer.allocate(8);
        if (euType == 'D')
            euBytes.putDouble((Double) eu);
        else if (euType == 'F')
            euBytes.putFloat(((Double) eu).floatValue());
        else if (euType == 'C')
            euBytes.put(((String) eu).getBytes(StandardCharsets.US_ASCII));
        out.write(euBytes.array());
        out.writeInt(raw);
        out.writeShort(id);
        out.writeShort(flags);
        out.writeByte(euType);
    }
}
