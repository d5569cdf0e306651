/*
 * Reply to the start command, typed by VIMData.Start_SM_RESP, made of the header alone: setBody
 * reads nothing and getBody returns null instead of a body buffer.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStartRsp extends Response{
    public VSysStartRsp(){
        // The body is empty on the wire.
        super(VIMData.Start_SM_RESP);
    }

    /**
     * Bytes after the header stay in the buffer.
     */
    public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, PDUException{
    }

    public ByteBuffer getBody() {
        return null;
	}

    public String debugString() {
        String dbgs = "(VSysStartRsp: ";
        dbgs += super.debugString();
        dbgs += ") ";
        return dbgs;
    }
}
