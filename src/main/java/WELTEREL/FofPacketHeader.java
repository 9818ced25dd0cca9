/*
 * Decodes the fixed-size header at the front of a FOF telemetry packet from a binary stream,
 * keeping the spacecraft time, element count and telemetry format code for the getters and a
 * logged dump. The getters return -1 until read succeeds, and read rejects any format code that
 * TlmFormat does not accept.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.io.DataInputStream;
import java.io.EOFException;

public class FofPacketHeader
{
  private JMsg msgObj = null;
  private double scTime;
  private int    tlmFmt;
  private int    numElem;
  public  TlmFormat tlmFmtObj;

  public FofPacketHeader( )
  {
    msgObj = JMsg.getInstance();

    scTime = -1;
    tlmFmt = -1;
    numElem = -1;

    tlmFmtObj = new TlmFormat( );
  }
  public void read( DataInputStream dis )
         throws Exception, InvalidValueException, EOFException 
  {
    // The read order fixes the header layout: an 8-byte time, 16 skipped bytes, a 2-byte count, 1
    // skipped byte and a 1-byte format, 28 bytes in all.
    scTime      = dis.readDouble();
    dis.skipBytes(16);
    numElem     = dis.readUnsignedShort();
    dis.skipBytes(1);
    tlmFmt      = dis.readUnsignedByte();

    try
    {
      tlmFmtObj.validateTlmFmt( tlmFmt );
    }
    catch ( InvalidValueException e )
    {
      throw e;
    }
  }
  public boolean isGap( )
  {
    // A packet whose element count is exactly 1 is treated as a gap marker.
    if (getNumElements() == 1)
      return true;
    return false;
  }
  public double getPacketTime( )
  {
    return scTime;
  }
  public int getNumElements( )
  {
    return numElem;
  }
  public int getTlmFormat( )
  {
    return tlmFmt;
  }
  public void objToString( )
  {
    String s = null;

    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "");
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, 
                        "--------- FOF Packet Header Contents ---------");

    s = "sc time is: " + getPacketTime();
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, s);

    s = "number of elements is: " + getNumElements();
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, s);

    s = "int tlm format is: " + getTlmFormat();
    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, s);
  }
}
