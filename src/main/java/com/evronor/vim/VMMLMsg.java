/*
 * Frames and parses text messages made of a start flag, a hexadecimal length, the content and a
 * checksum. createPDU reads one frame from a ByteBuffer and verifies it with calCheckSum. It then
 * picks a command code from the content with anlzToCmdcode and clones a registered prototype
 * through createMML. setMsgContent splits the content into message, dialog and transaction headers
 * plus the operation text. Field setters rebuild each header string from its fixed-width slots,
 * and setChkSum() must follow such edits because getData and toString emit the stored length and
 * checksum rather than recomputing them.
 */
package com.evronor.vim;

import org.smpp.pdu.ByteData;
import org.smpp.pdu.HeaderIncompleteException;
import org.smpp.pdu.InvalidPDUException;
import org.smpp.pdu.MessageIncompleteException;
import org.smpp.pdu.PDUException;
import org.smpp.pdu.UnknownCommandIdException;
import org.smpp.pdu.ValueNotSetException;
import org.smpp.util.ByteBuffer;
import org.smpp.util.NotEnoughDataInByteBufferException;
import com.evronor.util.VNXLog;

import java.util.Vector;

/**
 * Concrete message types extend this class; each instance holds one message's raw strings together
 * with the header pieces split out of them.
 */
public abstract class VMMLMsg extends ByteData{
	
	public static VNXLog vlog = null;
	//消息格式中各节域变量
	private String msgStaFlag = null;
	/**
	 * Content length in characters, written as hex by getData; it follows msgContent only through
	 * setChkSum(), genMsg or an explicit setMsgLength.
	 */
	private int msgLength = 0;
	private int cmdCode = 0;
	/**
	 * Header slices as the getters read them: msgHdr holds version [0,4), terminal flag [4,12) and
	 * service [12,20); dlgHdr holds id [0,8), control word [8,14) and reserve [14,18); trnsHdr
	 * holds id [0,8), control word [8,14) and reserve from 14 on.
	 */
	private String msgHdr = null;
	private String dlgHdr = null;
	private String trnsHdr = null;
	private String oprInfo = null;
	private String chkSum = null;
	/**
	 * The checksummed text, equal to msgHdr+dlgHdr+trnsHdr+oprInfo after setMsgContent or
	 * setChkSum(); the individual field setters do not update it.
	 */
	private String msgContent = null;
	
	public int getCmdCode(){
		return this.cmdCode;
	}
	public void setCmdCode(int cmdcode){
		this.cmdCode = cmdcode;
	}

