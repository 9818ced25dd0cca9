/*
 * Command-line tool that restores a serialized TlmFile and writes its contents, through
 * testDriver, to a dump file named after the input with "_dmp" appended. "-f" names the input file
 * and is required. "-d" names its directory and defaults to "./".
 */
package WELTEREL;

public class DumpSub {

        public static void main(String args[]) {

	    String userDir = "./";
            String inFileName = null;
	    String dumpFileName = null;
	    TlmFile subFile = new TlmFile();

                //--- Get Command Line Parameters

        for (int i=0; i < args.length; i++) {
            if (args[i].equals("-d")) {
		// A flag's value is taken only if a next argument exists and doesn't start with "-".
		// Otherwise the flag is ignored.
		if (!((i == (args.length-1)) || (args[i+1].startsWith("-")))) {
                    userDir = args[++i];
                    // A relative directory gets "./" in front and a trailing "/", so "data"
                    // becomes "./data/", and "./data" becomes "././data/".
                    if (!(args[i].startsWith("/")))
			userDir = "./" + userDir;
                    if (!(args[i].endsWith("/")))
			userDir = userDir + "/";
                }
            } 
	    else if (args[i].equals("-f")) {
	        if (!((i == (args.length-1)) || (args[i+1].startsWith("-")))) {
                    inFileName = args[++i];
                }
            }
        }

	// Without "-f" the tool prints usage and exits with -1 before touching any file.
	if (inFileName == null) {
	    System.out.println("Input File must be specified on command Line");
	    System.out.println("USEAGE: java WELTEREL.DumpSub [-d <directory spec>] -f < file name>");
	    System.exit(-1);
	}
	else {
	     dumpFileName = inFileName + "_dmp";
	}

        //--- Restore serialized SubFile object

	try {
	    // The TlmFile created at declaration is replaced by the restored one. A failure to restore
	    // or to dump prints the path and stack trace and exits with -1.
	    subFile = TlmFile.restore(userDir, inFileName);
	} catch (FileIOException e) {
	    System.out.println("ERROR restoring Subset Data from: " + userDir + inFileName);
	    e.printStackTrace();
	    System.exit(-1);
	}
	try {
	    subFile.testDriver(userDir + dumpFileName);
	} catch (Exception e) {
	    System.out.println("ERROR printing Subset Data from: " + userDir + inFileName);
	    e.printStackTrace();
	    System.exit(-1);
	}
    }
}
