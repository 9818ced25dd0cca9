/*
 * Checked exception whose only content is the caller-supplied message text.
 */
package WELTEREL;

public class InvalidValueException extends Exception
{
   public InvalidValueException( String s  )
   {
      super( s );
   }
}
