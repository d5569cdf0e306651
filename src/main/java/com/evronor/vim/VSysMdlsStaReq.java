/*
 * Request PDU with the command id VIMData.SYS_STA_SM whose body is two null-terminated strings,
 * the module list followed by the system message. setBody reads them and getBody writes them in
 * that same order, and createResponse pairs the request with VSysMdlsStaRsp.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.pdu.WrongLengthOfStringException;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysMdlsStaReq extends Request
{

	String listMdlSta ;	//module information
	String sysMsg ;		//system information

	public VSysMdlsStaReq()
	{
		super(VIMData.SYS_STA_SM);
		// Both strings start empty, so an unfilled request still encodes two terminated strings.
		listMdlSta = "";
		sysMsg = "";
	}
	
	protected Response createResponse(){
		return new VSysMdlsStaRsp();
	}
	/**
	 *set module information
	 */
	public void setListMdl(String listMdl)
			throws WrongLengthOfStringException{
		// The string is stored as given; no length is checked here.
		listMdlSta = listMdl;
	}
	/**
	 *set system information
	 */
	public void setSysMsg(String sysmsg)
                    throws WrongLengthOfStringException{
		sysMsg = sysmsg;
	}
	public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException,
			TerminatingZeroNotFoundException,
			PDUException{
		// Order matters: the module list precedes the system message on the wire, and a missing
		// terminating zero surfaces as TerminatingZeroNotFoundException.
		setListMdl(buffer.removeCString());
		setSysMsg(buffer.removeCString());
	}
	/**
	 *get module information
	 */
	public String getListMdl(){
        return listMdlSta;
    }
	/**
	 *get system information
	 */
	public String getSysMsg(){
        return sysMsg;
    }
	public ByteBuffer getBody(){
        ByteBuffer buffer = new ByteBuffer();
        buffer.appendCString(getListMdl());
		buffer.appendCString(getSysMsg());
        return buffer;
	}
	/**
	 * print debug information of it.
	 */
	public String debugString(){
		String dbgs = "(VSysMdlsStaReq: ";
		dbgs += super.debugString();
		dbgs += "listMdlSta:" + listMdlSta + "\n";
		dbgs += "sysMsg:" + sysMsg + "\n";
		dbgs += ") ";
		return dbgs;
	}
}
