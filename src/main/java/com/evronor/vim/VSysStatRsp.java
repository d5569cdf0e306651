/*
 * Reply to the statistics request, typed by VIMData.SYS_STAT_RESP and built by
 * VSysStatReq.createResponse. It is header-only, so setBody reads nothing and getBody returns
 * null.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStatRsp extends Response{
    public VSysStatRsp(){
        // No body bytes are read or written.
        super(VIMData.SYS_STAT_RESP);
    }

    /**
     * Nothing is read, so any trailing bytes stay in the buffer unchanged.
     */
    public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, PDUException{
    }

    public ByteBuffer getBody() {
        return null;
	}

    public String debugString() {
        String dbgs = "(VSysStatRsp: ";
        dbgs += super.debugString();
        dbgs += ") ";
        return dbgs;
    }
}
