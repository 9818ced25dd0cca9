/*
 * Holds one breathing coefficient row: a group number, a ccs number and a temperature coefficient.
 * The constructor checks both numbers against the static ranges before storing anything. An
 * instance therefore always has a group number in 1..6 and a ccs number in 1..65535, while the
 * coefficient is stored unchecked.
 */
package WELTEREL;

public class BreathingElementInfo {

    public BreathingElementInfo(int breathGroupNum, int ccsNum, double tempCoeff)
    throws InvalidValueException {
        try {
            // The group number is checked first, so a row that is bad in both numbers reports only
            // the group number.
            validateGrpNum(breathGroupNum);
            validateCcsNum(ccsNum);
        }
        catch (InvalidValueException e) {
            throw e;
        }

        this.breathGroupNum = breathGroupNum;
        this.ccsNum = ccsNum;
        this.tempCoeff = tempCoeff;
    }

    //--- Accessor functions

    public int getBreathGroupNum() {
        return breathGroupNum;
    }

    public int getCcsNum() {
        return ccsNum;
    }

    public double getTempCoeff() {
        return tempCoeff;
    }

    //--- Validation functions

    public void validateGrpNum(int breathGroupNum) throws InvalidValueException {
        // Both bounds are inclusive: a group number of 6 passes and 7 throws; a ccs number of
        // 65535 passes and 0 throws.
        if (!((breathGroupNum >= GRP_NUM_MIN) && (breathGroupNum <= GRP_NUM_MAX)))
            throw new InvalidValueException("Invalid Breathing Element Group Number specified: " + breathGroupNum); 
    }

    public void validateCcsNum(int ccsNum) throws InvalidValueException {
        if (!((ccsNum >= CCS_NUM_MIN) && (ccsNum <= CCS_NUM_MAX))) 
            throw new InvalidValueException("Invalid Breathing Element ccs number specified: " + ccsNum); 
    }

    public String toString() {
        return  "breathGroupNum=" + breathGroupNum + 
              "  ccsNum=" + ccsNum + 
              "  tempCoeff=" + tempCoeff;
    }

    //--- Instance Variables

    private int breathGroupNum;
    private int ccsNum;
    private double tempCoeff;

    //--- Static Variables
    static final int GRP_NUM_MIN     = 1;
    static final int GRP_NUM_MAX     = 6;
    static final int CCS_NUM_MIN     = 1;
    static final int CCS_NUM_MAX     = 65535;
}
