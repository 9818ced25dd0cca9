/*
 * Checked exception whose only content is the caller-supplied message text.
 */
package WELTEREL;

public class InvalidNumericIdException extends Exception
{
    public InvalidNumericIdException( String s  )
    {
        super( s );
    }
}
