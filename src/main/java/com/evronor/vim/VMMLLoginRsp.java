package com.evronor.vim;

/**
 * The command code is the login request's 1 with the high bit set.
 */
public class VMMLLoginRsp extends VMMLMsg {	
	VMMLLoginRsp (){	
		setCmdCode(0x80000001);
		setStartFlag("`SC`");
		setMsgHdr("1.00CCB00000PPSPHS  ");	
	}
}
