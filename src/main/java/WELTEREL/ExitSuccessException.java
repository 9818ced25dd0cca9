package WELTEREL;

//******************************************************************************
//   Class:  ExitSuccessException
// Methods:  This Class extends the Exception Class and Inherits all its methods
//
//******************************************************************************
public class ExitSuccessException extends Exception
{

   /***************************************************************************
   * Constructor.
   ***************************************************************************/
   public ExitSuccessException ( )
   {
     super ( );  
 
   } // end of constructor
 
   /***************************************************************************
   * Constructor to receive a message.
   ***************************************************************************/
   public ExitSuccessException ( String msg )
   {
      super ( msg );  
   }

} // end class ExitSuccessException
