package WELTEREL;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;

/**
This abstract class elaborates attributes and methods common to
all telemetry element types.

@see InvalidValueException
@see InvalidNumericIdException
*/

public abstract class TlmElement implements Serializable
{
	//Static Constants
	static final int START_GAP_ELEMENT = 1;
	static final int STOP_GAP_ELEMENT = 2;
	static final int ASCII_ELEMENT = 4;
	static final int DOUBLE_ELEMENT = 5;
	static final int INTEGER_ELEMENT = 6;
	static final int ENGNUM_MIN = 1;
	static final int ENGNUM_MAX = 255;
	static final int NUM_ID_MIN = 1;
	static final int NUM_ID_MAX = 65535;
	static final int ELEM_BYTE_SIZE = 6;

	/**
	Telem element type. 4: Ascii; 5: Numeric (Java Double);
	6: Numeric (Java Integer);
	*/
	protected int elemType;
	
	/**
	Telem element engineering number.
	*/
	protected int engNum;
	
	/**
	Telem element unique numeric identifier (CCS id).
	*/
	protected int numId;

/**
TlmElement constructor.  This class is not instantiable.

@param elemType element type
@param engNum engineering number
@param numId CCS id
@exception InvalidValueException
@exception InvalidNumericIdException
*/

	public TlmElement(int elemType, int engNum,	int numId) throws InvalidValueException, InvalidNumericIdException
	{
		try {
			validateEngNum(engNum);
			validateElemType(elemType,engNum);
			validateNumId(numId);
		
			this.engNum = engNum;
			this.elemType = elemType;
			this.numId = numId;
		} catch(InvalidValueException ive) {
			throw ive;
		} catch(InvalidNumericIdException inidex) {
			throw inidex;
		}
	}

	public void validateEngNum(int engNum) throws InvalidValueException
	{
		if (engNum < ENGNUM_MIN || engNum > ENGNUM_MAX)
			throw new InvalidValueException("Invalid Telemetry Element Engineering Number specified: " + engNum);
	}
	public void validateElemType(int elemType,int engNum) throws InvalidValueException
	{
		if(	elemType != DOUBLE_ELEMENT &&
			elemType != ASCII_ELEMENT &&
			elemType != INTEGER_ELEMENT)
				throw new InvalidValueException("Invalid Telemetry Element Type specified: " + elemType);
	}
	public void validateNumId(int numId) throws InvalidNumericIdException
	{
		if (numId < NUM_ID_MIN || numId > NUM_ID_MAX)
			throw new InvalidNumericIdException("Invalid Telemetry Element CCS Numeric Id specified: " + numId);
	}

/**
Returns element type.

@return element type
*/

	public int getType()
	{
		return elemType;
	}

/**
Returns element engineering number

@return element engineering number
*/

	public int getEngNum()
	{
		return engNum;
	}

/**
Returns element numeric id

@return element numeric id
*/

	public int getNumId()
	{
		return numId;
	}

	public abstract Object getValue();

	public String toString()
	{
		String contents = "";
		contents = "elemType=" + elemType + "  engNum=" + engNum + "  numId=" + numId + "  value=" + this.getValue();
		return contents;
	}
	
	protected int getByteSize()
	{
		return ELEM_BYTE_SIZE;
	}
	
	protected void writeBytes(DataOutputStream dout) throws IOException
	{
		dout.writeInt(numId);
		dout.writeShort((short)engNum);
	}
}
