/*
 * Reply paired with VIMQueryBalanceReq: it uses that request's command id 0x500 with the high bit
 * set, giving 0x80000500. Its body is a result code and a description, both C-strings, and it is
 * present only when the command status is zero.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.pdu.WrongLengthOfStringException;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VIMQueryBalanceRsp extends Response {
	/**
	 * Defaults to the general error code written in decimal, so the result stays an error unless a
	 * body is decoded or setChrgResults is called.
	 */
	private String chargResults = Integer.toString(VIMData.ERR_CODE_GENERAL,10);
	private String chargDesc = "";			
	
	public VIMQueryBalanceRsp() 
	{
		super(0x80000500);
	}	

	public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException,
													TerminatingZeroNotFoundException, 
													PDUException 
	{
		
		if (getCommandStatus() == 0)
		{
			setChrgResults(buffer.removeCString());
			setChrgDesc(buffer.removeCString());
		}

	}

	public ByteBuffer getBody() 
	{
		ByteBuffer buffer = new ByteBuffer();
		if (getCommandStatus() == 0)
		{
			buffer.appendCString(getChrgResults());
			buffer.appendCString(getChrgDesc());
		}
		return buffer;
	}
	
	/** set the result of Charging
	* @param result the result of Charging
	*/
	public void setChrgResults(String result) throws WrongLengthOfStringException {
		chargResults = result;
	}
	
	/**
	 * @param description the internal data*/
	public void setChrgDesc(String description) throws WrongLengthOfStringException 
	{
		this.chargDesc = description;
	}
	
	/**
	 * @return the internal data*/
	public String getChrgResults() 
	{
		return chargResults;
	}	
	
	/**
	 * @return the internal data*/
	public String getChrgDesc() 
	{
		return chargDesc;
	}	
	
	
	public String debugString() 
	{
		String dbgs = "(VIMChargingResp: ";
		dbgs += super.debugString();
		// The result and the description are appended with no separator between them.
		dbgs += getChrgResults();
		dbgs += getChrgDesc();	
		dbgs += ") ";
		return dbgs;
	}	
}
