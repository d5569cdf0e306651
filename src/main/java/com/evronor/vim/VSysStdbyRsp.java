/*
 * Reply to the standby command, typed by VIMData.Standby_SM_RESP and created by
 * VSysStdbyReq.createResponse; getBody returns null, so only the header is sent.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStdbyRsp extends Response{
    public VSysStdbyRsp(){
        // setBody reads no bytes.
        super(VIMData.Standby_SM_RESP);
    }

    public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, PDUException{
    }

    public ByteBuffer getBody() {
        return null;
	}

    /**
     * Adds only the class name around the inherited text, since there are no body fields.
     */
    public String debugString() {
        String dbgs = "(VSysStdbyRsp: ";
        dbgs += super.debugString();
        dbgs += ") ";
        return dbgs;
    }
}
