/*
 * Statistics report request carrying a name and four int counters kept in numRegs, beginRegs,
 * endRegs and tps. They travel as one C-string followed by four ints, and only when the command
 * status is zero. Its reply, VMDMStatRsp, has no body.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VMDMStatReq extends Request
{
	/**
	 * Unlike the counters, name has no initial value and stays null until setName or setBody
	 * assigns it.
	 */
	String name;
	/**
	 * The counters are public, so callers can read or change them directly as well as through the
	 * accessors. The accessors use the Reqs spelling for these Regs fields.
	 */
	public int numRegs = 0;
	public int beginRegs = 0;
	public int endRegs = 0;
	public int tps = 0;
	
	public VMDMStatReq() 
	{
		super(VIMData.MDM_STA_SM);
	}	

	protected Response createResponse() 
	{
		return new VMDMStatRsp();
	}

	public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException, 
												TerminatingZeroNotFoundException, 
												PDUException 
	{
		if (getCommandStatus() == 0)
		{
			setName(buffer.removeCString());
			setNumReqs(buffer.removeInt());
			setNumBeginReqs(buffer.removeInt());
			setNumEndReqs(buffer.removeInt());
			setTPS(buffer.removeInt());		
		}
	}

	public ByteBuffer getBody() 
	{
		ByteBuffer buffer = new ByteBuffer();
		if (getCommandStatus() == 0)
		{
			buffer.appendCString(getName());
			buffer.appendInt(getNumReqs());
			buffer.appendInt(getNumBeginReqs());
			buffer.appendInt(getNumEndReqs());
			buffer.appendInt(getTPS());
		}
		return buffer;
	}
	
	public void setName(String nm)
	{
		name = nm;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setNumReqs(int numreqs)
	{
		numRegs = numreqs;
	}
	
	public int getNumReqs()
	{
		return numRegs;
	}
	
	public void setNumBeginReqs(int numreqs)
	{
		beginRegs = numreqs;
	}
	
	public int getNumBeginReqs()
	{
		return beginRegs;
	}
	
	public void setNumEndReqs(int numreqs)
	{
		endRegs = numreqs;
	}
	
	public int getNumEndReqs()
	{
		return endRegs;
	}
	
	public void setTPS(int tpss)
	{
		tps = tpss;
	}
	
	public int getTPS(){
		return tps;
	}
	
	public String debugString() 
	{
		// Only the name is shown here; the four counters are left out of the debug text.
		String dbgs = "(VMDMStats: ";
		dbgs += super.debugString();
		dbgs += " name:" + name;
		dbgs += ") ";
		return dbgs;
	}
	
	public void destroy()
	{
	}		
}
