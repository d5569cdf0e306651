package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStatRsp extends Response{
    public VSysStatRsp(){
        // -2147483648 + 1289 = -2147482359 (0x80000509), which is VSysStatReq's id with the high
        // bit set. No body bytes are read or written.
        super(-2147482359);
    }

    public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, PDUException{
    }

    public ByteBuffer getBody() {
        ByteBuffer buffer = null;
        return buffer;
	}

    public String debugString() {
        String dbgs = "(VSysStatRsp: ";
        dbgs += super.debugString();
        dbgs += ") ";
        return dbgs;
    }
}
