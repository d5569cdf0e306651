package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStartRsp extends Response{
    public VSysStartRsp(){
        // Command id is 1287 with the high bit set: -2147483648 + 1287 = -2147482361 (0x80000507).
        // The body is empty on the wire.
        super(-2147482361);
    }

    public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, PDUException{
    }

    public ByteBuffer getBody() {
        ByteBuffer buffer = null;
        return buffer;
	}

    public String debugString() {
        String dbgs = "(VSysStartRsp: ";
        dbgs += super.debugString();
        dbgs += ") ";
        return dbgs;
    }
}
