package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.pdu.WrongLengthOfStringException;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

/**
 * Request PDU with command id 0x500, answered by VIMQueryBalanceRsp. The body is five C strings in
 * a fixed order.
 */
public class VIMQueryBalanceReq extends Request
{
	private String msisdnSubs = "";
	private String chrgAmounts = "";
	private String vasTime = "";
	private String svcCode = "";
	private String msgContent = "";
	
	public VIMQueryBalanceReq() 
	{
		super(0x500);
	}	

	protected Response createResponse() 
	{
		return new VIMQueryBalanceRsp();
	}

	/**
	 * The five strings are read whatever the command status is, in the order getBody writes them.
	 * A short body throws after the earlier fields are already set.
	 */
	public void setBody(ByteBuffer buffer)
		throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, PDUException 
	{
		setMSISDNSubs(buffer.removeCString());
		setAmountSubs(buffer.removeCString());	
		setVASTime(buffer.removeCString());
		setSvcCode(buffer.removeCString());
		setMsgContent(buffer.removeCString());
	}

	public ByteBuffer getBody() 
	{
		ByteBuffer buffer = new ByteBuffer();
		buffer.appendCString(getMSISDNSubs());
		buffer.appendCString(getAmountSubs());
		buffer.appendCString(getVASTime());
		buffer.appendCString(getSvcCode());
		buffer.appendCString(getMsgContent());
		return buffer;
	}
	
	/** set MSISDN of subscriber as String, sent with ending char '\0'
	* @param arrayMSISDN the String of MSISDN*/
	public void setMSISDNSubs(String arrayMSISDN)
			throws WrongLengthOfStringException {
		msisdnSubs = arrayMSISDN;
	}
	
	/** set Amount of Charging as String, sent with ending char '\0' 
	* @param arrayAmount the String of Charging amount
	*/
	public void setAmountSubs(String arrayAmount) throws WrongLengthOfStringException {
		chrgAmounts = arrayAmount;
	}	
	/**
	 * @param vastime the internal data*/
	public void setVASTime(String vastime) throws WrongLengthOfStringException 
	{
		vasTime = vastime;	
	}
	/**
	 * @param svccode the internal data*/
	public void setSvcCode(String svccode) throws WrongLengthOfStringException 
	{
		svcCode = svccode;
	}
	/**
	 * @param msgcontent the internal data*/
	public void setMsgContent(String msgcontent) throws WrongLengthOfStringException 
	{
		this.msgContent = msgcontent;
	}
	/**
	 * @return the internal data*/
	public String getMSISDNSubs() 
	{
		return msisdnSubs;
	}
	/**
	 * @return the internal data*/
	public String getAmountSubs() 
	{
		return chrgAmounts;
	}
	/**
	 * @return the internal data*/
	public String getVASTime() 
	{
		return vasTime;	
	}
	/**
	 * @return the internal data*/
	public String getSvcCode() 
	{
		return svcCode;
	}
	/**
	 * @return the internal data*/
	public String getMsgContent() 
	{
		return msgContent;
	}
	
	
	/**
	 * Fields are joined by single spaces with no labels, so an empty field shows as two spaces in
	 * a row and fields can only be told apart by position.
	 */
	public String debugString() 
	{
		String dbgs = "(VIMQueryBalanceReq: ";
		dbgs += super.debugString();
		dbgs += getMSISDNSubs();
		dbgs += " ";
		dbgs += getAmountSubs();
		dbgs += " ";
		dbgs += getVASTime();
		dbgs += " ";
		dbgs += getSvcCode();
		dbgs += " ";
		dbgs += getMsgContent();
		dbgs += " ";
		dbgs += ") ";
		return dbgs;
	}
	
	/**
	 * Only msisdnSubs and chrgAmounts are cleared. Afterwards their getters return null and
	 * debugString prints them as "null". vasTime, svcCode and msgContent keep their values.
	 */
	public void destroy()
	{
		if (msisdnSubs != null)
		{
			msisdnSubs = null;
		}
		if (chrgAmounts != null)
		{
			chrgAmounts = null;
		}
	}		
}
