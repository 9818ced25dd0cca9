/*
 * Builds one fixed-width text record of the breathing file in the entry buffer inherited from
 * ETFileEntry, which starts as the blank INIT_VALUE. setField checks the text given for one field
 * id against that field's format and writes it at the field's fixed offset. Text that doesn't fit
 * raises an InvalidFieldException with a message naming the field. Temperature fields go through
 * checkTemp, which cuts or pads them to two decimals and right-justifies them in a 7-character
 * slot. getMjdTime reads back the 11-character MJD slot.
 */
package WELTEREL;

public class BreathingFileEntry extends ETFileEntry {

    public BreathingFileEntry() {
        super(INIT_VALUE);
    }

    /**
     * Each case sets errMsg first and clears it to null only after a successful write. Any path
     * that ends without writing therefore reaches the single throw at the bottom of the method.
     */
    public void setField(int fieldId, String fieldStr) throws InvalidFieldException {
        String errMsg;
        switch (fieldId) {
            case CAL_TIME_ID:
                boolean numStr = true;
                errMsg = "Invalid Breathing File Calender Time: " + fieldStr;
                // The calendar time must be exactly 21 characters, shaped dddd.ddd:dd:dd:dd.ddd.
                // That means digits everywhere except positions 4, 8, 11, 14 and 17, which must
                // hold '.', ':', ':', ':' and '.'.
                if (fieldStr.length() == CAL_TIME_LEN) {
                    for (int i=0; i < fieldStr.length(); i++) {
                        if (!((i == 4) || (i == 8) || (i == 11) || (i == 14) || (i == 17))) {
                            if (!Character.isDigit(fieldStr.charAt(i))) {
                                numStr = false;
                                break;
                            }
                        }
                    }
                    if (numStr) {
                        if ((fieldStr.charAt(4) == '.') && (fieldStr.charAt(8) == ':') &&
                            (fieldStr.charAt(11) == ':') && (fieldStr.charAt(14) == ':') &&
                            (fieldStr.charAt(17) == '.')) {
                                // The text is written at offsets 1 through 21, so offset 0 keeps
                                // its blank.
                                entry.replace(CAL_TIME_LOC, CAL_TIME_LOC + CAL_TIME_LEN, fieldStr);
                                errMsg = null;
                        }
                    }
                }
                break;

            case MJD_TIME_ID:
                boolean realStr = true;
                errMsg = "Invalid Breathing File MJD Time: " + fieldStr;
                //
                //--- Is Date a Real String?
                //
                if (fieldStr.indexOf('-') == -1) {
                    try {
                        validateRealStr(fieldStr);
                    }
                    catch (InvalidValueException e) {
                        realStr = false;
                    }
                    if (realStr) {
                        // The decimal point must be at index 5, meaning exactly five integer
                        // digits. A shorter string is right-padded with zeros to 11 characters:
                        // "51234.5" becomes "51234.50000". A longer one is cut to its first 11
                        // characters.
                        if (fieldStr.indexOf('.') == MJD_DEC_PT_LOC) {
                           //--- Copy first 11 characters into SOGS entry
                           if (fieldStr.length() < MJD_TIME_LEN) {
                               int actLen = fieldStr.length();
                               for (int i=0; i < (MJD_TIME_LEN - actLen); i++)
                                   fieldStr = fieldStr.concat("0");
                           }
                           entry.replace(MJD_TIME_LOC, MJD_TIME_LOC+MJD_TIME_LEN, fieldStr.substring(0,MJD_TIME_LEN));
                           errMsg = null;
                       }
                    }
                }
                break;

            case AFT_LIGHT_SHLD_ID:
                errMsg = "Invalid Breathing File Aft Light Shield temp: " + fieldStr;
                try {
                    checkTemp(fieldStr, AFT_LIGHT_SHLD_LOC);
                    errMsg = null;
                }
                catch (InvalidValueException e) {}
                break;

            case TRUSS_AXIAL_DIFF_ID:
                errMsg = "Invalid Breathing File Truss Axial Diff temp: " + fieldStr;
                try {
                    checkTemp(fieldStr, TRUSS_AXIAL_DIFF_LOC);
                    errMsg = null;
                }
                catch (InvalidValueException e) {}
                break;

            case TRUSS_DIAM_DIFF_ID:
                errMsg = "Invalid Breathing File Truss Diam Diff temp: " + fieldStr;
                try {
                    checkTemp(fieldStr, TRUSS_DIAM_DIFF_LOC);
                    errMsg = null;
                }
                catch (InvalidValueException e) {}
                break;

            case AFT_LIGHT_SHRD_ID:
                errMsg = "Invalid Breathing File Aft Light Shroud temp: " + fieldStr;
                try {
                    checkTemp(fieldStr, AFT_LIGHT_SHRD_LOC);
                    errMsg = null;
                }
                catch (InvalidValueException e) {}
                break;

            case FWD_SHLD_ID:
                errMsg = "Invalid Breathing File Forward Shield temp: " + fieldStr;
                try {
                    checkTemp(fieldStr, FWD_SHLD_LOC);
                    errMsg = null;
                }
                catch (InvalidValueException e) {}
                break;

            case LIGHT_SHLD_TEMP_ID:
                errMsg = "Invalid Breathing File All Light Shield temp: " + fieldStr;
                try {
                    checkTemp(fieldStr, LIGHT_SHLD_TEMP_LOC);
                    errMsg = null;
                }
                catch (InvalidValueException e) {}
                break;

            default:
                errMsg = "Invalid Breathing File Entry Field Id: " + fieldId;
                break;
        }
        if (errMsg != null) {
            throw new InvalidFieldException(errMsg);
        }
    }
    //
    // Private Functions
    //
    private void checkTemp(String tempStr, int locId) throws InvalidValueException {
        boolean realStr = true;

        //--- Is temp a Real String?

        try {
            // Any rejection from validateRealStr propagates, and setField then reports the field
            // as invalid.
            validateRealStr(tempStr);
        }
        catch (InvalidValueException e) {
            throw e;
        }
        int periodIdx = tempStr.indexOf('.');
        int strLen = tempStr.length();
        // The value is first given a point with digits on both sides: "12" becomes "12.00", ".5"
        // becomes "0.5" and "7." becomes "7.00".
        if (periodIdx == -1) {
            tempStr = tempStr + ".00";
        }
        else if (periodIdx == 0) {
            tempStr = "0" + tempStr;
        }
        else if (periodIdx == (strLen-1)) {
            tempStr = tempStr + "00";
        }
        periodIdx = tempStr.indexOf('.');
        strLen = tempStr.length();
        // Decimals are cut, not rounded, to exactly two: "3.146" becomes "3.14". Only one decimal
        // digit can remain when the length is short, so appending a single "0" is enough, as in
        // "0.5" to "0.50".
        if ((periodIdx+3) < strLen)
            tempStr = tempStr.substring(0, periodIdx+3);
        else if ((periodIdx+3) > strLen) 
            tempStr = tempStr + "0";

        strLen = tempStr.length();
        // The result is right-justified in the 7-character slot, and the positions to its left
        // are blanked. For example "3.14" has padLen 3 and is written at locId+3 through
        // locId+6. "-123.45" fills the slot exactly, and "12345.67" throws.
        if (strLen <= TEMP_LENGTH_MAX) {
            int padLen = TEMP_LENGTH_MAX - strLen;
            entry.replace(locId, locId + TEMP_LENGTH_MAX, INIT_VALUE.substring(0, padLen) + tempStr);
        }
        else
            throw new InvalidValueException("Invalid Temperature Value for Breathing File: " + tempStr); 
    }

