package com.evronor.vim;

import com.evronor.smpp.pdu.PDUException;
import com.evronor.smpp.pdu.Request;
import com.evronor.smpp.pdu.Response;
import com.evronor.smpp.util.ByteBuffer;
import com.evronor.smpp.util.NotEnoughDataInByteBufferException;
import com.evronor.smpp.util.TerminatingZeroNotFoundException;

public class VSysStdbyReq extends Request{
    
    public VSysStdbyReq(){
        // Standby request id 1286 (0x506). VSysStdbyRsp uses 0x80000506. The request carries no
        // body, so setBody consumes nothing from the buffer.
        super(1286);
    }

	protected Response createResponse() {
		return new VSysStdbyRsp();
	}
        
    public void setBody(ByteBuffer buffer)throws NotEnoughDataInByteBufferException,TerminatingZeroNotFoundException,PDUException{
    }
    
    public ByteBuffer getBody(){
        return null;
    }

	public String debugString(){
		String dbgs = "(VSysStdbyReq: ";
		dbgs += super.debugString();
		dbgs += ") ";
		return dbgs;
	}
}
