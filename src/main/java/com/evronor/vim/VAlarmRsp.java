/*
 * Reply to VAlarmReq tagged ALARM_SM_RESP. setBody consumes no bytes and getBody returns null, so
 * all it carries is its header.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VAlarmRsp extends Response
{
	public VAlarmRsp()
	{
		super(VIMData.ALARM_SM_RESP);
	}

	/**
	 * Reads nothing, so any bytes after the header stay in the buffer unread.
	 */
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
		String dbgs = "(VAlarmRsp: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
