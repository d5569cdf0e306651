/*
 * MML login request holding a user and a password. genMsg fills in the fixed headers and builds
 * the login operation text from them, and createRsp builds a matching login reply.
 */
package com.evronor.vim;

public class VMMLLoginReq extends VMMLMsg {	
	private String user = "";
	private String passwd = "";
	VMMLLoginReq (){
		setCmdCode(VIMData.MML_ZTE_CMD_LOGIN_REG);
		setStartFlag(VIMData.MML_ZTE_START_FLAG);
	}
	
	public VMMLLoginRsp createRsp(int rspType) {
		VMMLLoginRsp resp = new VMMLLoginRsp();
		resp.setDlgHdr(getDlgHdr());
		// The dialog header is copied from the request first, and then the response's dialog
		// header id is replaced by its upper-case form.
		resp.setDlgHdrId(resp.getDlgHdrId().toUpperCase());		
		resp.setDlgCtlWrd("DLGCON");
		resp.setDlgRsv("FFFF");				
		resp.setTrnsHdr(getTrnsHdr());	
		resp.setTrsnCtlWrd("TXEND ");
		resp.setTrsnRsv("FFFF");
		
		resp.getTrnsHdr();
		// rspType 0 yields the success text and 1 the failure text; other values do not set the
		// operation info.
		if (rspType == 0)
			resp.setOprInfo("ACK:LOGIN:RETN=0000, DESC=\"Success\" ");
		else if (rspType == 1)
			resp.setOprInfo("ACK:LOGIN:RETN=1006, DESC=\"failure\" ");
		
		// The checksum is set last, after every header and operation field has been filled in.
		resp.setChkSum();
		return resp;
	}
	
	public void setUser(String usr) {
		user = usr;
	}
	
	public String getUser() {
		return user;
	}
	
	public void setPass(String pass) {
		passwd = pass;
	}
	
	public String getPass() {
		return passwd;
	}
	
	/**
	 * User and password are trimmed before they go into oprInfo. A null user or password, set
	 * through the setters, throws here.
	 */
	public void genMsg() {
		setMsgHdr("1.00internalSRVM    ");
		setDlgHdr("0000000eDLGLGN    ");		
		setTrnsHdr("00000001TXBEG     ");
		setOprInfo("LOGIN: USER=" + user.trim() + ",PSWD=" + passwd.trim() + " ");
	}
	
}
