package WELTEREL;

import OPUS.JOPUS.JMsg;

//******************************************************************************
//  Class:  ETFileEntry
//
//******************************************************************************
public abstract class ETFileEntry
{
   static final int MJD_DEC_PT_LOC = 5;

   public ETFileEntry ( String initialStr ) 
   {
      msgObj = JMsg.getInstance ( );
      entry = new StringBuffer ( initialStr );
   }

   /***************************************************************************
   * Set the field value for the designated field location.
   ***************************************************************************/   
   public abstract void setField ( int loc, String val ) throws InvalidFieldException;

   /***************************************************************************
   * Return the String Representation of the Mission Julian Time in the File Entry.
   * This will be used for sorting to put the Save/Breathing File entries in order.
   ***************************************************************************/
   public abstract String getMjdTime ( );


   /***************************************************************************
   * Validate the passed string to insure it can represent a real number.
   * Only digits, '.' and '-' are accepted, and the string must parse as a Double.
   ***************************************************************************/
   public void validateRealStr ( String realStr )
    throws InvalidValueException
   {
      for ( int i = 0; i < realStr.length ( ); i++ )
      {
         if ( !Character.isDigit ( realStr.charAt ( i ) ) && 
               realStr.charAt ( i ) != '.' && realStr.charAt ( i ) != '-' )         
            throw new InvalidValueException ( "Invalid Real Number String:" + realStr );
      }
   
      try
      {
         new Double ( realStr );
      }
      catch ( NumberFormatException ex )
      {
         msgObj.printMessage ( JMsg.Severity.F, JMsg.Type.BADVAL, ex.toString ( ) );
         throw new InvalidValueException ( "Invalid Real Number String" + realStr );
      }
   }

   /**************************************************************************
   * Return the ETFileEntry string representation.
   **************************************************************************/
   @Override
   public String toString ( ) { return entry.toString ( ); }


//*****************************************************************************
// Class Member Data
//*****************************************************************************

   protected StringBuffer entry;
   protected JMsg msgObj = null;

}  // end of class ETFileEntry
