package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

public class SavFofConvertor extends FofConvertor {

    // static members
    static final String SAV_FILE_NAME_PREFIX = "eng_save_____";
    static final String BRE_FILE_NAME_PREFIX = "breathing____";
    static final String FILE_NAME_EXTENSION = "fof";
    // breathing interval in days (five minutes)
    static final double BREATHING_INTERVAL = 0.00347222222;


    // private  members
    private ETFile savFile = null;
    private String savFileName = null;

    private ETFile breFile = null;
    private String breFileName = null;

    private SavElementInfo savElemInfo = null;
    private SavResFileVal savResFileVal = null;
    private SavTlmRelation savTlmRel = null;

    private BreathingGroupTable breGrpTbl = null;
    private BreathingGroup breGrp = null;
    private BreathingElementInfo breElemInfo = null;
    private BreathCoeffRelation breCoeffRel = null;


    // constructor
    public SavFofConvertor(String fname, String appCode, String[] args)    throws InvalidValueException,
										   ExitSuccessException {
        super(fname);

        try {

            // create object to read all resource file info
            savResFileVal = new SavResFileVal(appCode, args);

	    // get location of FOF output file
	    outFileSpec = savResFileVal.getOutpath();

	    // get location of FOF input file
	    inFileSpec = savResFileVal.getInpath();

            // create input data streams needed to read the FOF header,
            // packet and element data from the input FOF file
            createDataStreams(inFileSpec + fname);

            // create object to access info from SaveTelemetry relation
            savTlmRel = new SavTlmRelation(savResFileVal, elemInfoTbl);

            // create output file object needed to generate a Save file
            if(savResFileVal.generateSaveFile()) {
                savFileName = SAV_FILE_NAME_PREFIX +
                    fname.substring(3,13) + FILE_NAME_EXTENSION;
                savFile = new ETFile();
            }

            // create output file object needed to generate a Breathing file
            if(savResFileVal.generateBreathingFile()) {
                breFileName = BRE_FILE_NAME_PREFIX + fname.substring(3,13) +
                    FILE_NAME_EXTENSION;
                breFile = new ETFile();

                // create table to hold breathing group info
                breGrpTbl = new BreathingGroupTable();

                // create object to create breathing group info
                breCoeffRel = new BreathCoeffRelation(savResFileVal,breGrpTbl);
           }
        }
        catch (InvalidValueException e) {
            // re-throw exception
            throw e;
        }
        catch (ExitSuccessException e) {
            // re-throw exception
            throw e;
        }
    }

    // public accessors
    public String getSaveFileName()       { return savFileName; }
    public String getBreathingFileName()  { return breFileName; }
    public String getOutFileLocation()    { return outFileSpec;  }
    public String getInFileLocation()     { return inFileSpec;   }

