/*
 * Response PDU with no body and the command id VIMData.SYS_STA_SM_RESP, returned by
 * VSysMdlsStaReq.createResponse.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysMdlsStaRsp extends Response
{

	public VSysMdlsStaRsp()
	{
		super(VIMData.SYS_STA_SM_RESP);
	}

	public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException,
			TerminatingZeroNotFoundException,
			PDUException{
	}


	/**
	 * Nothing to serialize, so getBody returns null and setBody consumes no bytes.
	 */
	public ByteBuffer getBody(){
		return null;
	}
	/**
	 * print debug information of it.
	 */
	public String debugString(){
		String dbgs = "(VSysMdlsStaRsp: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
