package com.evronor.vim;

import com.evronor.smpp.pdu.PDUException;
import com.evronor.smpp.pdu.Response;
import com.evronor.smpp.util.ByteBuffer;
import com.evronor.smpp.util.NotEnoughDataInByteBufferException;
import com.evronor.smpp.util.TerminatingZeroNotFoundException;

/**
 * Heartbeat reply with no body. setBody consumes nothing and getBody returns null.
 */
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

	public ByteBuffer getBody()
	{
		ByteBuffer buffer = null;
		return buffer;
	}

	public String debugString()
	{
		String dbgs = "(VHrbtRsp: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
