/*
 * Abstract base for converters of one FOF file. The constructor validates the file name, then
 * prepares the shared state that subclasses use in convert and checkTolerances: an element table,
 * packet header and element readers, counters and a two-decimal formatter. createDataStreams opens
 * a named file as a buffered DataInputStream in dis. destroyObject drops the held references.
 * Failures in name validation and stream creation surface as InvalidValueException.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

//******************************************************************************
//  Abstract Class:  FofConvertor
// Abstract Method:  convert
//                   checkTolerances
//         Methods:  validateFofFileName
//                   createDataStreams
//                   getFofFileName
//                   destroyObject
//******************************************************************************
public abstract class FofConvertor 
 {
   /**
    * The name checks rely on these values: 21 characters, a leading T in either case, and the
    * extension filling positions 12 to 20, as in "T12345678901.fof_done".
    */
   static final int FOF_FILE_NAME_LEN = 21;
   static final char FOF_FILE_NAME_FIRST_CHAR = 'T';
   static final String FOF_FILE_NAME_EXT = ".fof_done";
   static final int MF_CNTR_ID1 = 955;
   static final int MF_CNTR_ID2 = 582;

   /**************************************************************************
   * Constructor.
   **************************************************************************/
   public FofConvertor ( String ffn ) throws InvalidValueException
   {
      msgObj = JMsg.getInstance ( );
      
      try
      {
         // An invalid name is rethrown before any other field is set, so no table, readers or
         // counters are created.
         validateFofFileName ( ffn );
         fofFileName = ffn;

         // Always formats with exactly two fraction digits, so 12.3456 becomes 12.35 and 7 becomes
         // 7.00, using the default locale's symbols.
         decFmt = new DecimalFormat ( );
         decFmt.setMinimumFractionDigits ( 2 );
         decFmt.setMaximumFractionDigits ( 2 );
      }
      catch ( InvalidValueException e )
      { 
        throw e;
      }

      // A converter starts with an empty element table and with one header and one element reader;
      // each new read overwrites the reader's previous values.
      elemInfoTbl = new ElementInfoTable ( );
      fofHdr = new FofPacketHeader ( );
      fofElem = new FofPacketElement ( );

      // All counters start at zero and tolerancesExceeded starts false; the percentage and
      // tolerance fields get no value here.
      numGoodElem = 0;
      numBadElem = 0;
      numDroppedElem = 0;
      numDiscardedElem = 0;

      numTotalElemOfInterest = 0;

      tolerancesExceeded = false;
   }

   /**************************************************************************
   * Validate the passed FOF File Name. 
   **************************************************************************/
   public void validateFofFileName ( String name )
     throws InvalidValueException
   {
      boolean badName = true;
   
      // The length is checked first, so the substring and charAt calls never run past the end of a
      // short name.
      if ( name.length ( ) == FOF_FILE_NAME_LEN &&
                  Character.toUpperCase ( name.charAt ( 0 ) ) == FOF_FILE_NAME_FIRST_CHAR &&
                  name.substring ( 12, 21 ).compareTo ( FOF_FILE_NAME_EXT ) == 0 )
      {
         badName = false;
                                                                                            
         // Characters 1 through 11 of the name must all be digits.
         for ( int i = 1; i < 12; i++ ) 
         {
            // Positions 1 to 11 must all be digits; one non-digit sets badName back to true and
            // stops the loop.
            if ( !Character.isDigit ( name.charAt ( i ) ) )
            {
               badName = true;
               break;
            }
         }
      }
      
      // One exception covers every failed check, without saying which check failed.
      if ( badName )
        throw new InvalidValueException ( "Invalid FoF File Name Specified: " + name );
   }

   /**************************************************************************
   * The convert method.
   **************************************************************************/
   public abstract void convert ( )
     throws InvalidValueException, ToleranceExceededException, ExitSuccessException;
     
   /**************************************************************************
   * The checkTolerances method.
   **************************************************************************/
   public abstract void checkTolerances ( )
     throws ToleranceExceededException, InvalidValueException;

   /**************************************************************************
   * Return the FOF File name as a String.
   **************************************************************************/
   public String getFofFileName ( ) { return fofFileName; }

   /**************************************************************************
   * Release all references held by this object. 
   **************************************************************************/
   public void destroyObject ( )
   {
      // Only references are cleared; this method closes no stream, and afterwards msgObj is null
      // as well.
      fofFileName = null;
      outFileSpec = null;
      inFileSpec = null;
      elemInfoTbl = null;
      fofHdr = null;
      fofElem = null;
      fis = null;
      bis = null;
      dis = null;
      msgObj = null;
      euValStr = null;
      euValObj = null;
      decFmt = null;
      fofFile = null;
      badFofFile = null;
   }

   /**************************************************************************
   * Create the Data Input Stream object to read the FOF File. 
   **************************************************************************/
   public void createDataStreams ( String fileSpec )
     throws InvalidValueException
   {
      try
      {
         // The chain gives buffered, big-endian reads through dis. FofPacketElement.read takes 17
         // bytes per element from such a stream: 8 EU bytes, an int, two shorts and a type byte.
         fis = new FileInputStream ( fileSpec );
         bis = new BufferedInputStream ( fis );
         dis = new DataInputStream ( bis );
      }
      catch ( Exception e )
      {
        // Any failure, such as a missing file, is logged and reported as InvalidValueException
        // naming the file spec.
        msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.FIO, e.toString ( ) );
        throw new InvalidValueException ( "Error creating data streams to read FOF File: " + fileSpec );
      }
   }

//*****************************************************************************
// Class Member Data
//*****************************************************************************
   protected ElementInfoTable elemInfoTbl = null;
   /**
    * Reused for every packet, so their values describe only the one read last.
    */
   protected FofPacketHeader fofHdr = null;
   protected FofPacketElement fofElem = null;

   protected FileInputStream fis = null;
   protected BufferedInputStream bis = null;
   protected DataInputStream dis = null;

   protected JMsg msgObj = null;

   protected String euValStr = null;

   protected int rawVal;
   protected int numId;
   protected int flags;
   protected int ccsNum;

   protected char euTyp;
   protected char rawFlg;
   
   protected boolean keepElem;
   protected boolean tolerancesExceeded;

   protected Object euValObj;

   protected int numGoodElem;
   protected int numBadElem;
   protected int numDroppedElem;
   protected int numDiscardedElem;

   protected int numTotalElemOfInterest;
   protected float percentBadElem;
   protected float badElemTolerance;
   protected float percentDroppedElem;
   protected float droppedElemTolerance;
   protected float percentDiscardedElem;
   protected float discardedElemTolerance;

   protected DecimalFormat decFmt;

   protected String fofFileName;
   protected String outFileSpec;
   protected String inFileSpec;

   protected File fofFile;
   protected File badFofFile;

 } // end of abstract class FofConvertor
