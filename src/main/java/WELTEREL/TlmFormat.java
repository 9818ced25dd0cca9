/*
 * The telemetry format of a packet. The FOF header carries it as one unsigned byte and TlmPacket
 * writes it as a short, so a valid code lies in 0..255.
 */
package WELTEREL;

public class TlmFormat {

    static final int TLM_FMT_MIN = 0;
    static final int TLM_FMT_MAX = 255;

    public void validateTlmFmt(int tlmFmt) throws InvalidValueException {
        if (tlmFmt < TLM_FMT_MIN || tlmFmt > TLM_FMT_MAX)
            throw new InvalidValueException("Invalid Telemetry Format specified: " + tlmFmt);
    }

    public String getTlmFmtStr(int tlmFmt) throws InvalidValueException {
        validateTlmFmt(tlmFmt);
        return String.valueOf(tlmFmt);
    }
}
