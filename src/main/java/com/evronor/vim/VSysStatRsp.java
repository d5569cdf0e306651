package com.evronor.vim;

import com.evronor.smpp.pdu.PDUException;
import com.evronor.smpp.pdu.Response;
import com.evronor.smpp.util.ByteBuffer;
import com.evronor.smpp.util.NotEnoughDataInByteBufferException;
import com.evronor.smpp.util.TerminatingZeroNotFoundException;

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
