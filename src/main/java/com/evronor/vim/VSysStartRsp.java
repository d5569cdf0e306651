package com.evronor.vim;

import com.evronor.smpp.pdu.PDUException;
import com.evronor.smpp.pdu.Response;
import com.evronor.smpp.util.ByteBuffer;
import com.evronor.smpp.util.NotEnoughDataInByteBufferException;
import com.evronor.smpp.util.TerminatingZeroNotFoundException;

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
