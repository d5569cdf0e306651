/*
 * Reply to VHrbtReq tagged HeartBeat_SM_RESP. setBody consumes nothing and getBody returns null,
 * so only the header carries data.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VHrbtRsp extends Response
{
	public VHrbtRsp()
	{
		super(VIMData.HeartBeat_SM_RESP);
	}

	public void setBody(ByteBuffer buffer)
		throws NotEnoughDataInByteBufferException,
			   TerminatingZeroNotFoundException,
			   PDUException
	{
	}

	/**
	 * Null rather than an empty buffer; the reply has no body to encode.
	 */
	public ByteBuffer getBody()
	{
		return null;
	}

	public String debugString()
	{
		String dbgs = "(VHrbtRsp: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
