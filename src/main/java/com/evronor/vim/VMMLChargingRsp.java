/*
 * MML charging reply with a fixed command code, start flag and message header.
 */
package com.evronor.vim;

public class VMMLChargingRsp extends VMMLMsg {	
	VMMLChargingRsp (){	
		setCmdCode(VIMData.MML_ZTE_CMD_CHNPPS_RSP);
		setStartFlag(VIMData.MML_ZTE_START_FLAG);
		setMsgHdr("1.00CCB00000PPSPHS  ");	
	}
}
