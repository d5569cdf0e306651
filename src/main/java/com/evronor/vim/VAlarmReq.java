/*
 * Alarm request PDU built on the SMPP library's Request. It carries command id ALARM_SM, and
 * createResponse pairs it with VAlarmRsp. Its body is three null-terminated strings: subject,
 * message body and enqueue time. setBody reads them and getBody writes them in that same order,
 * and both do so only while the command status is 0. The mail and MSISDN lists sit beside these
 * fields in memory but never reach the body or the debug string.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VAlarmReq extends Request
{
	/**
	 * Every field starts as "" so that the getters and debugString give empty text, not null,
	 * before any setter runs.
	 */
	private String subject = "";
	private String msgbody = "";
    private String enquetime= "";
    /**
     * Held in memory only: setBody and getBody never touch this field or msisdnList, so these
     * lists are never encoded or decoded.
     */
    private String mailList="";
    private String msisdnList="";


	public VAlarmReq()
	{
		super(VIMData.ALARM_SM);
	}

	protected Response createResponse()
	{
		return new VAlarmRsp();
	}

	public void setBody(ByteBuffer buffer)
		throws NotEnoughDataInByteBufferException,
			   TerminatingZeroNotFoundException,
			   PDUException
	{
		// The read order must mirror getBody, or every later field shifts. With a nonzero status
		// no bytes are consumed and the fields keep their earlier values.
		if (getCommandStatus() == 0) {
			setSubject(buffer.removeCString());
			setMsgBody(buffer.removeCString());
			setEnqueTime(buffer.removeCString());
			
		}
	}

	public ByteBuffer getBody()
	{
		ByteBuffer buffer = new ByteBuffer();
		// With a nonzero command status the buffer comes back empty, so the PDU goes out with a
		// header only.
		if (getCommandStatus() == 0) {
			buffer.appendCString(getSubject());
			buffer.appendCString(getMsgBody());
			buffer.appendCString(getEnqueTime());
		}
		return buffer;
	}

    public void setSubject(String sub)
  	{
  	    subject = sub;
  	}

    public String getSubject()
    {
        return subject;
    }

    public void setMsgBody(String body)
  	{
  	    msgbody = body;
  	}

    public String getMsgBody()
    {
        return msgbody;
    }

	public void setEnqueTime(String time)
	{
	    enquetime = time;
	}

	public String getEnqueTime()
	{
	    return enquetime;
	}

    public String getMailList()
    {
      return mailList;
    }

    public void setMailList( String mailList )
    {
      this.mailList = mailList;
    }

    public String getMsisdnList()
    {
      return msisdnList;
    }

    public void setMsisdnList( String msisdnList )
    {
      this.msisdnList = msisdnList;
    }

	/**
	 * Reports only the three encoded fields and leaves out both lists.
	 */
	public String debugString()
	{
		String dbgs = "(VAlarmReq: ";
		dbgs += super.debugString();
		dbgs += " subject:" + subject;
		dbgs += " msgbody:" + msgbody;
		dbgs += " enquetime:" + enquetime;
		dbgs += ") ";
		return dbgs;
	}

	public void destroy()
	{
	}


}