    /**
     * Returns offsets 24 through 34, the same 11 characters that the MJD case writes.
     */
    public String getMjdTime() {
        return entry.substring(MJD_TIME_LOC, MJD_TIME_LOC + MJD_TIME_LEN);
    }

    //--- Static Variables
    static final String INIT_VALUE = "                                                                             ";
    static final int TEMP_LENGTH_MAX = 7;
    //
    //--- Fields ID's and positions
    //
    static final int CAL_TIME_ID = 1;
    static final int CAL_TIME_LOC = 1;
    static final int CAL_TIME_LEN = 21;

    static final int MJD_TIME_ID = 2;
    static final int MJD_TIME_LOC = 24;
    static final int MJD_TIME_LEN = 11;

    static final int AFT_LIGHT_SHLD_ID = 3;
    /**
     * The temperature slots start 7 apart (35, 42, 49, 56, 63, 70), matching TEMP_LENGTH_MAX, so
     * adjacent slots touch without overlapping.
     */
    static final int AFT_LIGHT_SHLD_LOC = 35;

    static final int TRUSS_AXIAL_DIFF_ID = 4;
    static final int TRUSS_AXIAL_DIFF_LOC = 42;

    static final int TRUSS_DIAM_DIFF_ID = 5;
    static final int TRUSS_DIAM_DIFF_LOC = 49;

    static final int AFT_LIGHT_SHRD_ID = 6;
    static final int AFT_LIGHT_SHRD_LOC = 56;

    static final int FWD_SHLD_ID = 7;
    static final int FWD_SHLD_LOC = 63;

    static final int LIGHT_SHLD_TEMP_ID = 8;
    static final int LIGHT_SHLD_TEMP_LOC = 70;
}
