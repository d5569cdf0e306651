package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStdbyRsp extends Response{
    public VSysStdbyRsp(){
        // -2147483648 + 1286 = -2147482362 (0x80000506), which is VSysStdbyReq's id with the high
        // bit set. setBody reads no bytes.
        super(-2147482362);
    }

    public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, PDUException{
    }

    public ByteBuffer getBody() {
        ByteBuffer buffer = null;
        return buffer;
	}

    public String debugString() {
        String dbgs = "(VSysStdbyRsp: ";
        dbgs += super.debugString();
        dbgs += ") ";
        return dbgs;
    }
}
