/*
 * Request PDU with the command id VIMData.Start_SM whose body is two null-terminated strings, the
 * host name then the module name. setBody and getBody use that same order, and createResponse
 * pairs the request with VSysStartRsp.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStartReq extends Request
{
	/**
	 * Both names stay null until setBody or a setter runs; debugString then prints them as "null".
	 */
	String hostName;
	String moduleName;
	public VSysStartReq()
	{
		super(VIMData.Start_SM);
	}
	protected Response createResponse(){
		return new VSysStartRsp();
	}

	public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException,
			TerminatingZeroNotFoundException,
			PDUException{
		// Reading order must match getBody's write order, host name first and module name second.
		setHostName(buffer.removeCString());
		setModuleName(buffer.removeCString());
	}


	public ByteBuffer getBody(){
        ByteBuffer buffer = new ByteBuffer();
		buffer.appendCString(getHostName());
		buffer.appendCString(getModuleName());
		return buffer;
	}

	public void setHostName(String host){
		hostName = host;
	}

	public String getHostName(){
		return hostName;
	}

	public void setModuleName(String name){
		moduleName = name;
	}

	public String getModuleName(){
		return moduleName;
	}

	public String debugString(){
		String dbgs = "(VSysStartReq: ";
		dbgs += super.debugString();
		dbgs += "hostName:" + getHostName() + ", ";
		dbgs += "moduleName:" + getModuleName() + "";
		dbgs += ") ";
		return dbgs;
	}
}
