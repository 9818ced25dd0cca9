/*
 * Writes Save/Breathing file entries as one line per entry's toString, in two ways. The first way
 * is writeFile, which dumps in one call the entries gathered through the constructors and add. The
 * second way is openOutFile, writeEntry and closeOutFile, which stream entries to a file kept open
 * between calls. That streaming path shares outFileName, outFileIsOpen and outFile, so openOutFile
 * has to come first, and renameOutFile or deleteOutFile act on the name it recorded. I/O errors
 * are logged through JMsg and surfaced as FileIOException.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

//*****************************************************************************
//   Class:  ETFile
//
//*****************************************************************************

public class ETFile
 {
   /**************************************************************************
   * Constructor.
   **************************************************************************/
   public ETFile ( ) 
   {
      msgObj = JMsg.getInstance ( );
      entries = new ArrayList ( );
   }

   /**************************************************************************
   * Constructor.
   **************************************************************************/
   public ETFile ( ETFileEntry[ ] entrys ) 
   {
      msgObj = JMsg.getInstance ( );
      entries = new ArrayList ( );
      // Entries are appended in array order through add, so writeFile later emits them in that
      // same order; duplicate entries are kept.
      for ( int i = 0; i < entrys.length; i++ )
         this.add ( entrys[i] );
   }


   /**************************************************************************
   * Add the passed ET File Entry object to the list of Save/Breathing file entries. 
   **************************************************************************/
   public void add ( ETFileEntry entry )
   {
      entries.add ( entry );
   }

   /**************************************************************************
   * Open, write and then close the Save/Breathing file.
   **************************************************************************/
   public void writeFile ( String path, String fileSpec ) throws FileIOException
   {
      // Declared outside the try so the finally block can reach it; it stays null if FileWriter
      // fails, which is why the close is guarded by a null check.
      BufferedWriter file = null;

      try
      {
         // The two strings are joined with no separator, so path must end with one: "/data/" +
         // "x.sav" gives "/data/x.sav", while "/data" + "x.sav" gives "/datax.sav". FileWriter
         // creates or truncates the file, so an empty entry list still leaves an empty file.
         FileWriter fWriter = new FileWriter ( path + fileSpec );
         file = new BufferedWriter ( fWriter );

         ListIterator li = entries.listIterator ( );
         while (li.hasNext ( ) ) 
         {
            // Each entry becomes one line in insertion order, and newLine adds the platform line
            // separator.
            file.write ( li.next ( ).toString ( ) );
            file.newLine ( );
         }
      }
      catch (Exception e)
      {
         // Any failure, including an entry whose toString throws, is logged with its own text and
         // replaced by a FileIOException that names the file.
         msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
         throw new FileIOException ( "Error writing to Save/Breathing file: " + path + fileSpec );
      }
      finally
      {
         // Closing flushes the buffered lines and runs whether or not writing failed; if the close
         // fails, its FileIOException is the one the caller receives, even when the try block had
         // already thrown.
         try
         {
             if ( file != null )
               file.close ( );
         }
         catch (Exception e)
         {
            msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
            throw new FileIOException ( "ERROR closing Save/Breathing file: " + path + fileSpec );
         }
      }
   }

   /**************************************************************************
   * Open a Save/Breathing File to be written at a later time.
   **************************************************************************/
   public void openOutFile ( String path, String fileSpec ) throws FileIOException
   {
      // A second open while a file is open is refused, leaving the first file and its recorded
      // name in place.
      if ( !outFileIsOpen )
      {
         try
         {
            // The name is recorded before the open is attempted so the error message can use it;
            // after a failed open, outFileIsOpen stays false and getOutFileName refuses to return
            // the name.
            outFileName = path + fileSpec;
            fWriter = new FileWriter ( outFileName );
            outFile = new BufferedWriter ( fWriter );
            outFileIsOpen = true;
         }
         catch (Exception e)
         {
            msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
            throw new FileIOException ( "Error openning Save/Breathing file: " + outFileName );
         }
      }
      else
        throw new FileIOException ( "Error openning Save/Breathing file: " + outFileName + " is already open" );
   }

   /**************************************************************************
   * Return the opened Save/Breathing File name.
   **************************************************************************/
   public String getOutFileName ( ) throws InvalidValueException
   {
      // Answers only while the streamed file is open; after closeOutFile the name is still held,
      // but this method throws.
      if ( outFileIsOpen )
        return outFileName;
      else
        throw new InvalidValueException ( "Error getting Save/Breathing file name; no file open" );
   }

   /**************************************************************************
   * Write an entry to the Save/Breathing file.
   **************************************************************************/
   public void writeEntry ( ETFileEntry entry ) throws FileIOException
   {
      // Lines go through the buffer, so they may not reach the file until closeOutFile.
      if ( outFileIsOpen )
      {
         try
         {
          outFile.write ( entry.toString ( ) );
          outFile.newLine ( );
         }
         catch (Exception e)
         {
            msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
            throw new FileIOException ( "Error writing entry to Save/Breathing file: " + outFileName );
         }
      }
      else
        throw new FileIOException ( "Error writing to Save/Breathing file name; no file open" );
   }

   /**************************************************************************
   * Close the Save/Breathing File.
   **************************************************************************/
   public void closeOutFile ( ) throws FileIOException
   {
      // Closing when nothing is open is silently ignored. The flag is cleared only after close
      // succeeds, so a failed close leaves the file counted as open.
      if ( outFileIsOpen )
      {
         try
         {
             outFile.close ( );
             outFileIsOpen = false;
         }
         catch (Exception e)
         {
            msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
            throw new FileIOException ( "ERROR closing Save/Breathing file: " + outFileName );
         }
      }
   }

   /**************************************************************************
   * Rename the opened and closed Save/Breathing File.
   **************************************************************************/
   public void renameOutFile ( String newFileExt )
     throws FileIOException
   {
      // Uses the recorded name without checking outFileIsOpen. The extension is appended to the
      // full name, so "/data/x.sav" with ".done" becomes "/data/x.sav.done".
      File fileOld = new File ( outFileName );
      if ( fileOld.exists ( ) )
      {
         String newFileName = outFileName + newFileExt;
         File fileNew = new File ( newFileName );
         try
         {
          // renameTo reports failure by returning false, which is turned into an exception here so
          // the catch below logs and rethrows it like any other error. outFileName changes only on
          // success, so the error message still names the old file.
          if ( !fileOld.renameTo ( fileNew ) )
             throw new FileIOException ( "File not renamed" );
          outFileName = newFileName;
         }
         catch (Exception e)
         {
          msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.FIO, e.toString ( ) );
          throw new FileIOException ( "Error renaming Save/Breathing File from: " + outFileName + " to: " + newFileName );
         }
      }
      else
        throw new FileIOException ( "ERROR renaming Save/Breathing file; file does not exist" );
   }

   /**************************************************************************
   * Delete the opened and closed Save/Breathing File.
   **************************************************************************/
   public void deleteOutFile ( ) throws FileIOException
   {
      // Unlike renameOutFile, a missing file is not an error here; the method simply returns.
      File fileOld = new File ( outFileName );
      if ( fileOld.exists ( ) )
      {
         try
         {
             if ( !fileOld.delete ( ) )
                throw new FileIOException ( "File not deleted" );
         }
         catch (Exception e)
         {
            msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.SEVERE, e.toString ( ) );
            throw new FileIOException ( "ERROR deleting Save/Breathing file: " + outFileName );
         }
      }
   }

//*****************************************************************************
// Class Member Data
//*****************************************************************************
   private JMsg msgObj = null;
   /**
    * Holds the entries for writeFile only; the streaming methods never read it.
    */
   private List entries;
   /**
    * Set by openOutFile and replaced after a successful rename; closeOutFile keeps it so the
    * closed file can still be renamed or deleted.
    */
   private String outFileName = null;
   private boolean outFileIsOpen = false;
   /**
    * Kept alongside outFile, but only outFile is closed, and closing the BufferedWriter also
    * closes this writer.
    */
   private FileWriter fWriter = null;
   private BufferedWriter outFile = null;

 } // end class ETFile
