/*
 * Request PDU with no body and the command id VIMData.ReloadCfg_SM; createResponse pairs it with
 * VSysReldCfgRsp.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysReldCfgReq extends Request
{

	public VSysReldCfgReq()
	{
		super(VIMData.ReloadCfg_SM);
	}

	protected Response createResponse(){
		return new VSysReldCfgRsp();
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
		String dbgs = "(VSysReldCfgReq: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
