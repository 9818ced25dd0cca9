package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

//******************************************************************************
//   Class:  FofPacketElement
// Methods:  read
//           getRawValue
//           getNumericId
//           getFlags
//           getEuType
//           getEuValue
//           closeStream
//           objToString
//
//******************************************************************************
public class FofPacketElement
 {
   /**************************************************************************
   * Constructor.
   **************************************************************************/
   public FofPacketElement ( ) 
   {
      msgObj = JMsg.getInstance ( );
      euValAry = new byte[NUM_EUVAL_BYTES];

      // Wrap the byte array euValAry with a DataInputStream so we can
      // convert its bytes to a double or float value.
      bais = new ByteArrayInputStream ( euValAry );
      euValStream = new DataInputStream ( bais );
   }

   /**************************************************************************
   * Method to read the FofPacketElement.
   **************************************************************************/
   public void read ( DataInputStream dataStream )
     throws Exception, EOFException, InvalidValueException
   {
      dataStream.readFully ( euValAry, 0, NUM_EUVAL_BYTES );

      rawVal = dataStream.readInt ( );

      numId = dataStream.readUnsignedShort ( );
      flags = dataStream.readShort ( );

      euTyp = (char)dataStream.readByte ( );

      // Reset the ByteArrayInputStream/DataInputStream used to reread the 
      // euValAry endless times.
      euValStream.reset ( );

      switch ( euTyp )
      {
         case 'C' :
           euVal = new String ( euValAry );
           break;
         case 'D' :
           euVal = new Double ( euValStream.readDouble ( ) );
           break;
         case 'F' :
           euVal = new Float ( euValStream.readFloat ( ) );
           break;
           case 'N' :
           euVal = ZERO_EU_VAL;
           break;
         default :
            throw new InvalidValueException ( "Invalid Eu Type indicator specified in FOF File: " + euTyp );
      }
   }

   /**************************************************************************
   * Return the Raw Value for this Tlm Element. 
   **************************************************************************/
   public int getRawValue ( ) { return rawVal; }

   /**************************************************************************
   * Return the Number Id for this Tlm Element. 
   **************************************************************************/
   public int getNumericId ( ) { return numId; }

   /**************************************************************************
   * Return the Flags value for this Tlm Element. 
   **************************************************************************/
   public int getFlags ( ) { return flags; }

   /**************************************************************************
   * Return the Eu Type char for this Tlm Element. 
   **************************************************************************/
   public char getEuType ( ) { return euTyp; }

   /**************************************************************************
   * Return the Eu Value as an Object for this Tlm Element. 
   **************************************************************************/
   public Object getEuValue ( ) { return euVal; }

   /**************************************************************************
   * Close the DataInputStream created to read this FofPacketElement.
   **************************************************************************/
   public void closeStream ( ) throws IOException
   {
      euValStream.close ( );
   }

   /**************************************************************************
   * Method to print the contents of a FofPacketElement object to the 
   * logging output stream.
   **************************************************************************/
   public void objToString ( )
   {
      String line = null;
                                                                                            
      msgObj.printMessage ( JMsg.Severity.I, JMsg.Type.INFO, "" );
      msgObj.printMessage ( JMsg.Severity.I, JMsg.Type.INFO, "--------- FOF Packet Element Contents ---------" );
      line = "numeric Id is: " + getNumericId ( );
      msgObj.printMessage ( JMsg.Severity.I, JMsg.Type.INFO, line );
      line = "raw value is: " + getRawValue ( );
      msgObj.printMessage ( JMsg.Severity.I, JMsg.Type.INFO, line );
      line = "eu value type: " + getEuType ( );
      msgObj.printMessage ( JMsg.Severity.I, JMsg.Type.INFO, line );
   
      line = "eu value is: " + getEuValue ( );
      msgObj.printMessage ( JMsg.Severity.I, JMsg.Type.INFO, line );
   
      line = "flags is: " + getFlags ( );
      msgObj.printMessage ( JMsg.Severity.I, JMsg.Type.INFO, line );
   }
   

//**************************************************************************
// ************* FofPacketElement Private Data ******************************** 
//**************************************************************************
   final int NUM_EUVAL_BYTES = 8;
   final Integer ZERO_EU_VAL = new Integer ( 0 );

   private byte[ ] euValAry;
   private ByteArrayInputStream bais;
   private DataInputStream euValStream;

   private Object euVal;
   private int rawVal;
   private int numId;
   private int flags;
   private char euTyp;

   private JMsg msgObj = null;

 } // end class FofPacketElement
