/*
 * Stop command, typed by VIMData.Stop_SM and made of the header alone; getBody returns null and
 * createResponse pairs it with a VSysStopRsp.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStopReq extends Request{
    
    public VSysStopReq(){
        // Answered by VSysStopRsp. There is no body, so setBody leaves the buffer untouched.
        super(VIMData.Stop_SM);
    }

	/**
	 * Returns a fresh reply object on each call.
	 */
	protected Response createResponse() {
		return new VSysStopRsp();
	}
        
    public void setBody(ByteBuffer buffer)throws NotEnoughDataInByteBufferException,TerminatingZeroNotFoundException,PDUException{
    }
    
    public ByteBuffer getBody(){
        return null;
    }

	/**
	 * Only the inherited header text is shown, as there are no body fields.
	 */
	public String debugString(){
		String dbgs = "(VSysStopReq: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
