/*
 * Reply to the stop command, typed by VIMData.Stop_SM_RESP; setBody reads nothing and getBody
 * returns null. Unlike the other replies, it also has a createResponse that yields another
 * VSysStopRsp.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStopRsp extends Response{
    public VSysStopRsp(){
        // The body is empty in both directions.
        super(VIMData.Stop_SM_RESP);
    }

	/**
	 * Returns a new instance on each call, not this one.
	 */
	protected Response createResponse() {
		return new VSysStopRsp();
	}

    public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, PDUException{
    }

    public ByteBuffer getBody() {
        return null;
	}

    public String debugString() {
        String dbgs = "(VSysStopRsp: ";
        dbgs += super.debugString();
        dbgs += ") ";
        return dbgs;
    }
}
