/*
 * Holds a string telemetry value and writes it after the base element's bytes as a type code byte
 * followed by exactly eight characters.
 */
package WELTEREL;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class StringTlmElement extends TlmElement implements Serializable {

    // static data members
    static final int STR_BYTE_SIZE = 9;
    static final byte STR_BYTE_CODE = (byte) 0x04;

    // private data members
    private String value;

    // constructors
    public StringTlmElement(String value, int engNum, int numId)
    throws InvalidValueException, InvalidNumericIdException {
	super(ASCII_ELEMENT, engNum, numId);
	this.value = value;
    }

    // public methods
    public Object getValue() {
	return this.value;
    }

    // overriding methods
    public int getByteSize() {
	// The 9 extra bytes are the one code byte plus the eight characters written by writeBytes.
	return STR_BYTE_SIZE + super.getByteSize();
    }
    public void writeBytes(DataOutputStream ostream) throws IOException {
	super.writeBytes(ostream);
	ostream.writeByte(STR_BYTE_CODE);
	// eight characters, blank padded
	for(int i=0;i<8;i++) {
	    // Characters past the eighth are dropped, short values are padded with blanks, and the
	    // byte cast keeps only the low 8 bits of each char.
	    ostream.writeByte((byte) (i < this.value.length() ? this.value.charAt(i) : ' '));
	}
    }
}
