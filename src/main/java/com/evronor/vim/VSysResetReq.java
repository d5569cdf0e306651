/*
 * Request PDU with no body and the command id VIMData.Reset_SM; createResponse pairs it with
 * VSysResetRsp.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysResetReq extends Request
{

	public VSysResetReq()
	{
		super(VIMData.Reset_SM);
	}
	
	protected Response createResponse(){
		return new VSysResetRsp();
	}

	public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException,
			TerminatingZeroNotFoundException,
			PDUException{
	}

	/**
	 * There is no body, so null is returned here and setBody reads nothing from the buffer.
	 */
	public ByteBuffer getBody(){
		return null;
	}
	/**
	 * print debug information of it.
	 */
	public String debugString(){
		String dbgs = "(VSysResetReq: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
