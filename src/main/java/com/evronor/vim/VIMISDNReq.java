/*
 * Carries a single C-string, an IP value kept in dcnIP, as the body of the ISDN query request, and
 * creates a VIMISDNRsp as its matching response.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VIMISDNReq extends Request{
	private String dcnIP = "";
		
	public VIMISDNReq() 
	{
		super(VIMData.QueryISDN_SM);
	}	

	protected Response createResponse() 
	{
		return new VIMISDNRsp();
	}

	public void setBody(ByteBuffer buffer)	throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException,	PDUException 
	{
	    // The IP is read only when the command status is zero. Otherwise the buffer is left
	    // untouched and dcnIP keeps its previous value, which is initially empty.
	    if (getCommandStatus() == 0)
	    {
	        setIP(buffer.removeCString());
	    }
	}

	public ByteBuffer getBody() 
	{
		ByteBuffer buffer = new ByteBuffer();
		if (getCommandStatus() == 0){
		    buffer.appendCString(getIP()); }
		return buffer;
	}
	
	
	/**
	 * @param ip the internal data*/
	public void setIP(String ip) 
	{
		dcnIP = ip;	
	}
		
	/**
	 * @return the internal data*/
	public String getIP() 
	{
		return dcnIP;	
	}
	
	public String debugString() 
	{
		String dbgs = "(VIMISDNRsp: ";
		dbgs += super.debugString();
		dbgs += " dcnIP:" + dcnIP;	
		dbgs += ") ";
		return dbgs;
	}
	
	public void destroy()
	{
	}		
}
