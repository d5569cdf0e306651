package com.evronor.vim;

/**
 * The command code is the charging request's 2 with the high bit set.
 */
public class VMMLChargingRsp extends VMMLMsg {	
	VMMLChargingRsp (){	
		setCmdCode(0x80000002);
		setStartFlag("`SC`");
		setMsgHdr("1.00CCB00000PPSPHS  ");	
	}
}
