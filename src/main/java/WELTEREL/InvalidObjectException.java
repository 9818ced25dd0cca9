/*
 * Checked exception whose only content is the caller-supplied message text.
 */
package WELTEREL;

public class InvalidObjectException extends Exception
{
    public InvalidObjectException( String s  )
    {
        super( s );
    }
}
