package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStopRsp extends Response{
    public VSysStopRsp(){
        // -2147483648 + 1283 = -2147482365 (0x80000503), which is VSysStopReq's id with the high
        // bit set. The body is empty in both directions.
        super(-2147482365);
    }

	protected Response createResponse() {
		return new VSysStopRsp();
	}

    public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, PDUException{
    }

    public ByteBuffer getBody() {
        ByteBuffer buffer = null;
        return buffer;
	}

    public String debugString() {
        String dbgs = "(VSysStopRsp: ";
        dbgs += super.debugString();
        dbgs += ") ";
        return dbgs;
    }
}
