/*
 * Client subclass of VAppCli. initHandle connects to a configurable host on a fixed port, prints
 * the outcome and the current system mode, then calls start. The handlers sysReloadCfg through
 * hrbtMsg each only print a line. main does not touch the client: it fills a Hashtable, dumps it,
 * overwrites both keys and dumps it again.
 */
package com.evronor.vtest;

import com.evronor.mng.VAppCli;
import com.evronor.util.VUtil;
import com.evronor.vim.VSysMdlsStaReq;
import com.evronor.vim.VSysStatReq;

import java.util.Hashtable;

public class TestHandleSysMsg extends VAppCli{
	/**
	 * The host can be set with -DTestHandleSysMsg.host; the port is a fixed string that initHandle
	 * parses.
	 */
	public static final String host = System.getProperty("TestHandleSysMsg.host", "192.168.159.111");
	public static final String port = "20001";
	public void initHandle(){
		System.out.println("connect to server:"+host+":"+port);
		if(init(host,Integer.parseInt(port),"vcgwintf","vcgwintf","vcgwintf"))
			System.out.println("connected to server:"+host+":"+port);
		else
			System.out.println("can not connect to server:"+host+":"+port);
		System.out.println("current mode:"+getSystemMode());
		
		// Runs whether or not init succeeded.
		start();
	}
	
	protected void sysReloadCfg(){
		System.out.println("processing reload configuration here");
	}
	
	protected void sysStop(){
		System.out.println("processing stop here");
	}

	protected void sysActive(){
		System.out.println("processing active here");
	}

	protected void sysStandby(){
		System.out.println("processing standby here");
	}
	
	protected void sysStat(VSysStatReq statReq){
		System.out.println("processing VSysStatReq here");
	}
	
	protected void sysStatMdl(VSysMdlsStaReq statReq){
		System.out.println("processing VSysMdlsStaReq here");
	}

    protected void hrbtMsg(){
        System.out.println("processing hrbtMsg here");
    }
	
	public static void main(String[] args){
		Hashtable ht=new Hashtable();
		ht.put("900000001ALL","SampleUser1");
		ht.put("900000002ALL","SampleUser2");
		System.out.println("hashtable:"+VUtil.dumpHashTblInfo(ht));
		// The keys are the same, so put replaces the values and the second dump still shows two
		// entries.
		ht.put("900000001ALL","SampleUser111");
		ht.put("900000002ALL","SampleUser222");
		System.out.println("hashtable:"+VUtil.dumpHashTblInfo(ht));
	}
}
