package com.evronor.vim;

import com.evronor.smpp.pdu.PDUException;
import com.evronor.smpp.pdu.Response;
import com.evronor.smpp.util.ByteBuffer;
import com.evronor.smpp.util.NotEnoughDataInByteBufferException;
import com.evronor.smpp.util.TerminatingZeroNotFoundException;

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
