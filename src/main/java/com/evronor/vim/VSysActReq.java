package com.evronor.vim;

import com.evronor.smpp.pdu.PDUException;
import com.evronor.smpp.pdu.Request;
import com.evronor.smpp.pdu.Response;
import com.evronor.smpp.util.ByteBuffer;
import com.evronor.smpp.util.NotEnoughDataInByteBufferException;
import com.evronor.smpp.util.TerminatingZeroNotFoundException;

/**
 * Request with command ID 0x00000505 and an empty body.
 */
public class VSysActReq extends Request
{
	public VSysActReq()
	{
		super(  0x00000505);
	}

	/**
	 * Paired response ID 0x80000505 is this ID with the top bit set.
	 */
	protected Response createResponse(){
		return new VSysActRsp();
	}
	
	/**
	 * No body fields, so nothing is read.
	 */
	public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException,
			TerminatingZeroNotFoundException,
			PDUException{
	}

	public ByteBuffer getBody(){
		return null;
	}
	/**
	 * print debug information of it.
	 */
	public String debugString(){
		String dbgs = "(VSysActReq: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
