/*
 * Holds BreathingGroups with distinct group numbers and turns them into one BreathingFileEntry.
 * computeGroupValues walks the groups in the order they were added. For each group it multiplies
 * every element's value, looked up by ccs number in an ElementInfoTable, by its coefficient and
 * sums the results. It formats the sum to two decimals and writes it to the file field chosen by
 * the group number. Group 1 also sets the calendar and MJD time fields from the given MJD string.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BreathingGroupTable {
    public BreathingGroupTable() {
        msgObj = JMsg.getInstance();
        breathTable = new ArrayList();
        // The pattern always gives at least one integer digit and exactly two decimals, with an
        // explicit minus sign for negative values: 12.3456 formats as "12.35" and -0.5 as "-0.50".
        df = new DecimalFormat("0.00;-0.00");
    }

    public BreathingGroupTable(BreathingGroup[] grpTable) throws InvalidValueException {

        msgObj = JMsg.getInstance();
        breathTable = new ArrayList();
        df = new DecimalFormat("0.00;-0.00");

        try {
            for (int i=0; i < grpTable.length; i++) 
                add(grpTable[i]);
        }
        catch (InvalidValueException e) {
            throw e;
        }
    }

    public void add(BreathingGroup  breathGroup) throws InvalidValueException {

        //--- Get an iterator for the group table

        Iterator tableIter = getTableIterator();

        //--- If Group Number to be added already exists in the table throw exception

        int grpNumber = breathGroup.getGroupNumber();
        // The duplicate check is a linear scan of the groups already added. An empty group reports
        // -1, so two empty groups collide.
        while (tableIter.hasNext()) {
            BreathingGroup tableGroup = (BreathingGroup) tableIter.next();
            int tableGroupNum =  tableGroup.getGroupNumber();
            if (grpNumber == tableGroupNum) {
                throw new InvalidValueException("Duplicate Group Number for group table: " + 
                                                 tableGroupNum);
            }
        }
        breathTable.add(breathGroup);
    }

    public int getTableSize() {
        return breathTable.size();
    }

    public Iterator getTableIterator() {
        return breathTable.iterator();
    }

    public BreathingFileEntry computeGroupValues(ElementInfoTable elemInfoTbl, String mjdTimeStr)
    throws InvalidValueException, InvalidFieldException {
        String grpValueStr = null;
        BreathingElementInfo breathElem =  null;
        ElementInfo elemInfo = null;
        Object obj = null;
        double grpValue = 0;
        double elemValue = 0;
        double mjdTime = 0;
        double julSecs = 0;

        //--- Get an iterator for the group table

        Iterator tableIter = getTableIterator();

        //--- Create an ETFileEntry for Geo Breathing Telemetry

        BreathingFileEntry breathFileEntry = new BreathingFileEntry();

        //--- Iterate over the table, calculating group values and placing them in the
        //--- appropriate location in the geo breathing file entry
        //--- First, get the calender time for set fields in geo breathing

        while (tableIter.hasNext()) {

           //--- Get an iterator over the group

           BreathingGroup breathGroup = (BreathingGroup) tableIter.next();
           Iterator groupIter = breathGroup.getGroupIterator();

           //--- Iterate sequentially over the group, accumulating the
           //--- coefficient-weighted values of its elements in grpValue

           grpValue = 0;
           while (groupIter.hasNext()) {
               breathElem = (BreathingElementInfo)groupIter.next();
               // A ccs number that is missing from the ElementInfoTable throws. A present element
               // with no engineering value makes the whole method return null, and the partly
               // filled entry is dropped.
               if ((elemInfo = elemInfoTbl.getObj(breathElem.getCcsNum())) != null) {
                   if ((obj=elemInfo.getEuValue()) != null) {

                       // A Float value is widened to double. Any other value type throws.
                       if (obj instanceof java.lang.Double)
                           elemValue = ((Double)obj).doubleValue();
                       else if (obj instanceof java.lang.Float)
                           elemValue = ((Float)obj).floatValue();
                       else 
                           throw new InvalidValueException("Breathing Telemetry parameters must be double or float");

                       // For example, values 20.0 and 22.0 with coefficients 0.5 and -0.5 sum to
                       // 10.0 - 11.0 = -1.0, which is formatted as "-1.00".
                       grpValue = grpValue + (elemValue * breathElem.getTempCoeff());
                   }
                   else {
                       //--- No value available for this element
                       return null;
                   }
               }
               else {
                   throw new InvalidValueException("Invalid CCS Number for Breathing Element: " + 
                                                    breathElem.getCcsNum());
               }
           }
           //--- Format Group Value String
           grpValueStr = df.format(grpValue);
           //--- Place group value in appropriate geo breathing field

           switch (breathGroup.getGroupNumber()) {
               // The target field is chosen from the group's own number. An empty group has
               // number -1 and is rejected below.
               case 1:
                   // Only group 1 fills the time fields, so without a group 1 they stay blank. The
                   // MJD string is parsed as a double and passed through TimeConversion to Julian
                   // seconds and then to calendar text. That text must match the 21-character
                   // layout, or setField throws.
                   mjdTime = new Double(mjdTimeStr).doubleValue();
                   TimeConversion time = new TimeConversion();
                   julSecs = time.mjdToJulSecs(mjdTime); 
                   String sogsTime = time.julSecsToSogsChar(julSecs);
                   breathFileEntry.setField(BreathingFileEntry.CAL_TIME_ID, sogsTime);
                   breathFileEntry.setField(BreathingFileEntry.MJD_TIME_ID, mjdTimeStr);
                   breathFileEntry.setField(BreathingFileEntry.AFT_LIGHT_SHLD_ID, grpValueStr);
                   break;
               case 2:
                   breathFileEntry.setField(BreathingFileEntry.TRUSS_AXIAL_DIFF_ID, grpValueStr);
                   break;
               case 3:
                   breathFileEntry.setField(BreathingFileEntry.TRUSS_DIAM_DIFF_ID, grpValueStr);
                   break;
               case 4:
                   breathFileEntry.setField(BreathingFileEntry.AFT_LIGHT_SHRD_ID, grpValueStr);
                   break;
               case 5:
                   breathFileEntry.setField(BreathingFileEntry.FWD_SHLD_ID, grpValueStr);
                   break;
               case 6:
                   breathFileEntry.setField(BreathingFileEntry.LIGHT_SHLD_TEMP_ID, grpValueStr);
                   break;
               default:
                   throw new InvalidValueException("Invalid Breathing Group Number: " + 
                                                    breathGroup.getGroupNumber());
           }
        }
        // Fields for group numbers that are absent from the table stay blank in the returned
        // entry.
        return breathFileEntry;
    }

    //--- Support Functions

    public void testDriver() {
        // Logs a header and then calls each group's testDriver, in table order.
        Iterator tableIter = getTableIterator();
        msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "");
        msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "--- Breathing Table Contents ---");
        while(tableIter.hasNext()) {
            BreathingGroup grp = (BreathingGroup) tableIter.next();
            grp.testDriver();
        }
    }

    private List breathTable;
    private DecimalFormat df;

    JMsg msgObj = null;
}