	/**
	 * Reads one framed message from the buffer. It returns null when the buffer is empty, the length
	 * is outside 1..8048, the checksum does not match, or any exception is raised; bytes already
	 * removed then stay consumed. A frame not wholly in the buffer yet is left there whole and
	 * raises HeaderIncompleteException (under 8 bytes) or MessageIncompleteException.
	 */
	public static final VMMLMsg createPDU( ByteBuffer buffer )
			throws HeaderIncompleteException,
			MessageIncompleteException,
			UnknownCommandIdException,
			InvalidPDUException,
			PDUException
	{
		// Capture the buffer's bytes before any removal so that an incomplete frame can be put
		// back and read again once more data arrives.
		byte[] whole = buffer.getBuffer();
		try{
			String flag = buffer.removeString( VIMData.MML_ZTE_START_FLAG_SIZE, "ASCII" );
			if (flag == null) return null;
			if (flag.isEmpty()) return null;
			// The length field is hexadecimal text, so "0040" gives 64; non-hex text throws
			// NumberFormatException, which the generic catch turns into null after the flag and
			// length have already been consumed.
			int msgLength = Integer.parseInt( buffer.removeString( VIMData.MML_ZTE_MSG_LENGTH_SIZE, "ASCII" ),16 );
			if ( msgLength <= 0 || msgLength >VIMData.MML_ZTE_MAX_SIZE ) return null;
			String msgContent = buffer.removeString( msgLength, "ASCII" );
			String chkSum = buffer.removeString( VIMData.MML_ZTE_CHECK_SUM_SIZE, "ASCII" );
			// The comparison is exact and case-sensitive against calCheckSum's uppercase output,
			// so a checksum sent in lowercase hex is rejected.
			if ( ! isValidMsg( msgContent , chkSum ) ) return null;			
			// If the code has no registered prototype, createMML returns null, the next call
			// throws NullPointerException, and the generic catch returns null with the frame
			// consumed.
			VMMLMsg msg = createMML( anlzToCmdcode( msgContent ) );
			msg.setStartFlag( flag );
			msg.setMsgLength( msgLength );
			// Besides storing the text, this splits it into msgHdr, dlgHdr, trnsHdr and oprInfo,
			// which isResponse and getOprInfoCmdCode rely on.
			msg.setMsgContent( msgContent );
			msg.setChkSum( chkSum );
			VNXLog.debug( "Receiver", "received a mml msg:"+msg.toString() );
			return msg;
		}catch(NotEnoughDataInByteBufferException ex){
			// Restore the snapshot so the partial frame stays whole; the 8-byte threshold
			// separates a frame whose header is still short from one missing only body bytes.
			buffer.setBuffer( whole );
			if ( whole != null ) throw whole.length < 8 ? new HeaderIncompleteException() : new MessageIncompleteException();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 构造用指定的commandID的PDU
	 * @param   commandId  命令ID
	 * @return  构造的PDU
	 */
	public static final VMMLMsg createMML(int commandId){
		// Linear scan of the prototypes in pduList; the first whose getCmdCode equals commandId is
		// copied by reflection, which needs an accessible no-argument constructor.
		int size = pduList.size();
		VMMLMsg pdu = null, newInstance = null;
		for (int i = 0; i < size; i++) {
                pdu = (VMMLMsg)pduList.get(i);
                if (pdu != null && pdu.getCmdCode() == commandId) {
                    try
                    {
                        newInstance = pdu.getClass().newInstance();
                    }
                    catch(IllegalAccessException e) { }
                    catch(InstantiationException e) { }
                    // Returns on the first match even if reflection failed, giving null without
                    // trying later entries; no match at all also gives null.
                    return newInstance;
                }
		}
        return null;
	}
	
	/** 构造数据块 */
	@Override
	public ByteBuffer getData() throws ValueNotSetException
	{

		// Writes start flag, hex length, the four content pieces and the checksum in wire order;
		// length and checksum are the stored values, so call setChkSum() after editing any field.
		ByteBuffer data = new ByteBuffer();
		data.appendString( this.msgStaFlag );
		// Integer.toHexString yields lowercase digits, so 64 becomes "40", which
		// VPrintfFormat.appChr is then asked to bring to width 4 with fill "0".
		String len = Integer.toHexString( msgLength );
		len = VPrintfFormat.appChr(len,4,1,"0");
		data.appendString( len );
		data.appendString( this.msgHdr );
		data.appendString( this.dlgHdr );
		data.appendString( this.trnsHdr );
		data.appendString( this.oprInfo );
		data.appendString( this.chkSum );
		return data;
	}

	/**
	 * Parsing is done by createPDU and setMsgContent, so this library hook does nothing.
	 */
	@Override
	public void setData(ByteBuffer buffer) throws InvalidPDUException, PDUException {}

	public boolean isRequest(){
		if ( ! this.isResponse()) return true;
		return false;
	}
	
	public boolean isResponse(){
		// A message is a response exactly when oprInfo begins with the ACK prefix; oprInfo must be
		// set, since a null value throws NullPointerException here and in isRequest.
		if ( this.oprInfo.indexOf( VIMData.MML_ZTE_OPRINFO_ACK )  == 0 ) return true;
		return false;
	}
	
	/**
	 * 设置msg起始标志.
	 * @param flag  起始标志.
	 */
	public void setStartFlag(String flag){ this.msgStaFlag = flag; }
	/**
	 * 取得msg起始标志.
	 * @return flag  起始标志.
	 */
	public String getStartFlag(){ return this.msgStaFlag; }
	/*
	 * 消息长度
	 */
	public void setMsgLength(int length){ this.msgLength = length; }
	public int getMsgLength(){ return this.msgLength; }
	/*
	 * 校验和
	 */
	public void setChkSum( String checksum ){ this.chkSum = checksum; }
	public String getChkSum(){ return this.chkSum; }
	/**
	 * Takes the content in 4-character groups and XORs each position into its own lane, then
	 * inverts each lane to 8 bits and appends two uppercase hex digits, giving 8 characters. For
	 * "ABCD" the lanes are 0x41 to 0x44 and the result is "BEBDBCBB"; empty content gives
	 * "FFFFFFFF". A length not divisible by 4 makes charAt throw StringIndexOutOfBoundsException.
	 */
	public static final String calCheckSum( String msgContent ){
		String result = "";
		int[] checkSum = new int[4];
		for( int i = 0; i < msgContent.length(); i+=4 ){
			// i advances by 4, so i % 4 is always 0 and the lane index is just the offset 0 to 3
			// within the group.
			checkSum[ i % 4 ] ^= msgContent.charAt(  i + 0  );
			checkSum[ i % 4 + 1] ^= msgContent.charAt(i + 1 );
			checkSum[ i % 4 + 2] ^= msgContent.charAt(i + 2 );
			checkSum[ i % 4 + 3] ^= msgContent.charAt(i + 3 );
		}
		for ( int i = 0; i < 4; i++ ){
			checkSum[ i ] = ( ~ checkSum[ i ] ) & 0x000000FF;
			result += getHexDump( checkSum[ i ] );
		}
		return result;
	}
	/**
	 * Two uppercase hex digits for a value in 0..255; outside that range charAt throws, the
	 * Throwable is swallowed and fewer digits come back, so 256 gives an empty string.
	 */
	public static final String getHexDump( int data ){
		String tempHex = "0123456789ABCDEF";
		String dump = "";
		try{
			dump += tempHex.charAt( data >> 4 );
			dump += tempHex.charAt( data & 0x0F );
		}catch( Throwable t ){;}
			return dump;
	}

	/**
	 * Lowercase form over bytes: masking after the shift keeps negative bytes in range, so
	 * (byte)0xAB gives "ab".
	 */
	private String getHexDump( byte[] data  ) {
        String dump = "";
        try {
            for( int dataLen=data.length,i=0; i < dataLen;i++ ) {
                dump += Character.forDigit(  (data[i] >> 4) & 0x0F, 16);
                dump += Character.forDigit(  (data[i]          & 0x0F), 16 );
            }
        } catch (Throwable t){;}
        return dump;
    }	 
	
    public static final boolean isValidMsg( String msgContent, String chkSumValue ){
		if ( chkSumValue.compareTo( calCheckSum( msgContent ) ) == 0 ) return true;
		return false;
	}
	/*
	 * 消息内容
	 */
	public void setMsgContent( String msgcnt ){
		try{
			// msgContent is stored first and stays set even if the split fails; content shorter
			// than the three fixed header sizes throws inside the try, leaving later fields with
			// their previous values, and the whole remainder becomes oprInfo.
			this.msgContent = msgcnt;
			ByteBuffer buf = new ByteBuffer();
			buf.appendString( msgcnt );
			this.msgHdr = buf.removeString( VIMData.MML_ZTE_MSG_HDR_SIZE, "ASCII" );
			this.dlgHdr = buf.removeString( VIMData.MML_ZTE_DIALOG_HEADER_SIZE, "ASCII" );
			this.trnsHdr = buf.removeString( VIMData.MML_ZTE_TRANSACTION_HEADER_SIZE, "ASCII" );
			this.oprInfo = buf.removeString( buf.length(), "ASCII" );
		}catch( Exception ex ){
			ex.printStackTrace();
		}
	}
	public String getMsgContent(){ return this.msgContent; }
	
	public String getMsgHdr(){ return this.msgHdr; }
	public void setMsgHdr( String hdr ){ this.msgHdr = hdr; }
	public String getDlgHdr(){ return this.dlgHdr; }
	public void setDlgHdr( String dialoghdr ){ this.dlgHdr = dialoghdr; }
	public void setTrnsHdr( String transactionhdr ){ this.trnsHdr = transactionhdr; }
	public String getTrnsHdr(){ return this.trnsHdr; }
	public String getOprInfo(){ return this.oprInfo; }
	public void setOprInfo( String oprinfo ){ this.oprInfo = oprinfo; }
	/**
	 * The message header getters index msgHdr directly, so it must be set and at least 20
	 * characters long or substring throws.
	 */
	public String getMsgHdrVersion(){ return this.msgHdr.substring( 0, 4 );	}
	public void setMsgHdrVersion( String version ){ 
		// Each setter rebuilds the header from the new value and the current other slots; widths
		// are not checked, so a value of the wrong length shifts every slot after it.
		try{
			ByteBuffer bf = new ByteBuffer();			
			bf.appendString(version );
			bf.appendString( this.getMsgHdrTerFlag() );
			bf.appendString( this.getMsgHdrSvc() );
			this.msgHdr = bf.removeString( bf.length(), "ASCII" );
		}catch( Exception ex ){
			ex.printStackTrace();
		}
	}
	public String getMsgHdrTerFlag(){ return this.msgHdr.substring( 4, 12 ); }
	public void setMsgHdrTerFlag( String terminalFlag ){ 
		try{
			ByteBuffer bf = new ByteBuffer();			
			// The version slot is filled from the constant MML_ZTE_VERSION_FLAG, not from
			// getMsgHdrVersion.
			bf.appendString( VIMData.MML_ZTE_VERSION_FLAG );
			bf.appendString(terminalFlag );
			bf.appendString( this.getMsgHdrSvc() );
			this.msgHdr = bf.removeString( bf.length(), "ASCII" );
		}catch( Exception ex ){
			ex.printStackTrace();
		}		
	}
	public String getMsgHdrSvc(){ return this.msgHdr.substring( 12, 20 ); }
	public void setMsgHdrSvc( String service ){ 
		try{
			ByteBuffer bf = new ByteBuffer();			
			bf.appendString(this.getMsgHdrVersion() );
			bf.appendString( this.getMsgHdrTerFlag() );
			bf.appendString( service );
			this.msgHdr = bf.removeString( bf.length(), "ASCII" );
		}catch( Exception ex ){
			ex.printStackTrace();
		}		
	}
	/**
	 * The dialog header setters follow the same rebuild pattern; dlgHdr must hold at least 18
	 * characters for getDlgRsv to succeed.
	 */
	public String getDlgHdrId(){ return this.dlgHdr.substring( 0, 8 ); }
	public void setDlgHdrId( String dlgId ){
		try{
			ByteBuffer bf = new ByteBuffer();
			bf.appendString( dlgId );
			bf.appendString( this.getDlgCtlWrd() );
			bf.appendString( this.getDlgRsv() );
			this.dlgHdr = bf.removeString( bf.length(), "ASCII" );
		}catch( Exception ex ){
			ex.printStackTrace();
		}			
	}
	public String getDlgCtlWrd(){ return this.dlgHdr.substring( 8, 14  ); }
	public void setDlgCtlWrd( String dlgcontrolWord ){
		try{
			ByteBuffer bf = new ByteBuffer();
			bf.appendString( this.getDlgHdrId() );
			bf.appendString( dlgcontrolWord );
			bf.appendString( this.getDlgRsv() );
			this.dlgHdr = bf.removeString( bf.length(), "ASCII" );
		}catch( Exception ex ){
			ex.printStackTrace();
		}			
	}
	public String getDlgRsv(){ return this.dlgHdr.substring( 14, 18  ); }
	public void setDlgRsv( String dlgReserve ){
		try{
			ByteBuffer bf = new ByteBuffer();
			bf.appendString( this.getDlgHdrId() );
			bf.appendString( this.getDlgCtlWrd() );
			bf.appendString( dlgReserve );
			this.dlgHdr = bf.removeString( bf.length(), "ASCII" );
		}catch( Exception ex ){
			ex.printStackTrace();
		}					
	}
	// command codes: requests 0x1/0x2, responses 0x80000001/0x80000002, unknown 0x88888888
	public int getOprInfoCmdCode(){
		// Same prefix mapping as anlzToCmdcode, applied to the already split oprInfo; because
		// isRequest negates isResponse, exactly one branch runs.
		if ( this.isRequest() ){
			if (this.oprInfo.indexOf( "LOGIN" )  == 0)  return VIMData.MML_ZTE_CMD_LOGIN_REG;
			if (this.oprInfo.indexOf( "CHANGE" )  == 0)  return VIMData.MML_ZTE_CMD_CHNPPS_REG;
		}
		else if ( this.isResponse() ){
			if (this.oprInfo.indexOf( "ACK:LOGIN" )  == 0)  return VIMData.MML_ZTE_CMD_LOGIN_RSP;
			if (this.oprInfo.indexOf( "ACK:CHANGE" )  == 0)  return VIMData.MML_ZTE_CMD_CHNPPS_RSP;
		}
		return VIMData.MML_ZTE_INVL_CMD;
	}
	public String getTrsnID(){ return this.trnsHdr.substring( 0, 8  ); }
	/**
	 * The reserve runs from 14 to the end, so its length follows the length of trnsHdr.
	 */
	public String getTrsnRsv(){ return this.trnsHdr.substring( 14 ); }
	public String getTrsnCtlWrd(){ return this.trnsHdr.substring( 8, 14  ); }
	public void setTrsnCtlWrd( String transControlWord  ){
		try{
			ByteBuffer bf = new ByteBuffer();
			bf.appendString( this.getTrsnID() );
			bf.appendString( transControlWord );
			bf.appendString( this.getTrsnRsv() );
			this.trnsHdr = bf.removeString( bf.length(), "ASCII" );
		}catch( Exception ex ){
			ex.printStackTrace();
		}			
	}
	public void setTrsnID( int transactionID  ){
		// The integer is formatted with VPrintfFormat's pattern "%-8.8d" before it fills the ID
		// slot; the control word and reserve are read from the old header.
		String trnsid =  new VPrintfFormat( "%-8.8d" ).sprintf( transactionID );
		try{
			ByteBuffer bf = new ByteBuffer();
			bf.appendString( trnsid );
			bf.appendString( this.getTrsnCtlWrd() );
			bf.appendString( this.getTrsnRsv() );
			this.trnsHdr = bf.removeString( bf.length(), "ASCII" );
		}catch( Exception ex ){
			ex.printStackTrace();
		}		
	}
	public void setTrsnRsv( String trsnReserve  ){
		try{
			ByteBuffer bf = new ByteBuffer();
			bf.appendString( this.getTrsnID() );
			bf.appendString( this.getTrsnCtlWrd() );
			bf.appendString( trsnReserve );
			this.trnsHdr = bf.removeString( bf.length(), "ASCII" );
		}catch( Exception ex ){
			ex.printStackTrace();
		}			
	}
	
	@Override
	public String toString(){
		String dump = "";
		try{
			// On any exception the stack trace is printed and the empty string is returned.
			ByteBuffer bf = this.getData();
			dump = bf.removeString( bf.length(), "ASCII" );
		}catch( Exception ex ){
			ex.printStackTrace();
		}
		return dump;
	}
	public void setChkSum(){		
		// Recomposes the content from the four pieces, then derives checksum and length from it;
		// call this after any field setter, for example setTrsnID, so that getData emits a
		// consistent frame.
		this.msgContent = this.msgHdr + this.dlgHdr + this.trnsHdr + this.oprInfo;
		this.chkSum = calCheckSum( this.msgContent );
		this.msgLength = this.msgContent.length();
	}
	public void genMsg(){
		// Only refreshes the length from msgContent; unlike setChkSum() it neither rebuilds the
		// content from the fields nor recomputes the checksum.
		this.msgLength = this.msgContent.length();
	}
	 /**
	  * Classifies raw content before it is split: an ACK-prefixed operation maps to LOGIN_RSP or
	  * CHNPPS_RSP; otherwise a LOGIN or CHANGE prefix maps to the request codes. Anything else,
	  * including content of exactly 56 characters, yields MML_ZTE_INVL_CMD.
	  */
	 public static final int anlzToCmdcode( String msgContent ){
		 try{
			 // Operation info starts at 56 = 20 + 18 + 18. Shorter content throws and falls back
			 // to MML_ZTE_INVL_CMD.
			 String oprInfStr = msgContent.substring( 56 );
			 if ( oprInfStr.indexOf( VIMData.MML_ZTE_OPRINFO_ACK ) == 0 ){
				if (oprInfStr.indexOf( "ACK:LOGIN" )  == 0)  
					return VIMData.MML_ZTE_CMD_LOGIN_RSP;
				if (oprInfStr.indexOf( "ACK:CHANGE" )  == 0)  
					return VIMData.MML_ZTE_CMD_CHNPPS_RSP;
				return VIMData.MML_ZTE_INVL_CMD;				
			 }
			 else{
				  if (oprInfStr.indexOf( "LOGIN" )  == 0)  
						return VIMData.MML_ZTE_CMD_LOGIN_REG;
				  if (oprInfStr.indexOf( "CHANGE" )  == 0)  
						return VIMData.MML_ZTE_CMD_CHNPPS_REG;				
			 }
			 return VIMData.MML_ZTE_INVL_CMD;
		 }catch( Exception ex ){
			 ex.printStackTrace();
			 return VIMData.MML_ZTE_INVL_CMD;
		 }
	 } 	 
	
	 
	// can know all command ID
	private static Vector pduList = null;

	static {
		// Prototypes consulted by createMML; a message type can be parsed only once an instance is
		// added here. This block must stay after the pduList declaration, or that field's null
		// initializer would run later and erase the list.
		pduList = new Vector(30, 4 );

		pduList.add(new VMMLChargingReq());
		pduList.add(new VMMLChargingRsp());
		pduList.add(new VMMLLoginReq());
		pduList.add(new VMMLLoginRsp());
	}	
}
