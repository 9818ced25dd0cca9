/*
 * Checked exception whose only content is the caller-supplied message text.
 */
package WELTEREL;

public class InvalidFieldException extends Exception
{
    public InvalidFieldException( String s  )
    {
        super( s );
    }
}
