/*
 * MML charging request that builds its own canned reply. createRsp copies the dialog and
 * transaction headers, sets fixed control words, picks the operation text by rspType, and then
 * sets the checksum.
 */
package com.evronor.vim;

public class VMMLChargingReq extends VMMLMsg {	

	VMMLChargingReq (){
		setCmdCode(VIMData.MML_ZTE_CMD_CHNPPS_REG);
	}
	
	public VMMLChargingRsp createRsp(int rspType) {
		VMMLChargingRsp resp = new VMMLChargingRsp();
		resp.setDlgHdr(getDlgHdr());
		resp.setDlgHdrId(resp.getDlgHdrId().toUpperCase());
		resp.setDlgCtlWrd("DLGCON");
		resp.setDlgRsv("FFFF");
		resp.setTrnsHdr(getTrnsHdr());	
		resp.setTrsnCtlWrd("TXEND ");
		resp.setTrsnRsv("FFFF");
		
		// rspType 0 gives the success text and 1 the invalid-number text; any other value does not
		// set the operation info.
		if (rspType == 0)
			resp.setOprInfo("ACK:CHANGE PPS BALANCE:RETN=0000, DESC=\"Success\", ORGBALANCE=-1558977, LASTBALANCE=-1548977 ");
		else if (rspType == 1)
			resp.setOprInfo("ACK:CHANGE PPS BALANCE:RETN=1006, DESC=\"The number is invalid.\" ");
		
		resp.setChkSum();
		return resp;
	}
}
