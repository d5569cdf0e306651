/*
 * Holds the reply to an HLR request: a result string, a description, a 3G subscriber type byte and
 * a GPRS byte. These four fields are encoded and decoded in that fixed order, and only when the
 * command status is zero. Two methods fold another response into this one: updateValue merges in
 * its non-zero bytes and its result, and setFlexResult turns one of its bytes into the result
 * string.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.pdu.WrongLengthOfStringException;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VIMHLRRsp extends Response
{	
	/**
	 * Starts as the general error code written in base 10, so a response whose body is never read
	 * or set reports that code.
	 */
	private String result = Integer.toString(VIMData.ERR_CODE_GENERAL,10);
	private String desc = "";
	private byte sub3GType = 0;
	private byte regGPRS = 0;
		
	public VIMHLRRsp() 
	{
		super(VIMData.HLR_SM_RESP);
	}	

	public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException,
													TerminatingZeroNotFoundException, 
													PDUException 
	{
		// A non-zero status means no body is read, and getBody also writes nothing in that case,
		// so the two methods must keep the same field order.
		if (getCommandStatus() == 0)
		{
			setResult(buffer.removeCString());
			setDesc(buffer.removeCString());
			setSub3GType(buffer.removeByte());
			setGPRS(buffer.removeByte());
		}
	}

	public ByteBuffer getBody() 
	{
		ByteBuffer buffer = new ByteBuffer();
		if (getCommandStatus() == 0)
		{
			buffer.appendCString(getResult());
			buffer.appendCString(getDesc());
			buffer.appendByte(getSub3GType());
			buffer.appendByte(getGPRS());
		}
		return buffer;
	}
	
	/** set the result field
	* @param rslt the result
	*/
	public void setResult(String rslt) throws WrongLengthOfStringException {
		result = rslt;
	}
	
	/**
	 * @param description the internal data*/
	public void setDesc(String description) throws WrongLengthOfStringException 
	{
		this.desc = description;
	}	
	/**
	 * @param subscibertype the internal data*/
	public void setSub3GType(byte subscibertype) 
	{
		sub3GType= subscibertype;
	}
	/**
	 * @param gprs the internal data*/
	public void setGPRS(byte gprs) 
	{
		regGPRS = gprs ;
	}
	
	public void updateValue(VIMHLRRsp rsp)
	{
		// Zero counts as not set, so a zero byte in rsp keeps this object's own value. For
		// example, own GPRS 1 and rsp GPRS 0 keeps 1. The result is always copied.
		if (rsp.getGPRS() != 0)
		{
			regGPRS = rsp.getGPRS();
		}
		if (rsp.getSub3GType() != 0)
		{
			sub3GType = rsp.getSub3GType();
		}
		result = rsp.getResult();
	}
	
	public void setFlexResult(VIMHLRRsp rsp)
	{
		if (rsp.getGPRS() != 0)
		{
			result = Byte.toString(rsp.getGPRS());
		}
		// This check runs after the GPRS one, so the 3G type wins when both are non-zero: GPRS 2
		// and 3G type 5 give result "5". If both are zero, result is unchanged.
		if (rsp.getSub3GType() != 0)
		{
			result = Byte.toString(rsp.getSub3GType());
		}		
	}
	/**
	 * @return the internal data*/
	public String getResult() 
	{
		return result;
	}
	/**
	 * @return the internal data*/
	public String getDesc() 
	{
		return desc;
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
	
	public String debugString() 
	{
		String dbgs = "(VIMHLRRsp: ";
		dbgs += super.debugString();
		dbgs += " result:" + getResult();
		dbgs += " desc: " + getDesc();
		dbgs += " sub3GType: " + getSub3GType();
		dbgs += " regGPRS: " + getGPRS();
		dbgs += ") ";
		return dbgs;
	}	
}
