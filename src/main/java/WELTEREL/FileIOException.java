package WELTEREL;

//******************************************************************************
//   Class:  FileIOException
// Methods:  This Class extends the Exception Class and Inherits all its methods
//
//******************************************************************************
public class FileIOException extends Exception
 {
 
   /***************************************************************************
   * Constructor to receive a message.
   ***************************************************************************/
   public FileIOException ( String msg )
   {
      super ( msg );  
 
   }

} // end class FileIOException
