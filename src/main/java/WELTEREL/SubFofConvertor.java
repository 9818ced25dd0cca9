/*
 * Converts one FOF telemetry file into a pair of subset output files, process data and index data,
 * for the single telemetry type named in a resource file. The constructor reads the resource
 * settings, opens the input streams, builds the lookup relations and creates a temporary output
 * stream. convert() then reads packet headers and elements in order until end of file. It drops
 * duplicates, turns runs of gap packets into bounding marker packets, and keeps only the elements
 * found in elemInfoTbl. At end of file it prints summaries, checks quality tolerances, closes
 * streams, and either renames or deletes the output. convert() always ends by throwing an
 * exception that reports the outcome; destroyObject() releases everything afterward.
 */
package WELTEREL;

import OPUS.JOPUS.JMsg;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/* Converts a FOF File into HST engineering telemetry subset files
 * (process data and index data) for one telemetry type.
 */

public class SubFofConvertor extends FofConvertor{
	
	//Constant values
	
	// Packets closer together than this (in MJD) are treated as duplicates
	static final double MJD_FOR_24_MILSECS = 0.000000277d;
	
	static final int MAX_GAPS = 25; // Initial capacity of the gap info list

    //Constructor.
    public SubFofConvertor(String fofName, String resFileName, String [] resOptions)throws 
    		                                  InvalidValueException, 
    		                                  ExitSuccessException, HoldForMscFileException
    {
        // Runs before anything else here, as Java requires; members used below such as
        // elemInfoTbl, msgObj, dis and fofHdr are not assigned in this class.
        super(fofName);
        
	    // Only InvalidValueException and IOException are handled below, so any runtime exception
	    // from this block leaves the constructor without cleanup.
	    try
	    {
	        // Create Sub Values and Relations
	        subResFileVal = new SubResFileVal(resFileName, resOptions);
	        // The input and output paths are later joined to file names by plain string
	        // concatenation, with no separator added in between.
	        inFileSpec = subResFileVal.getInpath();
	        outFileSpec = subResFileVal.getOutpath();
	        // The input streams must exist before the relations and tables below are built, and
	        // before convert() reads from dis.
	        createDataStreams(inFileSpec + fofName);

	        fileTimesRel = new FileTimesRelation(subResFileVal, fofName);
	        prodEngMapRel = new ProdEngMapRelation(subResFileVal, fofName);


	        // Open and Set Output Data File
	        subType = subResFileVal.getTlmType();
	        // fofName must have at least 13 characters, or substring throws
	        // StringIndexOutOfBoundsException, which neither catch below handles. For example, a
	        // FOF name of "ABCDEFGHIJKLMNOP" with telemetry type "XYZ" gives "ABCDEFGHIJKLMxyz".
	        subFileName = fofName.substring(0,13) + subType.toLowerCase();

            // The index and process file names are the same stem with different suffixes from the
            // resource file, so both outputs stay paired.
            idxFileName = subFileName + subResFileVal.getIndexDataDangle();
            procFileName = subFileName + subResFileVal.getProcessDataDangle();

	        // Read in Tables
	        engTlmRel = new EngTlmRelation(subResFileVal, this.elemInfoTbl);


	     // File description for creating the data files
    	    fileDescrip = "HST engineering telemetry of type " + subType;
    		// If this throws IOException, the catch below reports it as an InvalidValueException.
    		subFile = new TlmIdxStream(outFileSpec, procFileName, idxFileName, fileDescrip);
    		// Stays true until the first packet is written; at end of conversion it decides
    		// whether the output is renamed or deleted.
    		subFileEmpty = true;
    		
	    	// Initialize all counting data members
	    	numFofPkts = 0;
	    	numFofMf = 0;
			numSubPkts = 0;
			numDupPkts = 0;
			numBadPkts = 0;
			numGoodPkts = 0;
			numGapPkts= 0;
			numDiscardedPkts = 0;
			numGaps = 0;
			numMissingMfCntrs = 0;

	    }  //end try block
	    
		catch(InvalidValueException ive)
		{
			// subFile is still null if the failure came before the output stream was created;
			// otherwise the partial output is deleted before the exception is rethrown.
			if (subFile != null)
				{
				subFile.delete();
				subFile = null;
				}
			throw ive; // rethrow the exception
		}

		catch(IOException ioe)
		{
			// Converts the IOException into the checked exception type the callers expect, so the
			// original cause text is not kept.
			throw new InvalidValueException("Error creating output files" +  ":" +
								      " Subset File: "   + outFileSpec + subFileName);
		}

    } //end constructor



 
	//Public dangle methods
   
