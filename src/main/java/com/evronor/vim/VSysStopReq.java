package com.evronor.vim;

import com.evronor.smpp.pdu.PDUException;
import com.evronor.smpp.pdu.Request;
import com.evronor.smpp.pdu.Response;
import com.evronor.smpp.util.ByteBuffer;
import com.evronor.smpp.util.NotEnoughDataInByteBufferException;
import com.evronor.smpp.util.TerminatingZeroNotFoundException;

public class VSysStopReq extends Request{
    
    public VSysStopReq(){
        // Stop request id 1283 (0x503), answered by VSysStopRsp with 0x80000503. There is no body,
        // so setBody leaves the buffer untouched.
        super(1283);
    }

	protected Response createResponse() {
		return new VSysStopRsp();
	}
        
    public void setBody(ByteBuffer buffer)throws NotEnoughDataInByteBufferException,TerminatingZeroNotFoundException,PDUException{
    }
    
    public ByteBuffer getBody(){
        return null;
    }

	public String debugString(){
		String dbgs = "(VSysStopReq: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
