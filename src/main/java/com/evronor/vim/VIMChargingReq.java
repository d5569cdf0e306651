/*
 * Charging request PDU with command id Charging_SM, answered by VIMChargingRsp. Its body is ten
 * null-terminated strings, from subscriber MSISDN to uniSeq. setBody reads them and getBody writes
 * them in one fixed order, whatever the command status. The amount is normalised to an unsigned
 * decimal string as it is set. ocsSentTime and ocsRecvTime ride along in memory only and are never
 * encoded.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.pdu.WrongLengthOfStringException;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

/**
 * This class implements the ChargingRequest of VIM protocol.
 */

public class VIMChargingReq extends Request
{

	/**
	 * All nine private fields start as "", so a request built by hand encodes empty strings for
	 * anything left unset.
	 */
	private String msisdnSubs = "";
	private String chrgAmounts = "";
	private String vasTime = "";
	private String prvdCode = "";
	private String svcCode = "";
	private String cmdCode = "";
	private String msgContent = "";
	private String reqTime = "";
	private String tranID = "";

	/**
	 * Public timing slots that stay 0 unless outside code writes them; setBody, getBody and
	 * debugString ignore both.
	 */
	public long ocsSentTime = 0;
	public long ocsRecvTime = 0;
	/**
	 * Public, yet still encoded, as the tenth and last body string.
	 */
	public String uniSeq = "";


	public VIMChargingReq()
	{
		super(VIMData.Charging_SM);
	}

	protected Response createResponse()
	{
		return new VIMChargingRsp();
	}

	/**
	 * No command-status check here, unlike the responses: all ten strings are always read. If a
	 * string runs short or lacks its terminator, an exception stops the read part-way, and fields
	 * set before that point keep their new values.
	 */
	public void setBody(ByteBuffer buffer)
		throws NotEnoughDataInByteBufferException,
			   TerminatingZeroNotFoundException,
			   PDUException
	{
		setMSISDNSubs(buffer.removeCString());
		// Goes through the abs conversion, so text that Integer.parseInt rejects throws an
		// unchecked NumberFormatException out of setBody.
		setAmountSubs(buffer.removeCString());
		setVASTime(buffer.removeCString());
		setProvideCode(buffer.removeCString());
		setSvcCode(buffer.removeCString());
		setCmdCode(buffer.removeCString());
		setMsgContent(buffer.removeCString());
		setReqTime(buffer.removeCString());
		setTransID(buffer.removeCString());
		setUniSeq(buffer.removeCString());
	}

	/**
	 * Writes the same ten strings in setBody's order, so a PDU encoded here decodes back into the
	 * same fields.
	 */
	public ByteBuffer getBody()
	{
		ByteBuffer buffer = new ByteBuffer();
		buffer.appendCString(getMSISDNSubs());
		buffer.appendCString(getAmountSubs());
		buffer.appendCString(getVASTime());
		buffer.appendCString(getPrvdCode());
		buffer.appendCString(getSvcCode());
		buffer.appendCString(getCmdCode());
		buffer.appendCString(getMsgContent());
		buffer.appendCString(getReqTime());
		buffer.appendCString(getTransID());
		buffer.appendCString(getUniSeq());
		return buffer;
	}

	/**
	 * None of the setters checks length despite the declared exception; each value is stored as
	 * given.
	 */
	public void setMSISDNSubs(String msisdn)
	throws WrongLengthOfStringException
	{
	       msisdnSubs = msisdn;

	}

	// stores the amount as its absolute decimal value
	public void setAmountSubs(String arrayAmount)
	throws WrongLengthOfStringException
	{
		// "-150" parses to -150, Math.abs gives 150, and 150 is stored as "150". "75" stays "75".
		// Text that is not an int, such as "12.5", throws NumberFormatException.
		chrgAmounts = Integer.toString(Math.abs(Integer.parseInt(arrayAmount)),10);
	}

	public void setVASTime(String vastime)
	throws WrongLengthOfStringException
	{
	    vasTime = vastime;
	}


  public void setProvideCode(String provideCode)
  throws WrongLengthOfStringException
  {
        prvdCode = provideCode;
  }

	public void setSvcCode(String svccode)
  throws WrongLengthOfStringException
  {
        svcCode = svccode;
  }

  public void setCmdCode(String commandCode)
  throws WrongLengthOfStringException
  {
        cmdCode = commandCode;
  }

  public void setMsgContent(String msgcontent)
	throws WrongLengthOfStringException
	{
        msgContent = msgcontent;
	}


public void setReqTime(String reqtime)
throws WrongLengthOfStringException
{
    reqTime = reqtime;
}

public void setTransID(String transactionID)
{
    tranID = transactionID;
}

public void setUniSeq(String uniseq)
{
    uniSeq = uniseq;
}

public String getMSISDNSubs()
{
	return msisdnSubs;
}

public String getAmountSubs()
{
    return chrgAmounts;
}

public String getVASTime()
{
    return vasTime;
}

public String getPrvdCode()
{
    return prvdCode;
}

public String getSvcCode()
{
    return svcCode;
}

public String getCmdCode()
{
    return cmdCode;
}

public String getMsgContent()
{
    return msgContent;
}

public String getReqTime()
{
    return reqTime;
}

public String getTransID()
{
    return tranID;
}

public String getUniSeq()
{
    return uniSeq;
}

	public String debugString()
	{
		String dbgs = "(VIMChargingReq: ";
		dbgs += super.debugString();
		// Unlike the other debug strings, this one adds the sequence number and separates every
		// field with ", ".
		dbgs += "seq:" + getSequenceNumber() + ", ";
		dbgs += "MSISDN:" + getMSISDNSubs() + ", ";
		dbgs += "Amount:" + getAmountSubs() + ", ";
		dbgs += "vasTime:" + getVASTime() + ", ";
		dbgs += "prvdCode:" + getPrvdCode() + ", ";
		dbgs += "svcCode:" + getSvcCode() + ", ";
		dbgs += "cmdCode:" + getCmdCode() + ", ";
		dbgs += "msgContent:" + getMsgContent() + ", ";
		dbgs += "reqTime:" + getReqTime() + ", ";
		dbgs += "tranID:" + tranID + ", ";
		dbgs += "uniSeq:" + uniSeq + ", ";
		dbgs += ") ";
		return dbgs;
	}

	/**
	 * Clears only the MSISDN and amount, so afterwards getMSISDNSubs and getAmountSubs return null
	 * while every other field is kept.
	 */
	public void destroy()
	{
		if( msisdnSubs != null )
			msisdnSubs = null;
		if( chrgAmounts != null)
			chrgAmounts = null;
	}
}
