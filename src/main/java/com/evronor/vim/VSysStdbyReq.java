/*
 * Standby command, typed by VIMData.Standby_SM, whose getBody returns null, so only the header is
 * sent; createResponse pairs it with a VSysStdbyRsp.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStdbyReq extends Request{
    
    public VSysStdbyReq(){
        // The request carries no body, so setBody consumes nothing from the buffer.
        super(VIMData.Standby_SM);
    }

	/**
	 * Returns a fresh reply object on each call.
	 */
	protected Response createResponse() {
		return new VSysStdbyRsp();
	}
        
    public void setBody(ByteBuffer buffer)throws NotEnoughDataInByteBufferException,TerminatingZeroNotFoundException,PDUException{
    }
    
    /**
     * Null means no body is written after the header.
     */
    public ByteBuffer getBody(){
        return null;
    }

	public String debugString(){
		String dbgs = "(VSysStdbyReq: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
