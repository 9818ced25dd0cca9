/*
 * Writes telemetry packets to a data file and, alongside it, an index file that holds each
 * packet's time and its byte offset in the data file. The constructor opens both files and writes
 * a length-prefixed label to each. writePacket then adds one record to each file per packet.
 * Callers finish with rename, which closes both streams and moves only the data file, or with
 * delete, which closes and removes both files.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

/**
A class representing a stream of fof packets and their offsets. This class may be used
to persist a telemetry stream. Each packet is counted, and it's position in the file
relative to the beginning of the file noted in a companion index file. The index file
also contains a time tag of each fof packet inside the telemetry data file.
*/

public class TlmIdxStream {
    private String  _directory  = null;
    private File    _data       = null;
    private File    _indx       = null;
    private DataOutputStream    _dout       = null;
    private DataOutputStream    _iout       = null;
    private int     _num_pkts   = 0;        // number of telemetry packets written to the data stream.
    /**
     * Offset in the data file where the next packet record will start; the constructor sets it to
     * just past the label.
     */
    private int     _file_bytes = 0;        // number of bytes written to the file so far.

    public TlmIdxStream ( final String directory, final String dataName,
                                    final String indexName, final String description ) throws IOException
    {
        try {
            _directory = directory;
            _data = new File(directory, dataName);
            _dout = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(_data)));
        }
        catch ( final IOException e ) {
            JMsg.getInstance().printMessage(JMsg.Severity.E, JMsg.Type.FIO, "Unable to open output file for data " + e.toString());
            throw e;
        }

        try {
            _indx = new File(directory, indexName);
            _iout = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(_indx)));
        }
        catch ( final IOException e ) {
            JMsg.getInstance().printMessage(JMsg.Severity.E, JMsg.Type.FIO, "Unable to open output file for index " + e.toString());
            _dout.close();
            throw e;
        }

        // Both labels take their length from the data label; this works because the "DATA " and
        // "INDX " prefixes are each five characters long.
        final String stamp = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new Date());
        final String dataLabel = "DATA " + stamp + " " + description;
        final String indexLabel = "INDX " + stamp + " " + description;
        final short dlength = (short)dataLabel.length();

        try {
            _dout.writeShort(dlength);
            // Each character is written as a single byte, so any character above 255 loses its
            // high bits.
            for ( int i=0; i<dlength; ++i )
                _dout.writeByte((byte)dataLabel.charAt(i));

            _iout.writeShort(dlength);
            for ( int i=0; i<dlength; ++i )
                _iout.writeByte((byte)indexLabel.charAt(i));
        }
        catch ( final IOException e ) {
            JMsg.getInstance().printMessage(JMsg.Severity.E, JMsg.Type.FIO, "Failed to write label - " + e.toString());
            _dout.close();
            _iout.close();
            _data.delete();
            _indx.delete();
            throw e;
        }

        _num_pkts = 0;
        // The label takes 2 bytes for its length plus dlength bytes, so a 40-character label puts
        // the first packet at offset 42.
        _file_bytes = 2 + dlength;
    }

    public void writePacket ( final TlmPacket pkt ) throws IOException
    {
        // Each data record is a 2-byte size followed by size bytes from the packet.
        final int size = pkt.getByteSize();
        _dout.writeShort((short)size);
        pkt.writeBytes(_dout);
        _iout.writeDouble(pkt.getPktTime());
        // The offset is recorded before it is advanced, so it points at the record's size short
        // rather than the packet bytes. For example, at offset 42 a 20-byte packet is indexed at
        // 42 and the next record starts at 64.
        _iout.writeInt(_file_bytes);
        _file_bytes = _file_bytes + 2 + size;
        ++_num_pkts;
    }

    public int getNumPackets () {
        return _num_pkts;
    }

    public void rename ( final String dataName ) throws IOException {
        try {
            // The nested finally closes the index stream even when closing the data stream throws.
            try {
                if ( _dout != null ) {
                    _dout.close();
                    _dout = null;
                }
            }
            finally {
                if ( _iout != null ) {
                    _iout.close();
                    _iout = null;
                }
            }

            if ( _data != null ) {
                final File newName = new File(_directory, dataName);
                if ( !_data.renameTo(newName) )
                    throw new IOException("Unable to rename " + _data + " to " + newName);
                _data = null; // no longer exists.
            }

            // don't bother renaming the index file, just set it to null.
            _indx = null;
        }
        catch ( final IOException e ) {
            JMsg.getInstance().printMessage(JMsg.Severity.W, JMsg.Type.FIO, "Failure during renaming of output - " + e.toString());
            throw e;
        }
        return;
    }

    public void delete () {
        // An IOException from any close ends the method before the files are deleted; it is logged
        // as a warning and is not rethrown.
        try {
            if ( _dout != null ) {
                _dout.close();
                _dout = null;
            }

            if ( _iout != null ) {
                _iout.close();
                _iout = null;
            }

            if ( _data != null ) {
                _data.delete();
                _data = null;
            }

            if ( _indx != null ) {
                _indx.delete();
                _indx = null;
            }
        }
        catch ( final IOException e ) {
            JMsg.getInstance().printMessage(JMsg.Severity.W, JMsg.Type.FIO, "Failure during output file deletion - " + e.toString());
        }
        return;
    }
}
