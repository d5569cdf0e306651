/*
 * Reply to the ISDN query, carrying an IP string and an MSISDN string as two consecutive
 * C-strings.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VIMISDNRsp extends Response{
	private String msisdn = "";
	private String dcnIP = "";	
	
	public VIMISDNRsp() 
	{
		super(VIMData.QueryISDN_SM_RESP);
	}	

	public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException,
													TerminatingZeroNotFoundException, 
													PDUException 
	{
		// A non-zero status means an empty body in both directions. When the status is zero, the
		// IP comes first and the ISDN second, and getBody writes them in the same order so a round
		// trip keeps both fields.
		if (getCommandStatus() == 0)
		{
			setIP(buffer.removeCString());
			setISDN(buffer.removeCString());
		}
	}

	public ByteBuffer getBody() 
	{
		ByteBuffer buffer = new ByteBuffer();
		if (getCommandStatus() == 0)
		{
			buffer.appendCString(getIP());
			buffer.appendCString(getISDN());
		}
		return buffer;
	}
	
	/**
	 * @param ip the internal data*/
	public void setIP(String ip){
		dcnIP = ip;
	}

	public void setISDN(String isdn){
		msisdn = isdn;
	}

	public String getIP(){
		return dcnIP;
	}	
	
	public String getISDN(){
		return msisdn;
	}	
	
	public String debugString() 
	{
		String dbgs = "(VIMISDNRsp: ";
		dbgs += super.debugString();
		dbgs += " dcnIP:" + dcnIP;
		dbgs += " msisdn: " + msisdn;
		dbgs += ") ";
		return dbgs;
	}		
}