    public void convert()   throws InvalidValueException,
                                   ExitSuccessException,
                                   ToleranceExceededException {

        // local variables
	double packetTime = 0.0, lastTime = 0.0, lastBreathTime = 0.0;
        int ccsNum;
        int flags;
        String euVal = null;
	String mjdTime = null;
	boolean firstPkt = true;
	int numElem;
	String dangle = null;
	String outName = null, outKind = null;

	boolean generateSavFile = savResFileVal.generateSaveFile();
	boolean generateBreFile = savResFileVal.generateBreathingFile();

	BreathingFileEntry breEntry = null;

	// open the associated Save File, if desired
	try {
	    if(generateSavFile) {
		savFile.openOutFile(outFileSpec,savFileName);
	    }
	}
	catch (Exception e) {
	    throw new InvalidValueException(
		"Error in generation of Save File: " +
		 outFileSpec + savFileName);
	}

	// loop until no more data to read from FOF file
	try {

	    while (true) {

		// end of file is signalled by an EOFException
		fofHdr.read(dis);

		// get time stamp
		packetTime = fofHdr.getPacketTime();
		mjdTime = String.valueOf(packetTime);

		// get number of elements in packet
		numElem = fofHdr.getNumElements();

		// detect if there are any backward time jumps in FOF file
		if(firstPkt) {
		   lastTime = packetTime;
		   lastBreathTime = packetTime;
		   firstPkt = false;
		}
                else if ( (packetTime - lastTime) < 0) {
                   String buf = "FOF File contains " +
                                "backward time jumps; File will not " +
                                "be converted";
                   msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, buf);
                   buf = "Backward time jump is from " + lastTime + " to " +
                          packetTime;
                   throw new InvalidValueException(buf);
	        }
		else
		    lastTime = packetTime;

		// loop over read all FOF element data
		for(int i=1; i<=numElem; i++) {

		    // read next element of data and
		    // get needed items of info from FOF element object
		    fofElem.read(dis);
                    ccsNum= fofElem.getNumericId();

		    if ((savElemInfo =
			(SavElementInfo) elemInfoTbl.getObj(ccsNum)) != null) {

		         int rawVal = fofElem.getRawValue();
		         flags = fofElem.getFlags();

			 switch(savElemInfo.keepElement(rawVal,flags,MF_CNTR_ID1,MF_CNTR_ID2,
							ccsNum,
							savResFileVal.
							dropLastValBeforeGap())
				)
			 {
			     // keep the data
			     case ElementInfo.KEEP_ELEM: numGoodElem++;

				 /* get humanized value for element in one of
				    the following data types: float, double,
				    string or int */
				    if(savElemInfo.getRawFlg() == 'Y')
					euVal = String.valueOf(rawVal);
				    else {
					euValObj = fofElem.getEuValue();
					switch(fofElem.getEuType())
					{
					    case 'F': euVal = String.valueOf(euValObj);
						       break;
					    case 'D': euVal = String.valueOf(euValObj);
						       break;
					    case 'C': euVal = String.valueOf(euValObj);
						       break;
					    case 'N': euVal = String.valueOf(rawVal);
						       break;
					    default:  throw new InvalidValueException("Invalid FOF EU Type: " +
									      fofElem.getEuType());
					}

					// set the EU value to avoid recalculating it
					savElemInfo.setEuValue(euValObj);
				    }


				    // create Save File entry for element and
				    // write it to the output save file stream
				    if(generateSavFile && savElemInfo.getSaveType().compareToIgnoreCase(SavElementInfo.ENG_SAVE_TYPE) == 0) {
					SaveFileEntry saveEntry = new SaveFileEntry();
					saveEntry.setField(SaveFileEntry.SHUTL_MNEM_ID,savElemInfo.getShortMnem());
					saveEntry.setField(SaveFileEntry.MJD_TIME_ID,mjdTime);
					saveEntry.setField(SaveFileEntry.EU_VAL_ID,euVal);
					try {
					   savFile.writeEntry(saveEntry);
					}
					catch (Exception e) {
	 				   throw new InvalidValueException(
						    "Error in generation of Save File: " +
						    (savFile.getOutFileName()));
				        }
				    }

			             // set raw value and add element info to table
				     savElemInfo.setRawValue(rawVal);
				     elemInfoTbl.add(savElemInfo);

				     break;

				     // drop the data
			     case ElementInfo.DISCARD_FOR_BAD_QUAL: numBadElem++;
				     break;

			     // drop the data
			     case ElementInfo.DISCARD_FOR_LAST_VAL_BEFORE_GAP: numDroppedElem++;
				     break;

			     // runaway case
			     default: break;

			 }


		    } else {

			// element is not of interest to us therefore just skip over data

		    }

		} // end for loop

		// generate and add a Breathing file record if time is a breathing packet time
		// by computing the breathing group values for all elements contained within the group
		if(generateBreFile && ((packetTime - lastBreathTime) >= BREATHING_INTERVAL)) {
		    breEntry = breGrpTbl.computeGroupValues(elemInfoTbl,mjdTime);
		    if(breEntry != null) {
			breFile.add(breEntry);
			lastBreathTime = packetTime;
		    }
		}
            }
        }

