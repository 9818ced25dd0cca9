/*
 * A telemetry element that carries a double value. It is written as a type code byte plus a 4-byte
 * float after the base element's bytes. getByteSize adds those 5 bytes to the base size, which
 * matches what writeBytes emits after super.writeBytes.
 */
package WELTEREL;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class DoubleTlmElement extends TlmElement implements Serializable {

    //--- public constructor

    public DoubleTlmElement(double value, int engNum, int numId)
        throws InvalidValueException, InvalidNumericIdException
    {
        super(DOUBLE_ELEMENT, engNum, numId);
        this.value = value;
    }

    //--- public methods

    public Object getValue() {
        // getValue returns the full double, but writeBytes narrows it to float, so the written
        // value can differ. For example, 0.1 is written as the nearest float.
        return new Double(value);
    }

    public int getByteSize() {
        return FLT_BYTE_SIZE + super.getByteSize();
    }

    public void writeBytes(DataOutputStream dos) throws IOException {
        super.writeBytes(dos);
        dos.writeByte(FLT_BYTE_CODE);
        dos.writeFloat((float)value);
    }

    //--- local private data

    private double value;

    //--- local constants

    static final int FLT_BYTE_SIZE = 5;
    static final byte FLT_BYTE_CODE = 0x03;
}
