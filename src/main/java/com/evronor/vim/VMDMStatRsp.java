/*
 * Bodiless reply to the statistics request: setBody consumes nothing from the buffer and getBody
 * returns null, so debugString shows only the header fields.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VMDMStatRsp extends Response{
	public VMDMStatRsp() {
		super(VIMData.MDM_STA_SM_RESP);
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
