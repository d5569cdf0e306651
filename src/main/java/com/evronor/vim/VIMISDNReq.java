package com.evronor.vim;

import com.evronor.smpp.pdu.PDUException;
import com.evronor.smpp.pdu.Request;
import com.evronor.smpp.pdu.Response;
import com.evronor.smpp.util.ByteBuffer;
import com.evronor.smpp.util.NotEnoughDataInByteBufferException;
import com.evronor.smpp.util.TerminatingZeroNotFoundException;

/**
 * Request PDU with command id 0x511, answered by VIMISDNRsp. Its only body field is dcnIP.
 */
public class VIMISDNReq extends Request{
	private String dcnIP = "";
		
	public VIMISDNReq() 
	{
		super(0x511);
	}	

	protected Response createResponse() 
	{
		return new VIMISDNRsp();
	}

	public void setBody(ByteBuffer buffer)	throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException,	PDUException 
	{
	    // dcnIP is read only when the command status is 0. getBody applies the same rule, so a
	    // non-zero status gives an empty body.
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