	public String getSubFileName()
	{
		return subFileName;
	}
	

	/**
	 * Returns the output directory prefix read from the resource file, to which subFileName is
	 * appended.
	 */
	public String getSubFileLocation()
	{
		return outFileSpec;
	}
	
	public String getInFileLocation()
	{
		return inFileSpec;
	}

    /**
     * Reads the whole FOF file in one loop and exits only through exceptions. Reaching end of file
     * leads to ToleranceExceededException or ExitSuccessException; any other failure is logged and
     * raised as InvalidValueException. Each call starts a fresh gap list, but the counters keep
     * the values they had before the call.
     */
    @Override
    public void convert( ) throws InvalidValueException, ExitSuccessException, ToleranceExceededException  
    {
		// Holds the time of the last packet that was not a duplicate, so every duplicate check
		// compares against a kept or gap packet rather than a skipped one.
		double lastPktTime = 0d; 
		int   lastTlmFmt = -1;
        double packetTime = 0d;
    	int    tlmFormat = -1;
		double gapTime = 0d;
		int    gapTlmFmt = 0;
		// Set to 1 while inside a run of consecutive gap packets and cleared by the next data
		// packet.
		int    inGap	= 0;        //boolean
		// Carries over into the next data packet: the write decision and the counter bookkeeping
		// below see the previous packet's state, and only then record this packet's.
		int    supercommData   = 0; //boolean  Used to determine if previous packet contained a minor frame counter
		int    supercommBadQual = 0; //boolean  Used to determine if previous packet's minor frame counter was of bad quality
		int    firstTime = 1;	    //boolean  Used to indicate first time through read loop
       
    	TlmPacket tlmPkt = null;

		// Filled with one GapInfo per closed gap and read later by printGapInfo().
		gapInfoArray = new ArrayList(MAX_GAPS);
		
		try
		{
			while (true)
			{
	            // When the input is exhausted this read throws EOFException, which is the normal
	            // exit from the loop into the end-of-file handler.
	            fofHdr.read(dis);
	            packetTime  = fofHdr.getPacketTime();
	            int numFofElem  = fofHdr.getNumElements();
	            tlmFormat   = fofHdr.getTlmFormat(); 
			    numFofPkts++;


			    // The first packet has nothing to compare with, so it is never a duplicate. Its
			    // own time also becomes gapTime if it begins a gap.
			    if (firstTime == 1)
			    {
					lastPktTime = packetTime;
					lastTlmFmt  = tlmFormat;
					firstTime   = 0;
			    } // end if first time through loop
				
				else
				{
					// Times are in MJD days. For example, with lastPktTime 50000.0 and packetTime
					// 50000.0000001, the delta of 1.0E-7 is below 2.77E-7 (about 23.9 ms), so the
					// packet counts as a duplicate.
					double timeDelta = packetTime - lastPktTime;
					if (timeDelta < 0)
					{
					    msgObj.printMessage(JMsg.Severity.F, JMsg.Type.SEVERE,
	                    	                        "FOF File contains backward time jumps; File will not be converted");
					    throw new InvalidValueException("Backward time jump is from " + lastPktTime +
	                                                        " to " + packetTime);
					} // end if backward time jump
			    
					else if (timeDelta < MJD_FOR_24_MILSECS)
					{
					    //skip the elements of the duplicate packet
					    for (int k = 1; k <= numFofElem; k++)
		 	        	{	            
							// The duplicate's elements still have to be consumed, or the next
							// header read would start in the middle of element data.
							fofElem.read(dis); 
		  	        	} // end for k
					    
					    // Duplicates do not update lastPktTime or lastTlmFmt.
					    numDupPkts++;
						continue;	
					} // end if dup
				} // end if - else



				// A packet carrying exactly one element is treated as a gap packet; its data is
				// discarded and it only extends the current gap.
				if (numFofElem == 1)
				{

				    //skip the 1 element
                    fofElem.read(dis);
				    numGapPkts++; 
				
				    // Only the first gap packet of a run records the bounds, so gapTime is the
				    // time of the packet just before the run. Later gap packets in the same run
				    // only advance lastPktTime.
				    if (inGap == 0)
					{
					    gapTime    = lastPktTime;
					    gapTlmFmt  = lastTlmFmt;
					    numGaps++;
					} // end if
					
					
 				    inGap = 1;
					// Advancing the last time through gap packets keeps the duplicate and
					// backward-jump checks working inside a gap.
					lastPktTime = packetTime;
					lastTlmFmt  = tlmFormat;
					continue;
				} // end if - gap

				else // real packet with data
				{
	                // Write the packets bounding the gap if there was a gap
	                if (inGap != 0)
	                {
	                   	// A gap closes at the first data packet after it. Two element-free marker
	                   	// packets are written, type 1 at the pre-gap time and type 2 at this
	                   	// packet's time, before the data packet itself.
	                   	tlmPkt = new TlmPacket();
	                    tlmPkt.setPktTime(gapTime);
	                    tlmPkt.setPktTlmFmt(gapTlmFmt, fofHdr.tlmFmtObj);
	                    tlmPkt.setPktType(TlmPacket.START_GAP_PKT); // packet before gap
	                    tlmPkt.trimPktElementContainer();

	                    subFile.writePacket(tlmPkt);   //write data to the tlm idx files

	                    tlmPkt = new TlmPacket();
	                    tlmPkt.setPktTime(packetTime);
	                    tlmPkt.setPktTlmFmt(tlmFormat, fofHdr.tlmFmtObj);
	                    tlmPkt.setPktType(TlmPacket.STOP_GAP_PKT); // packet after gap
	                    tlmPkt.trimPktElementContainer();

	                    subFile.writePacket(tlmPkt);   //write data to the tlm idx files
	                    subFileEmpty = false;   // file now contains data
	                    
	       				// numGaps was already incremented when the gap opened, so gap numbers
	       				// start at 1.
	       				GapInfo gapInfo = new GapInfo(numGaps, gapTime,packetTime);  
	    					gapInfoArray.add(gapInfo);
	   

					} // end if in gap

	                inGap    = 0;
	                lastPktTime = packetTime;
	                lastTlmFmt  = tlmFormat;
					   
	                // A new packet is built for every data packet, even if no element of interest
	                // survives; empty packets are not written.
	                tlmPkt = new TlmPacket();
	                
	                // Reset for every packet. Once pktMfCntrBad is set, the remaining elements of
	                // this packet are read but not evaluated.
	                int pktHasMfCntr = 0; // boolean  packet contains a minor frame counter or sync code
	                int pktMfCntrBad = 0; // boolean  packet's minor frame counter or sync code is of bad quality
					
	                tlmPkt.setPktTime(packetTime);
	                tlmPkt.setPktTlmFmt(tlmFormat, fofHdr.tlmFmtObj);
	                tlmPkt.setPktType(TlmPacket.DATA_PKT); // normal packet
	                
					// For each element in the packet	
					for (int j = 1; j <= numFofElem; j++)
					{
		
						// Every element is read, even after a bad counter, so the stream stays
						// aligned with the next header.
						fofElem.read(dis);   //Read the element data from the FOF File
						// Elements whose id has no entry in elemInfoTbl are not of interest and
						// are skipped without being counted.
						int numId = fofElem.getNumericId();

						// If we haven't already reached a bad MF counter and the numId is cared about.
						if (pktMfCntrBad == 0 && (subElemInfo = (SubElementInfo) elemInfoTbl.getObj(numId)) != null)
						{
							   int rawVal = fofElem.getRawValue();
							   int rawQuality = fofElem.getFlags(); 
							    
							   // 955 = minor frame counter, 582 = sync code
							   int keepElemStat = subElemInfo.keepElement(rawVal, rawQuality, MF_CNTR_ID1, MF_CNTR_ID2, numId, subResFileVal.dropLastValBeforeGap());
								
							   // keepElement returns 0 for an element to keep; the branches below
							   // treat 1 as bad and 2 as dropped.
							   if (keepElemStat == ElementInfo.KEEP_ELEM)  
							   {
							      int eNum = subElemInfo.getEngNumber(); 	//get the engineering number
							      numGoodElem++;

	   			                   // Check for minor frame counter
								   if (numId == MF_CNTR_ID1 || numId == MF_CNTR_ID2)  //MNF counter or sync code
		   			               {
										// Good counter and sync-code elements mark the packet as
										// carrying a counter and are also stored like any other
										// element.
										pktHasMfCntr = 1;
						       	        numFofMf++;
		   			                }


									//Get type of telm element to create
									TlmElement tlmElem = null;
							   
									// A raw flag of 'Y' stores the raw integer and ignores the
									// engineering value; otherwise the FOF EU type picks the
									// element class.
									if (subElemInfo.getRawFlg() == 'Y')
									{
										tlmElem = new IntegerTlmElement(rawVal, eNum, numId);
									} // end if
									else
									{
										// for "D, F, N, C" eu types
										euValObj = fofElem.getEuValue();
	     		 					    // Any EU type other than N, D, F or C ends the conversion
	     		 					    // through the generic exception handler.
	     		 					    switch (fofElem.getEuType())
	    			 					{
	    			 					    case 'N':
	    			 					    	tlmElem = new IntegerTlmElement(rawVal, eNum, numId);
	    			 					    	break;
	    			 						case 'D':		
	    			 					        tlmElem = new DoubleTlmElement((Double) euValObj, eNum, numId);
	    			 					        break;

	     			 					    case 'F':
	    			 					    	// The Float is unboxed and then widened to double
	    			 					    	// when passed to DoubleTlmElement.
	    			 					    	tlmElem = new DoubleTlmElement((Float) euValObj, eNum, numId);
	    			 					    	break;
	    			 					    	
	     			 					    case 'C':
										        tlmElem = new StringTlmElement((String) euValObj, eNum, numId);
	    			 					        break;
					 				
	    			 					    default:
	    			 						    throw new InvalidValueException("Invalid FOF EU Type: " + fofElem.getEuType());
							    	
	    			 					} // end switch
	    			 					
	    			 					// Set Engineering Value
	    			 					subElemInfo.setEuValue(euValObj);
									} // end else

						            // Only kept elements reach the packet, so getNumElements()
						            // below counts the elements that passed keepElement.
						            tlmPkt.add(tlmElem);
					
									// Set Raw Value
					                subElemInfo.setRawValue(rawVal);
					                // The raw value is set on the shared SubElementInfo and the
					                // object is passed back to elemInfoTbl on every kept element.
					                elemInfoTbl.add(subElemInfo);
				  
						       } // end if - good element
							   
						       else // Drop or Bad Element, discard 
							   {
						    	   // Minor frame counter or sync code is bad
						    	   if (numId == MF_CNTR_ID1 || numId == MF_CNTR_ID2)
						    	   {
						    	       // A bad counter or sync code counts the whole packet as
						    	       // bad; the elements already added stay in tlmPkt, but the
						    	       // packet is not written.
						    	       pktHasMfCntr = 1;
						    	       numFofMf++;
						    	       // If mFCounter of bad quality, set switch
						    	       pktMfCntrBad = 1;
						    	       numBadPkts++;
							   
						    	   } // end if
						    	   
						       else if (keepElemStat == ElementInfo.DISCARD_FOR_BAD_QUAL)
						       {
						           numBadElem++;
						       } // end if

						       else if (keepElemStat == ElementInfo.DISCARD_FOR_LAST_VAL_BEFORE_GAP)
						       {
						       // dropped element
						       	   numDroppedElem++; 	
						       } // end else if dropped
	
						   } // end else - bad and dropped
						
						} // end if - last test
					
					} // end for j

					
	                boolean keepPkt = true;
	                
	                // A packet is written only if it has kept elements and no bad counter. With
	                // retainSupercommData off, it must also carry a counter. With it on, the check
	                // uses supercommBadQual as the previous packet left it.
	                if (tlmPkt.getNumElements() > 0 ) // keep packet?
	                {
	                    if (pktMfCntrBad == 0) // discard packets with a bad minor frame counter
	                    {

	                    		if (subResFileVal.retainSupercommData())
	                    		{
	                    			if (pktHasMfCntr == 0 && supercommBadQual != 0)
	                    			    keepPkt = false;
	                    		} 
	                    		
	                    		else if (pktHasMfCntr == 0)
	                    		{
	                    			keepPkt = false;
	                    		} 
	                    		
	                    		// Packets rejected here are not added to numBadPkts, numDupPkts or
	                    		// numGapPkts, so numSubPkts is the only count of written data
	                    		// packets.
	                    		if (keepPkt)
	                    		{
					                tlmPkt.trimPktElementContainer();
					                // Marks the output as non-empty, so it is renamed instead of
					                // deleted at the end.
					                subFile.writePacket(tlmPkt);   //write data to the tlm idx files
					                numSubPkts++;
					                subFileEmpty = false;   // file now contains data
	                    		}
					               
						}// end if not bad qual
							                    
		            }

	                // Remember whether this packet had a minor frame counter and its quality
	                if (pktHasMfCntr != 0) // true
	                {
	                    // Records the counter state of this packet for the next packet's check.
	                    supercommData = 1;  // true
	                    if (pktMfCntrBad != 0) // true
	                    {	
	                        supercommBadQual = 1; // true
	                    }
	                    else 
	                    {
	                        supercommBadQual = 0; // false
	                    }
	                 }
	                 else  // No minor frame counter in this packet
	                 {
	                    // Two data packets in a row without a counter count as a missing counter.
	                    // Because supercommData starts at 0, a first data packet without a counter
	                    // also counts.
	                    if (supercommData == 0)  // Previous packet had no minor frame counter either
	                    {
		   	                numMissingMfCntrs++;  
	                    }
	                    else if (supercommBadQual != 0) 
	                    {
	                        // A packet without a counter that follows one with a bad counter is
	                        // also counted as bad.
	                        numBadPkts++;  
	                    }
					   
	                    // Cleared here, so the next packet sees "previous packet had no counter".
	                    supercommData = 0; // reset
	                    supercommBadQual = 0;  //Reset
	                } // end else
						
		
		        }// end else real packet with data

	        }  // end read loop; ends at end of file
		} // end try block
       	
		catch (EOFException e) 
		{


			// If the file ended in a gap, write the packets bounding the gap
	        try
	        {
        	
		        // A file ending inside a gap never met a closing data packet, so the two marker
		        // packets and the GapInfo are written here instead.
		        if (inGap != 0)
		        {
                    tlmPkt = new TlmPacket();
		            tlmPkt.setPktTime(gapTime);
		            tlmPkt.setPktTlmFmt(gapTlmFmt, fofHdr.tlmFmtObj);
		            tlmPkt.setPktType(TlmPacket.START_GAP_PKT); // packet before gap
	                tlmPkt.trimPktElementContainer();

		            subFile.writePacket(tlmPkt);   //write data to the tlm idx files
		
		            tlmPkt = new TlmPacket();
		            // At end of file, packetTime holds the last header read, which is the time of
		            // the final gap packet.
		            tlmPkt.setPktTime(packetTime);
		            tlmPkt.setPktTlmFmt(tlmFormat, fofHdr.tlmFmtObj);
		            tlmPkt.setPktType(TlmPacket.STOP_GAP_PKT); // packet after gap
	                tlmPkt.trimPktElementContainer();

		            subFile.writePacket(tlmPkt);   //write data to the tlm idx files
		            subFileEmpty = false;   // file now contains data
		            
   		            GapInfo gapInfo = new GapInfo(numGaps, gapTime, packetTime);  
 					gapInfoArray.add(gapInfo);
                     
		        } // end if
		    }
	        catch (Exception e1)
	        {
	            // Any failure while writing the final markers is logged and then reported as
	            // InvalidValueException.
	            this.msgObj.printMessage(JMsg.Severity.F, JMsg.Type.FIO, e1.toString());
		        throw new InvalidValueException("Error writing last gap packet to Subset File: " +
	                                            outFileSpec + subFileName);
	        }

            // Summaries print before the tolerance check, so the counts appear even when the file
            // is later judged questionable.
            if (subResFileVal.printFofGapSummary())
            {
            	printGapInfo();
            }
            
            if (subResFileVal.printFofConversionSummary())
            {
            	printFofConversionSummary();
            }

            
	        // The tolerance result picks the output suffix: good data if checkTolerances returns
	        // normally, questionable data if it throws.
	        try
	        {
	        	checkTolerances();
	        	this.outFileName = subFileName + subResFileVal.getGoodDataDangle();
	        	
	        }
	        catch (ToleranceExceededException tee)
	        {
	        	this.outFileName = subFileName + subResFileVal.getQuestionableDataDangle();
	        	
	            // The FOF file is renamed in place by appending the questionable-data suffix to
	            // its name.
	            fofFile    = new File(this.inFileSpec + this.fofFileName);
	        	badFofFile = new File(this.inFileSpec + this.fofFileName + subResFileVal.getQuestionableDataDangle());

	        	try
	         	{
	                if (!this.fofFile.renameTo(this.badFofFile))
	                    throw new IOException("FOF file not renamed");
	           	} 
	         	catch (Exception e1)
	        	{
	        		this.msgObj.printMessage(JMsg.Severity.F, JMsg.Type.FIO, e1.toString());
	        		throw new InvalidValueException("Error renaming FOF and Subset files to indicate bad quality");
	        	}
	        }
           

	        try
	        {     	
		        // Close Streams
		        dis.close();
		        // Both the header stream dis and the element stream are closed before the output
		        // is renamed or deleted.
		        fofElem.closeStream();
	   
	        } 
	        catch (IOException ioE1) 
	        {
	            this.msgObj.printMessage(JMsg.Severity.F, JMsg.Type.FIO, ioE1.toString());
	            throw new InvalidValueException("Error closing data streams for FOF File: " + inFileSpec + fofFileName);
	        }	        
	        
	        // Rename the Subset file to its final name
	        try 
	        {

	            // If file is empty, we don't write it out.
	            if (subFileEmpty != true)  // is True if empty (no data)
	            {
	                // The output is renamed to outFileName, which carries the suffix chosen above.
	                // subFile is then nulled so destroyObject() will not delete the finished
	                // output.
	                subFile.rename(this.outFileName);
	                subFile = null;
	            }
	            else
	            {
	                // With no packet written, the temporary output is removed instead of being
	                // produced.
	                subFile.delete(); 
	                subFile = null;
	                this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO,
	                                         "   No elements of interest of sufficient quality were encountered in FOF File");
	                this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "   Subset Files will  NOT  be produced");	            	
	            }
	        
	        } catch (Exception ioE2) 
	        {
	            throw new InvalidValueException("Error renaming Subset file: " + this.outFileSpec + this.subFileName );
	        }


	        
   	        // tolerancesExceeded is set only inside checkTolerances(); when that method skips the
   	        // checks, the value stays as it was before.
   	        if (tolerancesExceeded == true)
	        {
	            throw new ToleranceExceededException();	        	 
	        }
	        else
	        {
	            // Exceptions thrown from inside this catch block are not caught by the sibling
	            // catch below, so these outcome exceptions reach the caller unchanged.
	            throw new ExitSuccessException();
	        }
		} // end catch EOF
	
   	    catch(Exception e2) 
	    {
   	        // Handles every non-EOF exception from the read loop, including the backward time jump
   	        // and unknown EU types, by logging it and raising InvalidValueException.
   	        this.msgObj.printMessage(JMsg.Severity.F, JMsg.Type.FIO, e2.toString());
        	throw new InvalidValueException("Error writing packets to Subset File: " + 
                                                        outFileSpec + subFileName);
	    }

    } // end convert method



   /**
    * Derives the totals from the counters and prints them. For example, 100 FOF packets with 5
    * gap, 3 bad and 2 duplicate packets give 90 good and 10 discarded.
    */
   private void printFofConversionSummary() throws InvalidValueException
    {

        // Recomputed here, not kept up to date during the loop; checkTolerances() computes the
        // same sums itself, so neither depends on the other having run.
        numTotalElemOfInterest = numGoodElem + numBadElem + numDroppedElem;
        numDiscardedElem = numBadElem + numDroppedElem;
       
        numGoodPkts = numFofPkts - numGapPkts - numBadPkts - numDupPkts;
        numDiscardedPkts = numGapPkts + numBadPkts + numDupPkts;
         
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "CONVERSION SUMMARY:");
        
        String outputMsg = "   Number of elements of interest is: " + numTotalElemOfInterest;  
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg); 
        outputMsg = "   Number of good elements is: " + numGoodElem;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        outputMsg = "   Number of bad elements is: " + numBadElem;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        outputMsg = "   Number of dropped elements is: " + numDroppedElem;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        outputMsg = "   *** Total Number of Elements of interest discarded is: " + numDiscardedElem;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "");
              
        outputMsg = "   Number of FOF packets is: " + numFofPkts;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        outputMsg = "   Number of good packets is: " + numGoodPkts;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        outputMsg = "   Number of bad packets is: " + numBadPkts;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        outputMsg = "   Number of Duplicate Packets is: " + numDupPkts;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        outputMsg = "   Number of gap packets is: " + numGapPkts;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        outputMsg = "   *** Total Number of discarded packets is: " + numDiscardedPkts;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "");
        
     
        // numFofMf counts every counter or sync-code element of interest, whether its quality was
        // good or bad.
        outputMsg = "   Number of minor frames is: " + numFofMf;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        outputMsg = "   Number of Missing Minor Frame Counters is: " + numMissingMfCntrs;
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
        this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "");    
    }