        // catch exception thrown when end of file reached
        catch (EOFException e) {

	    // print conversion summary, if acceptable
	    if(savResFileVal.printFofConversionSummary())
		printFofConversionSummary();

	    //
	    // check quality of FOF file versus tolerances
	    //
	    try {
		checkTolerances();
	    }

	    // catch ToleranceExceeded exception
	    catch(ToleranceExceededException tee) {

		 /* rename associated output Save File and FOF
		    file with dangle, indicating file of questionable quality */
		dangle = savResFileVal.getQuestionableDataDangle();

		 // append dangle to save file name
		 savFileName += dangle;
		 breFileName += dangle;


		 // try renaming the associated EngSave file, if desired
		 // and renaming the FOF file
		 try {

		     if(generateSavFile) {
			 savFile.renameOutFile(dangle);
		     }

		    fofFile = new File(inFileSpec+fofFileName);
		    badFofFile = new File(inFileSpec+fofFileName+dangle);
		    if(!fofFile.renameTo(badFofFile)) {
			throw new IOException("FOF file not renamed");
		    }
		 }
                 // catch file I/O exception
		 catch(FileIOException exc) {
		     throw new InvalidValueException("Error in generation of Save File: " +
		     (savFile.getOutFileName()));
		 }
		 // catch all other exceptions
                 catch (Exception exc) {
		    msgObj.printMessage(JMsg.Severity.F, JMsg.Type.FIO, exc.toString());
                    throw new InvalidValueException("Error renaming FOF file " +
						    "to indicate bad quality");
                 }
	    }

            // catch invalid value exception thrown from check tolerance method
            catch(InvalidValueException ex) {
		throw ex;
	    }


	    try {

		 // delete output save file if there are no good elems
		 // of interest for Save File
		 if(generateSavFile && numGoodElem < 1) {

		    // set the names needed by exception in case there is a problem
		    outName = savFileName;
		    outKind = "Save File: ";

		    // delete the output Save file
		    savFile.deleteOutFile();

		    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
					"   No elements of interest of sufficient quality " +
					"were encountered in FOF File");
		    msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
					"   Save File will  NOT  be produced");
		 }


