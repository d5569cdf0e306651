package com.evronor.vim;

import com.evronor.smpp.pdu.PDUException;
import com.evronor.smpp.pdu.Response;
import com.evronor.smpp.util.ByteBuffer;
import com.evronor.smpp.util.NotEnoughDataInByteBufferException;
import com.evronor.smpp.util.TerminatingZeroNotFoundException;

/**
 * Response with command id 0x80000512 and no body. setBody reads nothing, and getBody returns null
 * rather than an empty buffer, so callers must allow for null.
 */
public class VMDMStatRsp extends Response{
	public VMDMStatRsp() {
		super(0x80000512);
	}	

	public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException,
													TerminatingZeroNotFoundException, 
													PDUException {		
	}

	public ByteBuffer getBody() {
		return null;
	}
		
	public String debugString() {
		String dbgs = "(VMDMStatRsp: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}	
}
