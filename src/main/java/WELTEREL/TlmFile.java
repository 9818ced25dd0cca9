package WELTEREL;

import OPUS.JOPUS.JMsg;
import OPUS.UTIL.VirtualList;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.ListIterator;

/**
This method constructs an object that provides data encapsulation for
telemetry data from one input telemetry file.  Each instance of this
class will contain an ordered array of telemetry packets.

@see OPUS.UTIL.VirtualList
@see TlmPacket
@see ListIterator
@see InvalidValueException
*/

public class TlmFile implements Serializable
{
	// Static Constants
	public static final int MAX_PACKETS = 72200; //initial capacity of the fallback ArrayList
	
	/**
	Container array for fof packets.
	*/
	private AbstractList pkt;

/**
Constructor method.  TlmFile object will construct and initialize a VirtualList.
If it is unable to construct a VirtualList, then it will construct an ArrayList
and print a warning message.
*/

	public TlmFile()
	{
		try {
			pkt = new VirtualList();
		} catch (IOException ioe) {
			JMsg.getInstance().printMessage(JMsg.Severity.W,
											JMsg.Type.FIO,
											"Unable to construct VirtualList; reverting to ArrayList" + ioe.toString());
			pkt = new ArrayList (MAX_PACKETS);
		}
	 }

/**
Array constructor method.  TlmFile object will construct and initialize
a VirtualList containing telemetry packets.  A VirtualList will be
constructed.  If it is unable to construct a VirtualList, then it will
construct an ArrayList and print a warning message.

@param packet array of TlmPacket objects.
*/

	public TlmFile(TlmPacket packet[])
	{
		try {
			pkt = new VirtualList();
		} catch (IOException ioe) {
			JMsg.getInstance().printMessage(JMsg.Severity.W,
											JMsg.Type.FIO,
											"Unable to construct VirtualList; reverting to ArrayList" + ioe.toString());
			pkt = new ArrayList (MAX_PACKETS);
		}

		for (int i = 0; i < packet.length; i++) {
			this.add(packet[i]);
		}
	}

/**
This method adds a new telemetry packet to the array of telemetry
packets managed by this class.

@param packet TlmPacket object.
*/
	public void add(TlmPacket packet)
	{
		pkt.add(packet);
	}

/**
This method trims the capacity of this TlmFile object's VirtualList or
ArrayList instance to be the list's current size.  An application can use
this operation to minimize the storage of an ArrayList instance.
*/

	private void trimPktContainer()
	{
		if (pkt instanceof ArrayList)
			((ArrayList)pkt).trimToSize();
	}

/**
This method returns the number of packets in the TlmFile object.

@return Number of packets in the TlmFile object.
*/
	public int getNumPackets()
	{
		return(pkt.size());
	}

/**
Returns an indexed TlmPacket object from the TlmFile object.

@param i packet number
@return indexed TlmPacket object.

@exception InvalidValueException
*/

	public TlmPacket getPacket(int i) throws InvalidValueException
	{
		Object o = null;
		
		try {
			o = pkt.get(i);
		} catch (IndexOutOfBoundsException ioobe) {
			throw new InvalidValueException("Index out of range for telemetry file packet: " + i);
		}
		return((TlmPacket)o);
	}

	
/**
This method returns the packet array index which corresponds
to a given packet time value.

@param pktTime input packet time.
*/

	public int getPktIndex(double pktTime) throws InvalidValueException
	{
		int index = -1;
		int midPt;
		double midTime;

		try {
		
			if (((TlmPacket)pkt.get(pkt.size() - 1)).getPktTime() < pktTime)
				index = -1;
			else if (((TlmPacket)pkt.get(0)).getPktTime() >= pktTime)
				index = 0;
			else {
				int start = 0;
				int stop = pkt.size() - 1;
				midPt = (start + stop) / 2;
				
				while (start <= stop && 
						((midTime = ((TlmPacket)pkt.get(midPt)).getPktTime()) != pktTime)) {
					if (midTime < pktTime)
						start = (midPt + 1);
					else
						stop = (midPt - 1);
					midPt = (start + stop) / 2;
				}
				
				if (start < stop) 
					return(midPt);
				else
					return(start);
			}
		} catch (IndexOutOfBoundsException ioobe) {
			throw new InvalidValueException("Index out of range for telemetry file packet: " + index);
		}		
			
		return(index);
	}
/**
Returns a ListIterator for this TlmFile object.  Intended primary use
of the ListIterator is for telemetry file packet contents verification.

@return ListIterator for this TlmFile object.
*/

	public ListIterator getPktIterator()
	{
		return(pkt.listIterator());
	}

/**
Performs housekeeping chores in preparation for the destruction of
this TlmFile instance.
*/

	public void destroyObject()
	{
		if (pkt != null)  {
			if (pkt instanceof VirtualList)
				((VirtualList)pkt).destroyObject();
			pkt = null;
		}
	}

/**
Writes this TlmFile instance to disk as a serialized object.

@param dir directory where file is to be written
@param name file name
@see FileIOException
*/

	public void serialize(String dir, String name) throws FileIOException
	{
		ObjectOutputStream objO;
		JMsg msg;
		msg = JMsg.getInstance();
		
		trimPktContainer();
		
		try (FileOutputStream fileO = new FileOutputStream(dir + name)) {
			objO = new ObjectOutputStream(fileO);
			objO.writeObject(this);
			objO.close();
		} catch (Exception e) {
			msg.printMessage(JMsg.Severity.F,
							 JMsg.Type.SEVERE, e.toString());
			throw new FileIOException("Error serializing telemetry file object to file: " +
									  dir + name);
		}
	}

/**
Restores a serialized TlmFile instance from disk.

@param dir directory where file is located
@param name file name
@return TlmFile object from disk
*/
	public static TlmFile restore(String dir, String name) throws FileIOException
	{
        ObjectInputStream objI  = null;
		TlmFile file = null;
		JMsg msg;
		msg = JMsg.getInstance();
		
		try (FileInputStream fileI = new FileInputStream(dir + name)) {
			objI = new ObjectInputStream(fileI);
			file = (TlmFile)objI.readObject();
			objI.close();
		} catch (Exception e) {
			msg.printMessage(JMsg.Severity.F,
							 JMsg.Type.SEVERE, e.toString());
			throw new FileIOException("Error restoring telemetry file object from file: " +
									  dir + name);		}
		return file;
	}

/**
Test driver
*/
	public void testDriver(String logfile) throws InvalidValueException
	{
		ListIterator itr = null;
		TlmPacket packet = null;
		TlmFormat tlmFmt = new TlmFormat();
        JMsg msg;
        msg = JMsg.getInstance();

	try {
	   msg.newLogFile(logfile);
   	} catch (IOException ioe) {
		throw new InvalidValueException("ERROR creating Test Driver Method output File: ");
   	}

	msg.setDefaultOut(JMsg.Destination.LOG);

	msg.printMessage(JMsg.Severity.I,
						       JMsg.Type.INFO,"");
        msg.printMessage(JMsg.Severity.I,
                                       JMsg.Type.INFO,"----------- Tlm File Contents -----------");
        msg.printMessage(JMsg.Severity.I,
                                       JMsg.Type.INFO,"number of packets is: " + getNumPackets());
	itr = getPktIterator();

	while (itr.hasNext()) {
		packet = (TlmPacket)itr.next();
		try {
		    packet.testDriver(tlmFmt);
		} catch (InvalidValueException ive) {
		    throw ive;
		}
	}

	}


} //End TlmFile class