		 // generate and write Breathing Files, if desired
		 if(generateBreFile) {
		     if(numGoodElem > 0) {

			 // set the names needed by exception in case there is a problem
			 outName = breFileName;
			 outKind = "Breathing File: ";

			 // generate last breathing group entry, if more than
			 // half a breathing interval has passed since the previous one
			 if(packetTime - lastBreathTime > (BREATHING_INTERVAL/2)) {
			     try {
				 breEntry = breGrpTbl.computeGroupValues(elemInfoTbl,mjdTime);
				 if(breEntry != null) {
				     breFile.add(breEntry);
				     lastBreathTime = packetTime;
				 }
			     }
			     catch(Exception ex) {
				 msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, ex.toString());
				 throw new InvalidValueException("Error computing "+
								 "Breathing Group values");
			     }
			 }


			 // generate and close output Breathing file
			 breFile.writeFile(outFileSpec,breFileName);
		     } else {
			 msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
					     "   No elements of interest of sufficient quality "+
					     "were encountered in FOF File");
			 msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
					     "   Breathing Files will  NOT  be produced");
		    }
		 }

		// throw exception indicating successful exit due to tolerances exceeded
		 if(tolerancesExceeded) {
                   throw new ToleranceExceededException();
                }

                // otherwise throw exception indicating successful exit and no need
		// for any further processing
                else {
                   throw new ExitSuccessException();
                }
	    }
            // catch file I/O exception
	    catch(FileIOException exc) {
		throw new InvalidValueException("Error writing to " +
		    outKind + outFileSpec + outName);
	    }
	}

	// catch InvalidFieldException exception thrown when setting a Save File entry field
        catch (InvalidFieldException e) {
	    try {
		if(generateSavFile) {
		    savFile.deleteOutFile();
		}
	    }
	    catch (Exception excep) { throw new InvalidValueException("Error deleting Save File"); }

	    msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
	    throw new InvalidValueException("Error setting Save/Breathing File Entry field");
	}

	// catch all other exceptions
        catch (Exception e) {
	    e.printStackTrace();
	    try {
		if(generateSavFile) {
		    savFile.deleteOutFile();
		}
	    }
	    catch (Exception exc) { throw new InvalidValueException("Error deleting Save File"); }

	    msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE, e.toString());
	    throw new InvalidValueException("Error in SAVENG Process");
        }

	// always close the associated output Save file and
	// close input data streams and close input FOF file
	finally {
	    try {
		if(generateSavFile) {
		    savFile.closeOutFile();
		}
		dis.close();
		fofElem.closeStream();
	    }
	    catch (Exception excep) { throw new InvalidValueException("Error closing FOF/Save file"); }
	}
    }

    private void printFofConversionSummary() {

	// set number of total elements of interest
	numTotalElemOfInterest = numGoodElem + numBadElem + numDroppedElem;

	// set total bad and dropped elements of interest
	numDiscardedElem = numBadElem + numDroppedElem;

	// output conversion summary header
	msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
	    "CONVERSION SUMMARY:");

	// output number of elements of interest
	String sline = "   Number of elements of interest is: " + numTotalElemOfInterest;
	msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,sline);

	// output number of good elements in file
	sline = "   Number of good elements is: " + numGoodElem;
	msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,sline);

	// output number of bad elements in file
	sline = "   Number of bad elements is: " + numBadElem;
	msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,sline);

	// output number of dropped elements in file
	sline = "   Number of dropped elements is: " + numDroppedElem;
	msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,sline);

	// output total number of discarded elements in file
	sline = "   *** Total Number of elements of interest discarded is: " + numDiscardedElem;
	msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,sline);
    }

    public void checkTolerances()   throws ToleranceExceededException,
					   InvalidValueException {

	// set number of total elements of interest
	numTotalElemOfInterest = numGoodElem + numBadElem + numDroppedElem;

	// do check only if there was at least one element of interest in the FOF file
	if(numTotalElemOfInterest > 0) {
	   /* determine whether to check the quality of
	      FOF file versus data tolerances or not */
	   if(savResFileVal.checkTolerances()) {

	       // get the tolerances from the resource file
	       badElemTolerance = savResFileVal.getBadElemTolerance();
	       droppedElemTolerance = savResFileVal.getDroppedElemTolerance();
	       discardedElemTolerance = savResFileVal.getDiscardedElemTolerance();

	       // set total number of discarded elements of interest
	       numDiscardedElem = numBadElem + numDroppedElem;

	       // compute percentages of bad, dropped and discarded elements of interest
	       percentBadElem = ((float) numBadElem / numTotalElemOfInterest) * 100;
	       percentDroppedElem = ((float) numDroppedElem / numTotalElemOfInterest) * 100;
	       percentDiscardedElem = ((float) numDiscardedElem / numTotalElemOfInterest) * 100;

	       // output FOF quality summary, if desired
	       if(savResFileVal.printFofQualitySummary()) {
		   // output quality summary header
		   msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
		       "QUALITY SUMMARY:");

		   // output number of bad elements in file as percentage of elements of interest
		   String sline = "   Elements of interest dropped due to bad quality is: " +
				  decFmt.format(percentBadElem) + " %";
		   msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,sline);

		   // output number of dropped elements in file as percentage of elements of interest
		   sline = "   Elements of interest dropped due to last value before gap is: "+
			   decFmt.format(percentDroppedElem) + " %";
		   msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,sline);

		   // output total percentage of discarded elements in file
		   sline = "   *** Total Percentage of Elements of interest discarded is: "+
			   decFmt.format(percentDiscardedElem) + " %";
		   msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,sline);
	       }

	       // determine validity of data by checking quality with specified tolerances
	       msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
		   "DISPOSITION:");
	       if(percentBadElem > badElemTolerance) {
		   tolerancesExceeded = true;
		   String sline = "   Bad Element Tolerance of " + decFmt.format(badElemTolerance)
				  + " % exceeded. " + "Percentage is: " + decFmt.format(percentBadElem) +
				  " %";
		   msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,sline);
	       }
	       if(savResFileVal.dropLastValBeforeGap() && (percentDroppedElem > droppedElemTolerance)) {
		   tolerancesExceeded = true;
		   String sline = "   Dropped Element Tolerance of " + decFmt.format(droppedElemTolerance)
				  + " % exceeded. " + "Percentage is: " + decFmt.format(percentDroppedElem) +
				  " %";
		   msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,sline);
	       }
	       if(percentDiscardedElem > discardedElemTolerance) {
		   tolerancesExceeded = true;
		   String sline = "   Discarded Element Tolerance of " + decFmt.format(discardedElemTolerance)
				  + " % exceeded. " + "Percentage is: " + decFmt.format(percentDiscardedElem) +
				  " %";
	           msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,sline);
	       }
	       if(tolerancesExceeded) {
		   msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
		       "   *** FOF File is of questionable quality; Consult with CCS ***");
		   throw new ToleranceExceededException();
	       }
	       else {
		 msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
		       "   *** FOF File is of quality desired to produce Save/Breathing files ***");
	       }
	   }
	   else {
	       msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
		   "DISPOSITION:");
	       msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
		   " *** FOF File Tolerances not desired to be checked; file assumed to be OK ***");
	   }
        }
	else {
	   msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
	       "DISPOSITION:");
	   String sline = "   *** FOF File contains no elements of interest to generate Save/Breathing Files ***";
	   msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, sline);
	}
    }


    public void destroyObject() {
	savFile = null;
	savFileName = null;
	breFile = null;
	breFileName = null;
	savElemInfo = null;
	savResFileVal = null;
	savTlmRel = null;
	breGrpTbl = null;
	breGrp = null;
	breElemInfo = null;
	breCoeffRel = null;
	super.destroyObject();
    }
}
