package com.evronor.vim;

import com.evronor.smpp.pdu.PDUException;
import com.evronor.smpp.pdu.Response;
import com.evronor.smpp.util.ByteBuffer;
import com.evronor.smpp.util.NotEnoughDataInByteBufferException;
import com.evronor.smpp.util.TerminatingZeroNotFoundException;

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
