/*
 * Checked exception carrying no message or cause; only its type informs callers.
 */
package WELTEREL;

public class HoldForMscFileException extends Exception
{
  public HoldForMscFileException()
  {
  }
}
