/*
 * Charging response PDU with command id Charging_SM_RESP. When the command status is 0, its body
 * holds seven null-terminated strings: result, description, VAS time, response time, MSISDN,
 * subscriber type and uniSeq. setBody and getBody share that order. With a nonzero status both
 * skip the body. The result field is preset to the general error code, so a response that is never
 * filled still reports failure.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Response;
import org.smpp.pdu.WrongLengthOfStringException;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

/**
 * This class implements the ChargingResponse of VIM protocol.
 *
 */

public class VIMChargingRsp extends Response
{
/**
 * Starts as "440", the decimal text of ERR_CODE_GENERAL, and stays so unless setChrgResults runs,
 * for example when a nonzero status skips decoding.
 */
private String chargResults = Integer.toString(VIMData.ERR_CODE_GENERAL, 10);
private String chargDesc = "";
private String vasTime = "";
private String resTime = "";
private String msisdnSubs = "";
private String subType = "";
/**
 * Public as well as reachable through its getter and setter; it is encoded as the last body
 * string.
 */
public String uniSeq = "";


public VIMChargingRsp()
{
	super(VIMData.Charging_SM_RESP);
}

public void setBody(ByteBuffer buffer)
throws NotEnoughDataInByteBufferException,
TerminatingZeroNotFoundException,
PDUException
{
    // Only a zero status decodes the body; otherwise the defaults remain and the result still
    // reads "440".
    if (getCommandStatus() == 0)
    {
	      setChrgResults(buffer.removeCString());
	      setChrgDesc(buffer.removeCString());
	      setVASTime(buffer.removeCString());
	      setResTime(buffer.removeCString());
	      setMSISDNSubs(buffer.removeCString());
	      setSubType(buffer.removeCString());
	      setUniSeq(buffer.removeCString());
    }
}


public ByteBuffer getBody()
{
	ByteBuffer buffer = new ByteBuffer();
	// A nonzero status gives an empty buffer, so an error response carries its status in the
	// header alone.
	if (getCommandStatus() == 0)
	{
		buffer.appendCString(getChrgResults());
		buffer.appendCString(getChrgDesc());
		buffer.appendCString(getVASTime());
		buffer.appendCString(getResTime());
		buffer.appendCString(getMSISDNSubs());
		buffer.appendCString(getSubType());
		buffer.appendCString(getUniSeq());
	}
	return buffer;
}

public void setChrgResults(String result)
throws WrongLengthOfStringException
{
    chargResults = result;
}

public void setChrgDesc(String description)
throws WrongLengthOfStringException
{
    chargDesc = description;
}

public void setVASTime(String vastime)
throws WrongLengthOfStringException
{
    vasTime = vastime;
}


public void setResTime(String restime)
{
    resTime = restime;
}

public void setMSISDNSubs(String msisdn)
{
    msisdnSubs = msisdn;
}

public void setSubType(String subtype )
{
    subType = subtype;
}

public void setUniSeq( String uniseq ) {
	uniSeq = uniseq;
}

public String getChrgResults()
{
    return chargResults;
}

public String getChrgDesc()
{
    return chargDesc;
}

public String getVASTime()
{
    return vasTime;
}

public String getResTime()
{
    return resTime;
}

public String getMSISDNSubs()
{
    return msisdnSubs;
}

public String getSubType()
{
    return subType;
}

public String getUniSeq() {
	return uniSeq;
}

public String debugString()
{
    // Labels are joined with no separators, and the MSISDN is left out even though it is encoded.
    String dbgs = "(VIMChargingResp: ";
    dbgs += super.debugString();
    dbgs += "chargResults:" + getChrgResults();
    dbgs += "chargDesc:" + getChrgDesc();
    dbgs += "vasTime:" + getVASTime();
    dbgs += "resTime:" + getResTime();
    dbgs += "subType:" + getSubType();
		dbgs += "uniSeq:" + uniSeq + ", ";
    dbgs += ") ";
    return dbgs;
}

}
