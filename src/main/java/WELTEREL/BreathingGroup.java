/*
 * Collects BreathingElementInfo elements that share one group number. The group number is -1 until
 * the first add, which adopts that element's number. Later adds with a different number throw, so
 * every element in a non-empty group has the same number. The array constructor applies the same
 * rule in array order and stops at the first mismatch.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BreathingGroup {
    public BreathingGroup() {
        msgObj = JMsg.getInstance();
        grpNum = -1;
        breathGroup = new ArrayList();
    }

    public BreathingGroup(BreathingElementInfo[] grp) throws InvalidValueException {
        msgObj = JMsg.getInstance();
        grpNum = -1;
        breathGroup = new ArrayList();
        try {
           for (int i=0; i < grp.length; i++)
               add(grp[i]);
        }
        catch (InvalidValueException e) {
            throw e;
        }
    }

    public void add(BreathingElementInfo element) throws InvalidValueException  {
        int groupNumber = element.getBreathGroupNum();
        if (grpNum == -1) 
            grpNum = groupNumber; 
        if (groupNumber == grpNum) {
            // No duplicate check is made: adding the same element twice stores it twice, and it is
            // counted twice when group values are summed.
            breathGroup.add(element);
        }
        else 
            throw new InvalidValueException("Breathing Group Number MisMatch for group " + grpNum + ": " + 
                                             groupNumber);
    }

    public int getGroupSize() {
        return breathGroup.size();
    }

    public int getGroupNumber() {
        return grpNum;
    }

    public Iterator getGroupIterator() {
        return breathGroup.iterator();
    }

    /**
     * Logs a header line, then each element's toString in the order the elements were added.
     */
    public void testDriver() {
        Iterator groupIter = getGroupIterator();
        msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "");
        msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "--- Breathing Group Elements ---");
        while(groupIter.hasNext()) {
            BreathingElementInfo e = (BreathingElementInfo) groupIter.next();
            msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, e.toString());
        }
    }

    private JMsg msgObj = null;
    private int grpNum;
    private List breathGroup;
}
