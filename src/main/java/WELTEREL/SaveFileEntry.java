/*
 * Builds one fixed-column Save file record by starting from a blank string and overwriting column
 * ranges of the inherited entry. setField checks each value first and writes it only if it passes;
 * otherwise it throws InvalidFieldException and leaves that range untouched. The columns are the
 * mnemonic at 1–4, the MJD time at 6–19 and the EU value from 21 to the end.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

public class SaveFileEntry extends ETFileEntry {

    // static data members
    static final String INIT_VALUE = "                     ";

    static final int SHUTL_MNEM_ID = 1;
    static final int SHUTL_MNEM_LOC = 1;
    static final int SHUTL_MNEM_LEN = 4;

    static final int MJD_TIME_ID = 2;
    /**
     * Each field starts one column past the end of the one before, leaving a single blank
     * separator, so 1 + 4 + 1 = 6 here and 6 + 14 + 1 = 21 for the EU value.
     */
    static final int MJD_TIME_LOC = SHUTL_MNEM_LOC + SHUTL_MNEM_LEN + 1;
    static final int MJD_TIME_LEN = 14;

    static final int EU_VAL_ID = 3;
    static final int EU_VAL_LOC = MJD_TIME_LOC + MJD_TIME_LEN + 1;
    static final int EU_VAL_MAX_LEN = 55;

    public SaveFileEntry() {
	super(INIT_VALUE);
    }
    public void setField(int id, String val) throws InvalidFieldException {

	// local variables
	String msg = null;

	switch(id) {

	    case SHUTL_MNEM_ID: msg = "Invalid Save File Shuttle Mnemonic: " + val;
		                              // The mnemonic must be exactly four characters with an
		                              // uppercase first letter, and the remaining three must parse
		                              // as an integer.
		                              if(val.length() == SHUTL_MNEM_LEN &&
						 Character.isLetter(val.charAt(0)) &&
						 Character.isUpperCase(val.charAt(0))) {

						try {
						    new Integer(val.substring(1));
						    entry.replace(SHUTL_MNEM_LOC,SHUTL_MNEM_LOC+SHUTL_MNEM_LEN,val);
						    msg = null;
						 }
						 catch (NumberFormatException e) {
						    msgObj.printMessage(JMsg.Severity.F, JMsg.Type.BADVAL, e.toString());
						 }
					      }
					      break;
	    case MJD_TIME_ID:     int len;
				  msg = "Invalid Save File MJD Time: " + val;
				  if(val.indexOf('-') == -1) {
				      try {
					  validateRealStr(val);
					  // The value is written only when its decimal point sits at the expected
					  // column. Shorter values get trailing zeros, so a 9-character value gets 5
					  // appended, and longer values are cut to 14 characters.
					  if(val.indexOf('.') == MJD_DEC_PT_LOC) {
					      len = val.length();
					      // pad with trailing zeros up to full time length
					      if(len < MJD_TIME_LEN) {
						 for(int i=0;i<(MJD_TIME_LEN-len);i++) {
						    val = val.concat("0");
						 }
					      }
					      entry.replace(MJD_TIME_LOC, MJD_TIME_LOC + MJD_TIME_LEN, val.substring(0,MJD_TIME_LEN));
					      msg = null;
					  }
				      } catch (InvalidValueException ee) { } }
				      break;
	    case EU_VAL_ID    :     msg = "Invalid Save File EU Value: " + val;
				  if(val.length() <= EU_VAL_MAX_LEN) {
				      // Replaces everything from column 21 to the current end of the record, so
				      // the record's length follows the length of the EU value.
				      entry.replace(EU_VAL_LOC, entry.length(), val);
				      msg = null;
				  }
				  break;
	   default         :      msg = "Invalid Save File Field Id: " + id; break;
	}
	if (msg != null) throw new InvalidFieldException(msg);
    }
    public String getMjdTime() {
	return entry.substring(MJD_TIME_LOC, MJD_TIME_LOC + MJD_TIME_LEN);
    }
}