/**
 * Turns the counters into percentages and compares each with its tolerance from the resource file.
 * It sets tolerancesExceeded and throws ToleranceExceededException if any tolerance is exceeded.
 * Checks are skipped when there are no elements of interest, no packets, or checking is disabled
 * in the resource file.
 */
@Override
public void checkTolerances() throws ToleranceExceededException, InvalidValueException
 {
   
  numTotalElemOfInterest = numGoodElem + numBadElem + numDroppedElem;
  

  // Both totals are used as divisors below, so this guard keeps every percentage from dividing by
  // zero.
  if (numTotalElemOfInterest > 0  && numFofPkts > 0)
  {
	  if (subResFileVal.checkTolerances())
	  {
	      //Percent Tolerance Values
		  badElemTolerance = subResFileVal.getBadElemTolerance();
		  droppedElemTolerance = subResFileVal.getDroppedElemTolerance();
		  discardedElemTolerance = subResFileVal.getDiscardedElemTolerance();
	      float dupPktTolerance = subResFileVal.getDupPktTolerance();
		  float badPktTolerance = subResFileVal.getBadPktTolerance();
		  float discardedPktTolerance = subResFileVal.getDiscardedPktTolerance();

	      float gapPktTolerance = subResFileVal.getGapPktTolerance();

	      numDiscardedElem = numBadElem + numDroppedElem;
	      numDiscardedPkts = numGapPkts + numBadPkts + numDupPkts;
	      
	      //Calculate Element Percentage
	      percentBadElem = ((float) numBadElem / (float) numTotalElemOfInterest)*100.0f;
	      percentDroppedElem = ((float) numDroppedElem / (float) numTotalElemOfInterest)*100.0f;
	      percentDiscardedElem = ((float) numDiscardedElem / (float) numTotalElemOfInterest)*100.0f;

	      //Calculate Packet Percentages
	      float pctDupPkt = ((float) numDupPkts/(float) numFofPkts)*100.0f;
	      float pctBadPkt = ((float) numBadPkts/(float) numFofPkts)*100.0f;
	      float pctGapPkt = ((float) numGapPkts/(float) numFofPkts)*100.0f;
	      float pctDiscardedPkt = ((float) numDiscardedPkts/(float) numFofPkts)*100.0f;

	      if (subResFileVal.printFofQualitySummary())
	      {
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "QUALITY SUMMARY:");
	    	  String outputMsg = "   Elements of interest discarded due to bad quality is: " + decFmt.format(percentBadElem) + " %";  
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg); 
	    	  outputMsg = "   Elements of interest discarded due to last value before gap is: " + decFmt.format(percentDroppedElem) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	    	  outputMsg = "   *** Total Percentage of Elements of interest discarded is: " + decFmt.format(percentDiscardedElem) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "");

	    	  outputMsg = "   Packets discarded for being duplicates is: " + decFmt.format(pctDupPkt) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	    	  outputMsg = "   Packets discarded due to bad qual mf counter is: " + decFmt.format(pctBadPkt) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	    	  outputMsg = "   Packets discarded due to gaps is: " + decFmt.format(pctGapPkt) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	    	  outputMsg = "   *** Total Percentage of Packets discarded is: " + decFmt.format(pctDiscardedPkt) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "");
	      }
	      
	      this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "DISPOSITION:");
	      
	      // The comparison is strictly greater, so a percentage equal to its tolerance passes.
	      if (percentBadElem > badElemTolerance)
	      {
	    	  tolerancesExceeded = true;
	    	  String outputMsg = "   Bad Element Tolerance of " + decFmt.format(badElemTolerance) + " % exceeded. " +
	    	                     "Percentage is: " + decFmt.format(percentBadElem) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	      }

	      // Dropped elements are judged only when dropping the last value before a gap is enabled,
	      // since otherwise keepElement is told not to drop.
	      if (subResFileVal.dropLastValBeforeGap() && percentDroppedElem > droppedElemTolerance)
	      {
	    	  tolerancesExceeded = true;
	    	  String outputMsg = "   Dropped Element Tolerance of " + decFmt.format(droppedElemTolerance) + " % exceeded. " +
  	                           "Percentage is: " + decFmt.format(percentDroppedElem) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	      }

	      if (percentDiscardedElem > discardedElemTolerance)
	      {
	    	  tolerancesExceeded = true;
	    	  String outputMsg = "   Discarded Element Tolerance of " + decFmt.format(discardedElemTolerance) + " % exceeded." +
 	                           "Percentage is: " + percentDiscardedElem + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	      }

	      
	      if (pctDupPkt > dupPktTolerance)
	      {
	    	  tolerancesExceeded = true;
	    	  String outputMsg = "   Duplicate Packet Tolerance of " + decFmt.format(dupPktTolerance) + " % exceeded. " +
        	                     "Percentage is: " + decFmt.format(pctDupPkt) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	      }

	      if (pctBadPkt > badPktTolerance)
	      {
	    	  tolerancesExceeded = true;
	    	  String outputMsg = "   Bad Packet Tolerance of " + decFmt.format(badPktTolerance) + " % exceeded. " +
			                     "Percentage is: " + decFmt.format(pctBadPkt) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	      }

	      
	      if (pctGapPkt > gapPktTolerance)
	      {
	    	  tolerancesExceeded = true;
	    	  String outputMsg = "   Gap Packet Tolerance of " + decFmt.format(gapPktTolerance) + " % exceeded. " +
	                             "Percentage is: " + decFmt.format(pctGapPkt) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	      }

	      
	      if (pctDiscardedPkt > discardedPktTolerance)
	      {
	    	  tolerancesExceeded = true;
	    	  String outputMsg = "   Discarded Packet Tolerance of " + decFmt.format(discardedPktTolerance) + " % exceeded. " +
                                 "Percentage is: " + decFmt.format(pctDiscardedPkt) + " %";
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	      }

	      // Every exceeded tolerance has already been reported above before this single exception
	      // is thrown.
	      if (tolerancesExceeded == true)
	      {
	    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, 
	           		                   "   *** FOF File is of questionable quality; Consult with CCS ***");
	    	  throw new ToleranceExceededException();
	      }
	      else //Sufficient quality
	      {
		    	  String outputMsg = "   *** FOF File is of quality desired to produce " + subType + " Subset files ***";
		    	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);
	      }
	      
	      
	  } //end if
	  else
	  {
	      // With checking disabled, tolerancesExceeded is left unchanged and the file gets the
	      // good-data suffix.
	      this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "DISPOSITION:");
     	  this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, 
   		                               "*** FOF File Tolerances not desired to be checked; file assumed to be OK ***");
	  }
  }  //end if
  else
  {
	   this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "DISPOSITION:");
  	   this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, 
		                                         "*** FOF File contains no elements of interest to generate Subset Files ***");
  }

 }// end checkTolerances method



   /**
    * Prints the gap count and then each recorded gap in the order it was closed. gapInfoArray must
    * already hold the list built by convert(), or listIterator() fails on null.
    */
   public void printGapInfo() throws InvalidValueException
   {
	   
   GapInfo gapInfo = null; 
   ListIterator gapInfoArrayIter = gapInfoArray.listIterator();

   this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, "GAP SUMMARY:");
   String outputMsg = "   Number of gaps is: " + numGaps; 
   this.msgObj.printMessage(JMsg.Severity.I, JMsg.Type.INFO, outputMsg);

   
   while (gapInfoArrayIter.hasNext())
   {
	   gapInfo = (GapInfo) gapInfoArrayIter.next();
       try
       {
   	   gapInfo.printInfo();
       }
       catch (InvalidValueException ive)
       {
     	   // Rethrows unchanged, so the first failing gap stops the summary.
     	   throw ive;
       }
              
   }

   }// end printGapInfo method

   
  /**
   * Releases the references held by this converter and then lets the superclass release its own.
   */
  @Override
  public void destroyObject()
  {  
    
	   // subFile is non-null only if convert() did not complete its final rename or delete, so only
	   // an unfinished output is removed here.
	   if (subFile != null)
	   {
           subFile.delete(); 
           subFile = null;
	   }
      
       subFileName = null;
       subType = null;
     
       gapInfoArray = null;
       subElemInfo  = null;
       subResFileVal = null;
       fileTimesRel  = null;
       engTlmRel = null;
       prodEngMapRel = null;

	   super.destroyObject();
       
  }
  

