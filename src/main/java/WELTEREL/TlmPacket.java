/*
 * Models one telemetry packet: a packet time, an integer telemetry format checked against a
 * TlmFormat, a packet type and an ordered list of telemetry elements. Constructors and setters
 * validate the format and type before storing them. Elements are appended with add and read back
 * by index or by list iterator. getByteSize and writeBytes walk the same list in insertion order,
 * so the reported size equals the bytes written: a 13-byte header followed by each element's own
 * encoding.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public class TlmPacket implements Serializable {
    /**
     * Packet type codes; validatePktType accepts only these three values, and writeBytes stores
     * the chosen one as a single byte.
     */
    public static final int DATA_PKT = 0;
    public static final int START_GAP_PKT = 1;
    public static final int STOP_GAP_PKT = 2;
    /**
     * Serves only as the initial capacity of the element list; add does not compare the element
     * count against it.
     */
    public static final int MAX_ELEMENTS = 250;
    /**
     * Matches the header writeBytes emits: 8 bytes for the double time, 2 for the count short, 2
     * for the format short and 1 for the type byte, so 8+2+2+1 = 13.
     */
    private static final int HEADER_BYTE_SIZE = 13;

    private double mjdTime;
    private int tlmFmt;
    private int pktType;
    private ArrayList elements;

    /**
     * Builds an empty data packet with time 0.0 and format 0 without consulting a TlmFormat.
     */
    public TlmPacket() {
        this.mjdTime = 0.0;
        this.tlmFmt = 0;
        this.pktType = DATA_PKT;
        this.elements = new ArrayList(MAX_ELEMENTS);
    }

    /**
     * The format is validated first, so a bad format throws before any field is set; the packet
     * starts with no elements.
     */
    public TlmPacket(double pktTime, int pktTlmFmt, int pktType, TlmFormat tf) throws InvalidValueException {
        try {
            tf.validateTlmFmt(pktTlmFmt);
            this.tlmFmt = pktTlmFmt;
            this.mjdTime = pktTime;
            validatePktType(pktType);
            this.pktType = pktType;
            this.elements = new ArrayList(MAX_ELEMENTS);
        } catch (InvalidValueException e) {
            throw e;
        }
    }

    /**
     * Format and type are validated before the given elements are appended in array order.
     */
    public TlmPacket(double pktTime, int pktTlmFmt, int pktType, TlmFormat tf, TlmElement[] tlmPktElements) throws InvalidValueException {
        try {
            tf.validateTlmFmt(pktTlmFmt);
            this.tlmFmt = pktTlmFmt;
            validatePktType(pktType);
            this.pktType = pktType;
            this.mjdTime = pktTime;
            this.elements = new ArrayList(MAX_ELEMENTS);
            for (int i=0; i < tlmPktElements.length; i++) {
                this.add (tlmPktElements[i]);
            }
        } catch (InvalidValueException e) {
            throw e;
        }

    }

    public void validatePktType(int pktType) throws InvalidValueException {
        if ((pktType != DATA_PKT)&&
                (pktType != START_GAP_PKT)&&
                (pktType != STOP_GAP_PKT)) {
            throw new InvalidValueException("Invalid Telemetry Packet Type specified: " + pktType);
        }
    }

    /**
     * No type check is made here, yet getByteSize and writeBytes cast every element that is
     * neither an IntegerTlmElement nor a DoubleTlmElement to StringTlmElement.
     */
    public void add (TlmElement tlmElement) {
        this.elements.add (tlmElement);
        return;
    }

    public void setPktTime (double mjdTime) { this.mjdTime = mjdTime; }

    public double getPktTime () { return this.mjdTime; }

    public void setPktType (int pktType) throws InvalidValueException {
        validatePktType(pktType);
        this.pktType = pktType;
    }

    public int getPktType () { return this.pktType; }

    /**
     * The stored format stays unchanged on failure, because the assignment runs only after
     * validateTlmFmt returns.
     */
    public void setPktTlmFmt (int pktTlmFmt, TlmFormat tf) throws InvalidValueException {
        try {
            tf.validateTlmFmt(pktTlmFmt);
        } catch (InvalidValueException e) {
            throw e;
        }
        this.tlmFmt = pktTlmFmt;
    }

    public int getTlmFmt () { return this.tlmFmt; }

    public int getNumElements () { return this.elements.size(); }

    public void deletePktElements () throws InvalidValueException {
        JMsg jmsg = JMsg.getInstance();
        try {
            this.elements.clear();
        } catch (UnsupportedOperationException e) {
            jmsg.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
            throw new InvalidValueException("Error deleting elements from Sub FOF Convertor telemetry Packet");
        }
    }

    public void trimPktElementContainer () { this.elements.trimToSize(); }

    /**
     * An out-of-range index, for example 3 in a three-element packet, is logged through JMsg with
     * severity F and type SEVERE, then rethrown as InvalidValueException naming the index.
     */
    public TlmElement getElement (int i) throws InvalidValueException {
        JMsg jmsg = JMsg.getInstance();
        TlmElement elem = null;
        try {
            elem = (TlmElement) this.elements.get(i);

        } catch (IndexOutOfBoundsException e) {
            jmsg.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
            throw new InvalidValueException("Index out of range for telemetry packet element: " + i);
        }
        return elem;
    }

    /**
     * The iterator works directly on the internal list, so its remove or set calls change this
     * packet.
     */
    public ListIterator getElemIterator () { return this.elements.listIterator(); }

    /**
     * Example: elements reporting 4 and 8 bytes give 13 + 4 + 8 = 25.
     */
    public int getByteSize () {
        // Simply add up the size of all packet elements and then add the header size (bytes)
        int totalSize = HEADER_BYTE_SIZE;
        ListIterator itr = this.elements.listIterator();
        while (itr.hasNext()) {
            Object element = itr.next();
            if (element instanceof IntegerTlmElement) {
                totalSize += ((IntegerTlmElement) element).getByteSize();
            } else if (element instanceof DoubleTlmElement) {
                totalSize += ((DoubleTlmElement) element).getByteSize();
            } else {
                totalSize += ((StringTlmElement) element).getByteSize();
            }
        }
        return totalSize;
    }

    public void writeBytes (DataOutputStream os) throws IOException {
        os.writeDouble(this.mjdTime);
        // Count and format are narrowed to short and type to byte, so readers must decode the
        // header as double, short, short, byte in this order.
        os.writeShort((short) this.elements.size());
        os.writeShort((short) this.tlmFmt);
        os.writeByte((byte) this.pktType);
        ListIterator itr = this.elements.listIterator();
        while (itr.hasNext()) {
            Object element = itr.next();
            if (element instanceof IntegerTlmElement) {
                IntegerTlmElement e = (IntegerTlmElement) element;
                e.writeBytes(os);
            } else if (element instanceof DoubleTlmElement) {
                DoubleTlmElement e = (DoubleTlmElement) element;
                e.writeBytes(os);
            } else {
                StringTlmElement e = (StringTlmElement) element;
                e.writeBytes(os);
            }
        }
    }

    /**
     * If tf has no string form for the format, getTlmFmtStr throws and logging stops before the
     * element count and elements are printed.
     */
    public void testDriver (TlmFormat tf) throws InvalidValueException {
        JMsg jmsg = JMsg.getInstance();
        TlmElement el = null;
        Iterator itr = this.getElemIterator();
        jmsg.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "");
        jmsg.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "----------- Tlm Packet Contents -----------");
        String unpackedEl = "packet time is: " + this.getPktTime();
        jmsg.printMessage (JMsg.Severity.I, JMsg.Type.INFO, unpackedEl);
        unpackedEl = "packet type is: " + this.pktType;
        jmsg.printMessage (JMsg.Severity.I, JMsg.Type.INFO, unpackedEl);
        unpackedEl = "int tlm format is: " + this.tlmFmt;
        jmsg.printMessage (JMsg.Severity.I, JMsg.Type.INFO, unpackedEl);
        try {
            unpackedEl = "string tlm format is: " + tf.getTlmFmtStr(this.tlmFmt);
            jmsg.printMessage (JMsg.Severity.I, JMsg.Type.INFO, unpackedEl);
        } catch (InvalidValueException e) {
            throw e;
        }
        unpackedEl = "number of elements is: " + this.getNumElements();
        jmsg.printMessage (JMsg.Severity.I, JMsg.Type.INFO, unpackedEl);
        while (itr.hasNext()) {
            el = (TlmElement) itr.next();
            unpackedEl = el.toString();
            jmsg.printMessage (JMsg.Severity.I, JMsg.Type.INFO, unpackedEl);
        }
    }
}
