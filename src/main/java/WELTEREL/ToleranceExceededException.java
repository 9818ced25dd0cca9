/*
 * Checked exception with no fields, message or constructors of its own.
 */
package WELTEREL;

public class ToleranceExceededException extends Exception{
}
