package WELTEREL;

import OPUS.JOPUS.JMsg;

public class SavResFileVal extends ResFileVal {

   // private members
   private String genSave;
   private String genBreath;


   // constructors
   public SavResFileVal(String processName, String[] commandArgs)
	    throws InvalidValueException, ExitSuccessException {

      // call super class constructor
      super(processName,commandArgs);

      // make sure there is a resource file line for generating save and breathing files switches
      try {
          // get resource name/value pair for flag specifying whether to generate Save files
          genSave = papp.getResourceValue("GENERATE_SAVE_FILES");

          // get resource name/value pair for flag specifying whether to generate Breathing files
          genBreath = papp.getResourceValue("GENERATE_BREATHING_FILES");

	  // destroy Resource file object
	  papp.destroy();
      }
      catch(Exception e) {
	 msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
	 // destroy Resource file object
	 papp.destroy();
	 throw new InvalidValueException("Problem Reading from resource file");
      }

      // make sure at least one of the files is desired to be produced
      if(!generateSaveFile() && !generateBreathingFile()) {
	 msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
	 "Neither Save/Breathing switch in Resource File set to (Y)es");
	 msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
	 "Save/Breathing files will  NOT  be produced");
	 throw new ExitSuccessException("Neither Save/Breathing switch in Resource File set to (Y)es");
      }

      // this object may only be used by the SAVENG process
      if(processName.compareToIgnoreCase("SAVENG") != 0)
	 throw new InvalidValueException("SavResFileVal object can not be used by " +
					 "process: " + processName);
   }


   // public methods

   // return flag specifying whether to generate Save files
   public boolean generateSaveFile() {

      // local variable
      char gsc = '\0';

      // true if first character is Y
      gsc = Character.toUpperCase(genSave.charAt(0));
      if(gsc == 'Y')
          return true;
      else
	  return false;
   }

   // return flag specifying whether to generate Breathing files
   public boolean generateBreathingFile() {

      // local variable
      char gbc = '\0';

      // true if first character is Y
      gbc = Character.toUpperCase(genBreath.charAt(0));
      if(gbc == 'Y')
          return true;
      else
	  return false;
   }
}