// Data Members

protected List gapInfoArray;


/**
 * Reused across loop iterations; holds the element info looked up most recently in convert().
 */
protected SubElementInfo subElemInfo = null;
protected SubResFileVal subResFileVal = null;
protected FileTimesRelation fileTimesRel = null;
protected EngTlmRelation engTlmRel = null;
protected ProdEngMapRelation prodEngMapRel = null;

protected int engNum;


//Booleans
protected boolean subFileEmpty;


//Integers and counters
protected int numFofPkts;
/**
 * Counts single-element gap packets, each of which adds to the gap and discarded percentages.
 */
protected int numGapPkts;
protected int numSubPkts;
protected int numDiscardedPkts;
protected int numFofMf;


protected char changeOnlyFlg;
/**
 * Counts packets closer than MJD_FOR_24_MILSECS to the last non-duplicate packet.
 */
protected int numDupPkts;
protected int numBadPkts;
protected int numGoodPkts;
/**
 * Counts runs of consecutive gap packets, not single gap packets; also used as the number of each
 * GapInfo.
 */
protected int numGaps;
/**
 * Incremented when a data packet without a counter follows another data packet without one.
 */
protected int numMissingMfCntrs;


//Strings
private String subFileName = null;
private String idxFileName = null;
private String procFileName = null;
/**
 * Chosen at end of file from subFileName plus the good or questionable suffix, then passed to
 * subFile.rename.
 */
private String outFileName = null;
private String subType = null;
private String fileDescrip = null;

/**
 * Owns the temporary output pair until it is renamed or deleted; it is nulled after either action.
 */
private TlmIdxStream subFile = null;

} // end class
