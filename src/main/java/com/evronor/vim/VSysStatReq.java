/*
 * Request carrying system statistics, typed by VIMData.SYS_STAT and answered with a VSysStatRsp.
 * Its body is four ints, a C string and one more int. setBody reads these and getBody writes them
 * in that same order, so the two methods must change together. Each value lives in its own field
 * with a plain getter and setter, and debugString prints them all.
 */
package com.evronor.vim;

import org.smpp.pdu.PDUException;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import org.smpp.util.TerminatingZeroNotFoundException;

public class VSysStatReq extends Request {
	// attributes
	private int mps = 0;
    private int tps = 0;
    private int expTm = 0;
    private int statType = 0;
    private int totalMsgs = 0;

    /**
     * Package-visible, unlike the int fields; on the wire it sits between statType and totalMsgs.
     */
    String desc;

	//
	// constructors
	//

	public VSysStatReq() {
		// Statistics request, answered by VSysStatRsp.
		super(VIMData.SYS_STAT);
	}

	protected Response createResponse() {
		return new VSysStatRsp();
	}

	// operations

	public void setBody(ByteBuffer buffer) throws NotEnoughDataInByteBufferException, TerminatingZeroNotFoundException, PDUException{
		// Each removeInt takes the next four bytes, so a short buffer throws
		// NotEnoughDataInByteBufferException partway through, after the earlier fields are already
		// set.
		this.setMPS(buffer.removeInt());
		this.setTPS(buffer.removeInt());
		this.setExpTm(buffer.removeInt());
        this.setStatType(buffer.removeInt());
		// Reads up to the terminating zero and throws TerminatingZeroNotFoundException when there
		// is none.
		this.setDesc(buffer.removeCString());
        this.setTotalMsg(buffer.removeInt());
	}

	public ByteBuffer getBody(){
		ByteBuffer buffer = new ByteBuffer();
		buffer.appendInt(this.getMPS());
		buffer.appendInt(this.getTPS());
        buffer.appendInt(this.getExpTm());
        buffer.appendInt(this.getStatType());
        buffer.appendCString(this.getDesc());
        buffer.appendInt(this.getTotalMsg());
		return buffer;
	}

	// helper Methods

	public void setDesc(String dec){
		desc = dec;
	}

    public String getDesc(){
        return desc;    
    }


    public void setMPS(int mesagePS){
        mps = mesagePS;
    }
    public void setTPS(int tPS){
        tps = tPS;    
    }
    public void setExpTm(int exampleTm){
        expTm = exampleTm;    
    }
    public void setStatType(int statisticsType){
        statType = statisticsType;    
    }
    public void setTotalMsg(int totalmsgs){
        totalMsgs = totalmsgs;    
    }

    public int getMPS(){
        return mps;
    }
    public int getTPS(){
        return tps;    
    }
    public int getExpTm(){
        return expTm;    
    }
    public int getStatType(){
        return statType;    
    }
    public int getTotalMsg(){
        return totalMsgs;    
    }
    

	/**
	 * desc is printed last, although it travels before totalMsgs.
	 */
	public String debugString(){
		String dbgs = "(VSysStatReq: ";
		dbgs += super.debugString();
		dbgs += "mps:"+getMPS()+", ";
        dbgs += "tps:"+getTPS()+", ";
        dbgs += "expTm:"+getExpTm()+", ";
        dbgs += "statType:"+getStatType()+", ";
        dbgs += "totalMsgs:"+getTotalMsg()+", ";
		dbgs += "desc:"+getDesc()+", ";
		dbgs += ") ";
		return dbgs;
	}

    public void destroy(){
    }
}
