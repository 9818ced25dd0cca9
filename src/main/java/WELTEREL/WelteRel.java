/*
 * Command-line entry point that selects and runs an FOF converter for one file. main reads the
 * process name from args[0] and a 12-character base name from args[1]. It maps FGSENG and ASTENG
 * to SubFofConvertor and SAVENG to SavFofConvertor, and requires values for the "-i" and "-u"
 * options. The converter is built with the base name plus ".fof_done" and the full argument array,
 * and convert is called. destroyObject then runs whenever the object was built. The exit status
 * reports how convert ended.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

public class WelteRel {

    public static void main(String args[]) {

        FofConvertor    fofConvertor = null;

        JMsg msgObj = JMsg.getInstance();
        msgObj.setReportLevel(JMsg.ReportLevel.ALL);

        // The status starts at 1 and is never changed when convert returns normally. Only an
        // ExitSuccessException produces status 0.
        int retStat = 1;
        boolean argsValid = true;

        //--- Perform Command Line Checks
        //
        //--- Get Command Line Parameters

        // A missing argument is taken as empty, so the checks below reject it.
        String processName = (args.length > 0) ? args[0] : "";
        String basename = (args.length > 1) ? args[1] : "";

        msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "----- " + processName.toUpperCase() + 
                                                             " Started for FOF File: " + basename + " -----");

        //--- 1 = subset conversion (FGSENG/ASTENG), 2 = SAV conversion (SAVENG)
        int convertorMode = 0;
        // Names are compared ignoring case, so "saveng" also selects SAV mode.
        if (processName.compareToIgnoreCase("FGSENG") == 0) {
            convertorMode = 1;
        }
        else if (processName.compareToIgnoreCase("ASTENG") == 0) {
            convertorMode = 1;
        }
        else if (processName.compareToIgnoreCase("SAVENG") == 0) {
            convertorMode = 2;
        }
        else {
            argsValid = false;
            String errTxt = "Invalid Process Name: " + processName;
            msgObj.printMessage(JMsg.Severity.F, JMsg.Type.BADVAL, errTxt);
        }

        if (argsValid) {
            if (basename.length() != 12) {
                argsValid = false;
                String errTxt = "Invalid Fof File Root Name: " + basename;
                msgObj.printMessage(JMsg.Severity.F, JMsg.Type.BADVAL, errTxt);
            }
            else {
                //--- Get Start IOR and PID from command Line args

                String ior = "";
                String iorParm = "-i";
                String pid = "";
                String pidParm = "-u";

                // Scanning starts after the two fixed arguments. The value after a flag is
                // consumed so it is never read as a flag itself, and a repeated flag keeps its
                // last value. A flag given as the final argument leaves its value empty.
                for (int i=2; i < args.length; i++) {
                    if (args[i].equals(iorParm)) {
                        ior = (i + 1 < args.length) ? args[++i] : "";
                    }
                    else if (args[i].equals(pidParm)) {
                        pid = (i + 1 < args.length) ? args[++i] : "";
                    }
                }

                //--- IOR and PID must be included on command line

                if ((ior.equals("")) || (pid.equals(""))) {
                    argsValid = false;
                    String errTxt;
                    if (ior.equals("")) {
                        errTxt = "IOR missing from command line arguments";
                    }
                    else {
                        errTxt = "PID missing from command line arguments";
                    }
                    msgObj.printMessage(JMsg.Severity.F, JMsg.Type.MISSING, errTxt);
                }
            }
        }

        //--- Process argument values which aren't valid

        if (!argsValid) {
            // Invalid arguments still print the completion banner before exiting with status 1.
            msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "----- " + processName.toUpperCase() + 
                                " Completed for FOF File: " + basename + " -----");
            System.exit(retStat);
        }

        //--- Create Object to read FOF, convert data to local format and store subset data

        String doneFileName = basename + ".fof_done";

        try {
            // convertorMode can only be 1 or 2 here, because an invalid process name exits above.
            if (convertorMode == 1)
                 fofConvertor = new SubFofConvertor(doneFileName, processName, args);
            else
                 fofConvertor = new SavFofConvertor(doneFileName, processName, args);

            //--- If Reads are a problem the console will have errors printed
            //--- Otherwise create the subset files from FOF 

            fofConvertor.convert();

        } catch (HoldForMscFileException e) {
            // HoldForMscFileException maps to 2, ExitSuccessException to 0 and
            // ToleranceExceededException to 1 without logging. Any other exception also maps to 1,
            // with its text logged and its stack trace printed.
            retStat = 2; // not completion status

        } catch (ExitSuccessException e2) {
            // filter out success exceptions
            retStat = 0;

        } catch (ToleranceExceededException ee) {
            // firm error
            // just make the pipeline nogo
            retStat = 1;

        } catch (Exception e) {
           retStat = 1;
           String errTxt = e.toString();
           msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, errTxt);
           e.printStackTrace();

        }
        // fofConvertor is still null when the converter's constructor threw, so in that case there is
        // nothing to destroy.
        if (fofConvertor != null) {
            fofConvertor.destroyObject();
            fofConvertor = null;
        }

        msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "----- " + 
                                    processName.toUpperCase() + " Completed for FOF File: " + 
                                    basename + " -----");
        System.exit(retStat);
    }
}
