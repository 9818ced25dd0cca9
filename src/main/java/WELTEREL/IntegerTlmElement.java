/*
 * Serializes an integer telemetry value after the fields written by TlmElement, in the smallest of
 * three widths, with each width preceded by a one-byte code.
 */
package WELTEREL;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class IntegerTlmElement extends TlmElement
                               implements Serializable
{
  // Some potentially useful values
  static final int INT1_BYTE_CODE =  0;
  static final int INT1_BYTE_SIZE = 2;      // 1 byte code + 1 byte value
  static final int INT1_VALUE_MIN = -128;
  static final int INT1_VALUE_MAX =  127;
  static final int INT2_BYTE_CODE =  1;
  static final int INT2_BYTE_SIZE = 3;      // 1 byte code + 2 byte value
  static final int INT2_VALUE_MIN = -32768;
  static final int INT2_VALUE_MAX =  32767;
  static final int INT4_BYTE_CODE =  2;
  static final int INT4_BYTE_SIZE = 5;      // 1 byte code + 4 byte value

  private int value;

  public IntegerTlmElement(int value, int engNum, int numId) 
                  throws InvalidValueException, InvalidNumericIdException
  {
    super( INTEGER_ELEMENT, engNum, numId );
    this.value = value;
  }
  public Object getValue( )
  {
    return new Integer( value ); 
  }
  /**
   * This must choose the same width as writeBytes, because the reported size has to match the
   * bytes actually written; for example 200 exceeds 127 but fits a short, so the result is the
   * base size plus 3.
   */
  public int getByteSize()
  {
    if ( value >= INT1_VALUE_MIN && value <= INT1_VALUE_MAX )
        return super.getByteSize() + INT1_BYTE_SIZE;
    else if (value >= INT2_VALUE_MIN && value <= INT2_VALUE_MAX )
        return super.getByteSize() + INT2_BYTE_SIZE;
    else
        return super.getByteSize() + INT4_BYTE_SIZE;
  }
  public void writeBytes( DataOutputStream dos )
         throws IOException 
  {
    super.writeBytes( dos );

    // The code byte written first tells a reader the width that follows: 0 for one byte, 1 for two
    // and 2 for four.
    if ( value >= INT1_VALUE_MIN && value <= INT1_VALUE_MAX ) 
    {
        dos.writeByte( INT1_BYTE_CODE ); 
        dos.writeByte( (byte)value ); 
    }
    else if ( value >= INT2_VALUE_MIN && value <= INT2_VALUE_MAX ) 
    {
        dos.writeByte( INT2_BYTE_CODE ); 
        dos.writeShort( (short)value ); 
    }
    else
    {
        dos.writeByte( INT4_BYTE_CODE ); 
        dos.writeInt( value ); 
    }
  }
}
