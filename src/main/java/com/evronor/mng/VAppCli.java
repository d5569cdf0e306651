package com.evronor.mng;

import org.smpp.ServerPDUEvent;
import org.smpp.Data;
import org.smpp.TCPIPConnection;
import com.evronor.smpp.VSession;
import org.smpp.pdu.BindRequest;
import org.smpp.pdu.BindResponse;
import org.smpp.pdu.BindTransciever;
import org.smpp.pdu.PDU;
import org.smpp.pdu.Request;
import org.smpp.pdu.Response;
import com.evronor.util.VNXLog;
import com.evronor.util.VProcThrd;
import com.evronor.vim.VHrbtReq;
import com.evronor.vim.VIMData;
import com.evronor.vim.VSysMdlsStaReq;
import com.evronor.vim.VSysReldCfgReq;
import com.evronor.vim.VSysStartReq;
import com.evronor.vim.VSysStatReq;
import com.evronor.vim.VSysStopReq;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * VAppCli.java
 * this class is used to allow a module to communicate with the others
 * connected to the VAppCon.
 * 
 * all implemented modules should extends this class.
 * to simple send a message to app controller, just use sendReloadCfgMsg, sendStopMsg,
 * sendStartMsg or sendHrbtMsg
 * To send a message to an other module, just use the sendReq and wait for a response.
 * */
public  abstract class VAppCli extends VProcThrd {
	long receiveTimeout = -1;
	private VSession session = null;
	private TCPIPConnection connection = null;
	private String rmtServerAddr;
	private int rmtServerPort ;
	protected int countError =0;
	protected int fixRate =30;
	protected int maxError = 15 ;
	private String user ,pass ;
	String cliName = "vasinterface";
	String addressRange ="11*";
	// 12 = active, 13 = standby
	public byte systemMode = VIMData.PROC_STANDBY;
	private Timer tmrSendHrbt = null;
	public Logger vlogger = null;

	public byte getSystemMode() {
		return systemMode;
	}

	public String getStringSysMode() {
		if (systemMode==VIMData.PROC_ACTIVE)
		{
			return "PROC_ACTIVE";
		}else if (systemMode==VIMData.PROC_STANDBY)
		{
			return "PROC_STANDBY";
		}
		else
		{
			return "PROC_UNKNOW";
		}
	}

	/**
	 * connect to the module application controller
	 * @param serverAddress the module application controller address
	 * @param serverPort the module application controller port
	 * @param clientName this is the name of module
	 * @param usr 
	 * @param password
	 * @return true when the connection is successful, otherwise FALSE
	 * */
	public boolean init(String serverAddress,int serverPort,String clientName,String usr,String password){
		this.rmtServerAddr=serverAddress;
		this.rmtServerPort=serverPort;
		this.user=usr;
		this.pass=password;
		this.cliName=clientName;
		this.init();
		return this.bound;
	}

