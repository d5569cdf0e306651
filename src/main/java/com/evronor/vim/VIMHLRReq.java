package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.pdu.WrongLengthOfStringException;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

/**
 * Request PDU with command id 0x508, answered by VIMHLRRsp. The body is a fixed sequence of C
 * strings and single bytes with no tags, so both sides must agree on the field order.
 */
public class VIMHLRReq extends Request
{
	private String msisdnSubs = "";
	private String reqType = "";
	private String prvdCode = "";
	private String msgContent = "";
	/**
	 * subType, oldStatus and newStatus start at -1, while sub3GType and regGPRS start at 0.
	 * getBody sends these defaults as they are if no setter is called.
	 */
	private byte subType = -1;
	private byte sub3GType = 0;
	private byte regGPRS = 0;
	private String dateTime = "";
	private byte oldStatus = -1;
	private byte newStatus = -1;
	
	public VIMHLRReq() 
	{
		super(VIMData.HLR_SM);
	}	

	protected Response createResponse() 
	{
		return new VIMHLRRsp();
	}

	/**
	 * Fields are read in the same order getBody writes them, so a change on one side must be made
	 * on the other. Unlike most PDUs here, the body is read whatever the command status is. A body
	 * cut short throws NotEnoughDataInByteBufferException partway through, and the fields already
	 * set keep their new values.
	 */
	public void setBody(ByteBuffer buffer)
		throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, PDUException 
	{
		setMSISDNSubs(buffer.removeCString());
		setReqType(buffer.removeCString());	
		setProvideCode(buffer.removeCString());
		setMsgContent(buffer.removeCString());
		setSubType(buffer.removeByte());
		setSub3GType(buffer.removeByte());
		setGPRS(buffer.removeByte());
		setDateTime(buffer.removeCString());
		setOldStatus(buffer.removeByte());
		setNewStatus(buffer.removeByte());
	}

	public ByteBuffer getBody() 
	{
		ByteBuffer buffer = new ByteBuffer();
		// Layout: four strings, then subType, sub3GType and regGPRS as bytes, then dateTime, then
		// oldStatus and newStatus as bytes.
		buffer.appendCString(getMSISDNSubs());
		buffer.appendCString(getReqType());
		buffer.appendCString(getPrvdCode());
		buffer.appendCString(getMsgContent());
		buffer.appendByte(getSubType());
		buffer.appendByte(getSub3GType());
		buffer.appendByte(getGPRS());
		buffer.appendCString(getDateTime());
		buffer.appendByte(getOldStatus());
		buffer.appendByte(getNewStatus());
		return buffer;
	}
	
	/** set MSISDN of subscriber as String, sent with ending char '\0'
	* @param arrayMSISDN the String of MSISDN*/
	public void setMSISDNSubs(String arrayMSISDN)
			throws WrongLengthOfStringException {
		msisdnSubs = arrayMSISDN;
	}
	/**
	 * @param requesType the internal data*/
	public void setReqType(String requesType) throws WrongLengthOfStringException 
	{
		reqType = requesType;	
	}
	/**
	 * @param provideCode the internal data*/
	public void setProvideCode(String provideCode) throws WrongLengthOfStringException 
	{
		prvdCode = provideCode;
	}
	/**
	 * @param msgcontent the internal data*/
	public void setMsgContent(String msgcontent) throws WrongLengthOfStringException 
	{
		this.msgContent = msgcontent;
	}
	/**
	 * @param subcribertype the internal data*/
	public void setSubType(byte subcribertype) 
	{
		subType = subcribertype;
	}
	/**
	 * @param subscibertype the internal data*/
	public void setSub3GType(byte subscibertype) 
	{
		sub3GType = subscibertype;
	}
	/**
	 * @param gprs the internal data*/
	public void setGPRS(byte gprs) 
	{
		regGPRS = gprs ;
	}
	/**
	 * @param dt the internal data*/
	public void setDateTime(String dt) 
	{
		dateTime = dt;
	}
	/**
	 * @param oldstatus the internal data*/
	public void setOldStatus(byte oldstatus) 
	{
		oldStatus = oldstatus;
	}
	/**
	 * @param newstatus the internal data*/
	public void setNewStatus(byte newstatus) 
	{
		newStatus = newstatus;
	}
	/**
	 * @return the internal data*/
	public String getMSISDNSubs() 
	{
		return msisdnSubs;
	}
	/**
	 * @return the internal data*/
	public String getReqType() 
	{
		return reqType;	
	}
	/**
	 * @return the internal data*/
	public String getPrvdCode() 
	{
		return prvdCode;
	}
	/**
	 * @return the internal data*/
	public String getMsgContent() 
	{
		return msgContent;
	}
	/**
	 * @return the internal data*/
	public byte getSubType() 
	{
		return subType;
	}
	/**
	 * @return the internal data*/
	public byte getSub3GType() 
	{
		return sub3GType;
	}
	/**
	 * @return the internal data*/
	public byte getGPRS() 
	{
		return regGPRS;
	}
	/**
	 * @return the internal data*/
	public String getDateTime() 
	{
		return dateTime;
	}
	/**
	 * @return the internal data*/
	public byte getOldStatus() 
	{
		return oldStatus;
	}
	/**
	 * @return the internal data*/
	public byte getNewStatus() 
	{
	    return newStatus;
	}
	
	/**
	 * Every field, the last one included, ends with ", ", so the text closes as ", ) ".
	 */
	public String debugString() 
	{
		String dbgs = "(VIMHLRReq: ";
		dbgs += super.debugString();
		dbgs += "MSISDN:" + getMSISDNSubs() + ", ";
		dbgs += "RequesType:" + getReqType() + ", ";
		dbgs += "prvdCode:" + getPrvdCode() + ", ";
		dbgs += "msgContent:" + getMsgContent() + ", ";
		dbgs += "subType:" + getSubType() + ", ";
		dbgs += "sub3GType:" + getSub3GType() + ", ";
		dbgs += "regGPRS:" + getGPRS() + ", ";
		dbgs += "dateTime:" + getDateTime() + ", ";
		dbgs += "oldStatus:" + getOldStatus() + ", ";
		dbgs += "newStatus:" + getNewStatus() + ", ";
		dbgs += ") ";
		return dbgs;
	}
	
	/**
	 * Nothing to release; the fields are plain strings and bytes.
	 */
	public void destroy()
	{
	}		
}
