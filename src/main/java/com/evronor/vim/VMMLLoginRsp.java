/*
 * MML login reply with a fixed command code, start flag and message header.
 */
package com.evronor.vim;

public class VMMLLoginRsp extends VMMLMsg {	
	VMMLLoginRsp (){	
		setCmdCode(VIMData.MML_ZTE_CMD_LOGIN_RSP);
		setStartFlag(VIMData.MML_ZTE_START_FLAG);
		setMsgHdr("1.00CCB00000PPSPHS  ");	
	}
}