	/**
	 * connect to the application controller
	 * */
	public void init(){
		try
		{
			receiveTimeout = 2000;
			VNXLog.debug(vlogger, "rmtServerAddr:"+rmtServerAddr+"; rmtServerPort:"+rmtServerPort);
			this.scheduleAtFixedRate(10);
			bind();
			if (tmrSendHrbt != null) {
				tmrSendHrbt.cancel();
			}
			tmrSendHrbt = new Timer();
			tmrSendHrbt.schedule(new TimerTask() {

				public void run() {

					sendHrbtMsg();

				}
			}, 0, fixRate*1000);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	volatile boolean bound = false;
	boolean asynchronous = true;
	VAppPDUEventListener pduListener = null;

	/**
	 *  connect to the app controller
	 * */
	private synchronized void bind()
	{
		try
		{
			if (bound) {
				return;
			}
			connection = new TCPIPConnection(rmtServerAddr, rmtServerPort);
			connection.setReceiveTimeout(2000);
			
			session = new VSession(connection);
			BindRequest request = null;
			BindResponse response = null;
			asynchronous = true ;
			request = new BindTransciever();

			request.setSystemId(user);
			request.setPassword(pass);
			request.setSystemType(cliName);
			request.setInterfaceVersion(Data.SMPP_V34);
			request.setAddressRange(addressRange);
			
			if(asynchronous){
				pduListener = new VAppPDUEventListener(session);
				response = session.bind(request,pduListener);
			}
			else{
				response = session.bind(request);
			}
			if(response.getCommandStatus() == 0){
				session.setReceiveTimeout(2000);
				bound = true;
				systemMode = (byte)Integer.parseInt(response.getSystemId());
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * if this is a processing thread, in the process function will be written 
	 * function to get/receive data packets from the listening packets
	 * */
	public void process(){
		try
		{
			receive();			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * receive a message from listening packets
	 * */
	private void receive(){
		try
		{
			if (!bound) 
			{
				return;
			}
			PDU pdu = null;

			if(asynchronous){
				ServerPDUEvent pduEvent = pduListener.getRequestEvent(receiveTimeout);
				if(pduEvent != null)
				{
					pdu = pduEvent.getPDU();			
				}
			}
			else{
				pdu = session.receive(receiveTimeout);			
			}

			if(pdu != null)
			{
				if (pdu.isRequest()) {
					// received request PDU should be dealed with
					// DONT forget to send a response
					VNXLog.debug(vlogger,"Received request PDU "+ pdu.debugString());
					// this is processing
					procRequest(pdu);
				}
				else
				{
					VNXLog.debug(vlogger,"Received response PDU "+ pdu.debugString());
				}
			}
			else
			{
				VNXLog.warn(vlogger,"No PDU received this time.");
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			VNXLog.error(vlogger,ex.getMessage());
		}
	}

	/**
	 * disconnect to the app controller
	 * */
	private synchronized void unbind(){
		try
		{
			if (!bound) {
				return;
			}

			if(session.getReceiver().isReceiver())
			{
				VNXLog.debug(vlogger,"It can take a while to stop the receiver.");
			}
			session.unbind();
			bound = false;

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			VNXLog.error(vlogger,ex.getMessage());
			bound = false;
		}
	}

	/**
	 * process the request
	 * @param pdu : the received pdu
	 * */
	private synchronized void procRequest(PDU pdu){
		try
		{
			if (!bound) {
				return;
			}

			Response response = ((Request)pdu).getResponse();

			VNXLog.debug(vlogger,"Going to send default response to request: "+ response.debugString());
			session.respond(response);

			int commandId = pdu.getCommandId();

			switch(commandId)
			{
			
			case VIMData.ReloadCfg_SM:
				sysReloadCfg();
				break;
			case VIMData.Stop_SM:
				sysStop();
				System.exit(1283);//sysStop
				break;
			case VIMData.Active_SM:
				sysActive();
				break;
			case VIMData.Standby_SM:
				sysStandby();
				break;
			case VIMData.SYS_STAT:
				sysStat((VSysStatReq)pdu);
				break;
			case VIMData.SYS_STA_SM:
				sysStatMdl((VSysMdlsStaReq)pdu);
				break;
			case VIMData.HeartBeat_SM:
				hrbtMsg();
				break;
			default:
				break;
			}

		}		
		catch(Exception ex)
		{
			ex.printStackTrace();
			VNXLog.error(vlogger,ex.getMessage());
		}		
	}
	/**
	 * send a message to reload configuration to the application controller
	 * */
	public void sendReloadCfgMsg()
	{
		VSysReldCfgReq req = new VSysReldCfgReq();
		this.sendMsg(req);
	}

	/**
	 * send stop command to the application controller
	 * */
	public void sendStopMsg()
	{		
		VSysStopReq req = new VSysStopReq();
		this.sendMsg(req);		
	}

	/**
	 * send start command to the application controller
	 * */
	public void sendStartMsg()
	{		
		VSysStartReq req = new VSysStartReq();
		this.sendMsg(req);
	}
	
	/**
	 * send a checking heartbeat message to the application controller
	 * */
	public void sendHrbtMsg(){		
		VNXLog.debug(vlogger,"sending a heartbeat message to app controller");
		VHrbtReq hrbtReq = new VHrbtReq();
		hrbtReq.assignSequenceNumber();
		if(!this.sendMsg(hrbtReq)){
			countError++;
			VNXLog.error(vlogger,"can not send a heartbeat message:countError:"+countError);
		}
		if(countError > maxError){
			VNXLog.warn(vlogger,"reconnecting to app controller, countError:"+countError+"; maxError:"+maxError);
			countError=0;
			this.unbind();
			this.bind();
		}
	}

	/**
	 * send a pdu to the app controller
	 * @param pdu : the pdu to be sent
	 * @return true when successful, otherwise FAILED
	 */
	private boolean sendMsg(Request pdu){
		try
		{
			if (!bound) {
				return false;
			}
			session.sendMsg(pdu);
			return true;
		}		
		catch(Exception ex)
		{
			ex.printStackTrace();
			VNXLog.error(vlogger,ex.getMessage());
			return false;
		}						    
	}

	/**
	 * send a sync request to the other applications
	 * @param pdu : the pud to be sent
	 * @return the received responding
	 * */
	public Response sendReq(Request pdu ){
		try
		{
			if (!bound) {
				return null;
			}
			return session.sendMsg(pdu);
		}		
		catch(Exception ex)
		{
			ex.printStackTrace();
			VNXLog.error(vlogger,ex.getMessage());
			return null;
		}						    
	}

	protected abstract void sysReloadCfg();

	protected abstract void sysStop();

	protected abstract void sysActive();

	protected abstract void sysStandby();

	protected abstract void sysStat(VSysStatReq req);

	protected abstract void sysStatMdl(VSysMdlsStaReq req);

	protected abstract void hrbtMsg();
	
	/**
	 * close connection
	 * */
	public void close() {
		try {
			VNXLog.debug(vlogger,"sending a unbind message:"+cliName);
			if (this.tmrSendHrbt != null) {
				this.tmrSendHrbt.cancel();
			}
			this.unbind();
			if (this.connection != null) {
				this.connection.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			VNXLog.error(vlogger,ex.getMessage());
		}
	}
}
