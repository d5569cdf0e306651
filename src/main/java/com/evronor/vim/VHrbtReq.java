/*
 * Carries command id HeartBeat_SM and no body. setBody reads no bytes and getBody returns null, so
 * only the header is exchanged. createResponse links it to VHrbtRsp as the matching reply.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

/**
 * This class implements the heart beat PDU.
 */
public class VHrbtReq extends Request
{
	public VHrbtReq()
	{
		super(VIMData.HeartBeat_SM);
	}

	/**
	 * Called through the library's Request base to build the reply, whose id HeartBeat_SM_RESP is
	 * this request's id with the high bit set.
	 */
	protected Response createResponse()
	{
		return new VHrbtRsp();
	}

	public void setBody(ByteBuffer buffer)
		throws NotEnoughDataInByteBufferException,
			   TerminatingZeroNotFoundException,
			   PDUException
	{
	}

	public ByteBuffer getBody()
	{
		return null;
	}

	public String debugString()
	{
		String dbgs = "(VHrbtReq: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
