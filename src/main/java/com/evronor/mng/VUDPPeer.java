package com.evronor.mng;

import org.smpp.pdu.PDU;
import org.smpp.pdu.Request;
import org.smpp.util.ByteBuffer;
import com.evronor.util.VNXLog;
import com.evronor.util.VProcThrd;
import com.evronor.vim.VIMData;
import com.evronor.vim.VSysMdlsStaReq;
import com.evronor.vim.VSysReldCfgRsp;
import com.evronor.vim.VSysStartReq;
import com.evronor.vim.VSysStartRsp;
import com.evronor.vim.VSysStatReq;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Timer;

import org.apache.log4j.Logger;

/**
 * VUDPPeer.java
 * this is a thread to allow a module to communicate with the others by using udp 
 * protocol but not the tcp protocol.
 * */

public abstract class VUDPPeer  extends VProcThrd{

	public static final int MAX_UDP_PACKET_SIZE = 1024;
	public static final int RSP_TIMEOUT = 2000;  // ms sendReqSynMsg waits for the reply
	protected int nPort = 2000;  // UDP listening port
	public static Logger vlogger = null;
	protected static String localHost = "";
	protected static String peerAddr="";
	protected static int peerPort=-1;
	

	protected static DatagramSocket serverSocket=null, peerSocket=null;
	protected DatagramPacket packet = new DatagramPacket(new byte[MAX_UDP_PACKET_SIZE], MAX_UDP_PACKET_SIZE);
	// 13 = standby
	private byte systemMode = VIMData.PROC_STANDBY;
	private Timer tmrSendHrbt = null;
	private int hrbtIdleTime = 1;//s
	private int hrbtCounter = 0;
	private int hrbtMaxCnt = 10;
	private int rcvSpeed = 10;
	
	/**
	 * init function
	 * @param localhost : local address
	 * @param localport : the local port
	 * @param peeraddr : peer address
	 * @param peerport : peer port
	 */
	public void init(String localhost,int localport,String peeraddr, int peerport){
		localHost = localhost;
		setUDPPort(localport);
		peerAddr = peeraddr;
		peerPort = peerport;
		this.scheduleAtFixedRate(rcvSpeed);
	}

	/**
	 * initialize a server that accept all connection from the others
	 * @param localhost : the local address or localhost
	 * @param localport : the local port of the server
	 * */
	public void initServer(String localhost,int localport){
		localHost = localhost;
		setUDPPort(localport);
		this.scheduleAtFixedRate(rcvSpeed);
	}
	
	public void setSysMode(byte mode){
		systemMode = mode;	
	}
	
	public byte getSysMode(){
		return systemMode;
	}
	
	public void setHrbtIdleTime(int time){
		hrbtIdleTime = time;
	}
	
	/**
	 * receive one udp packet and process it
	 * */
	public void process(){
		try
		{
			DatagramPacket packet = new DatagramPacket(new byte[MAX_UDP_PACKET_SIZE], MAX_UDP_PACKET_SIZE);			
			serverSocket.receive(packet);

			procPacket(packet);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			VNXLog.error(vlogger, ex.getMessage());
		}
	}
	/**
	 * process the received packet
	 * @param packet : the packet to be processed 
	 * */
	public void procPacket(DatagramPacket packet){
		try
		{
			if(packet==null)
			{
				VNXLog.error(vlogger, "null packet received");
				return;
			}
			
			InetAddress remote_addr = packet.getAddress();
			VNXLog.info(vlogger,"Receiving packet..."+ remote_addr.getHostAddress() + ":"+packet.getPort()+"; size:"+packet.getLength());
			
			ByteBuffer udpData = new ByteBuffer(packet.getData());
			PDU pdu = PDU.createPDU(udpData);
			
			int cmdId = pdu.getCommandId();
			VNXLog.info(vlogger,"command id:"+cmdId+";seq="+pdu.getSequenceNumber()+";debug:" + pdu.debugString());
			
			switch (cmdId) {
			case VIMData.ReloadCfg_SM_RESP:
			case VIMData.MDM_STA_SM:
				break;
			case VIMData.Start_SM_RESP:
				startRespMsg();// handle a received start response
				break;
				
			case VIMData.ReloadCfg_SM:
				VSysReldCfgRsp resp = (VSysReldCfgRsp)((Request)pdu).getResponse();
				sendMessage(resp, remote_addr, packet.getPort());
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
			case VIMData.Start_SM:
				VSysStartReq startReq  = (VSysStartReq)pdu;
				this.moduleStartingMsg(startReq);//respond the starting message
				VSysStartRsp startRsp = (VSysStartRsp)startReq.getResponse();
	        	sendMessage(startRsp, remote_addr, packet.getPort());
				break;
			default:
				// Unhandled request received
				VNXLog.error(vlogger,"unknow message:"+pdu.debugString());
				break;				
			}	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			VNXLog.error(vlogger, ex.getMessage());
		}
	}

	/**
	 * set the listening port of this udp service
	 * @param port : the listening port
	 * */
	public void setUDPPort(int port) {
		while (serverSocket == null ) {
			try{
				InetAddress addr = InetAddress.getByName(localHost);
				VNXLog.info(vlogger,"starting udp server on port:nPort:"+port+"; host:"+addr.getHostAddress());
				VNXLog.info(vlogger,"checking interval:rcvSpeed:"+rcvSpeed);
				serverSocket = new DatagramSocket(port, addr);
				VNXLog.info(vlogger,"udp server started");
			}catch (Exception ex) {
				VNXLog.error(vlogger, ex);
				// wait 10 seconds, then retry
				try {
					VNXLog.info(vlogger,"udp is retrying now");
					Thread.sleep(10000);
				}catch (Exception exx) {
					VNXLog.error(vlogger, exx);
				}
			}	
		}
	}

	/**
	 * stop thread
	 * */
	public void stop() {
		if (serverSocket != null)
		{
			serverSocket.close();
		}
		super.stop();
	}
	
	/**
	 * send a message to peer by using udp protocol
	 * @param pdu : the data to be sent
	 */
	public static void sendMsgPeer(PDU pdu){
		try
		{
			ByteBuffer udpData=null;
			pdu.assignSequenceNumber();
			VNXLog.info(vlogger,"Send udp rsm message:peerAddr:"+peerAddr+";peerPort:"+peerPort+"\n"+pdu.debugString());
			udpData = pdu.getData();
			DatagramPacket pkg=new DatagramPacket(udpData.getBuffer(),udpData.length());
			InetAddress remote_addr = InetAddress.getByName(peerAddr);//peerAddr
			pkg.setAddress(remote_addr);
			pkg.setPort(peerPort);
			serverSocket.send(pkg);
			VNXLog.info(vlogger,"Send udp complete. seq:"+pdu.getSequenceNumber() +"; size:" + pdu.getCommandLength());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			VNXLog.error(vlogger,ex.getMessage());
		}
	}
	
	/**
	 * send a message to other than the peer by using udp protocol
	 * @param pdu : the data to be sent
	 * @param peerhost : the remote address
	 * @param peerport : the remote port
	 * */
	public static void sendMsgPeer(PDU pdu,String peerhost,int peerport){
		try
		{
			ByteBuffer udpData=null;
			pdu.assignSequenceNumber();
			VNXLog.info(vlogger,"Send udp rsm message:peerAddr:"+peerhost+";peerPort:"+peerport+"\n"+pdu.debugString());
			udpData = pdu.getData();
			DatagramPacket pkg=new DatagramPacket(udpData.getBuffer(),udpData.length());
			InetAddress remote_addr = InetAddress.getByName(peerhost);
			pkg.setAddress(remote_addr);
			pkg.setPort(peerport);
			serverSocket.send(pkg);
			VNXLog.info(vlogger,"Send udp complete. seq:"+pdu.getSequenceNumber() +"; size:" + pdu.getCommandLength());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			VNXLog.error(vlogger,ex.getMessage());
		}
	}

	/**
	 * send a message to a remote peer
	 * @param pdu : pdu message to be sent
	 * @param remote_addr : the remote address
	 * @param port : the remote port
	 * */
	private static void sendMessage(PDU pdu, InetAddress remote_addr, int port){
		try
		{
			ByteBuffer udpData=null;
			pdu.assignSequenceNumber();
			
			if (pdu.isResponse()) {
				VNXLog.info(vlogger,"Send response message:peerAddr:"+remote_addr.getHostAddress()+";peerPort:"+port+"\n"+pdu.debugString()+"; size:"+pdu.getCommandLength());
			}
			else
			{
				VNXLog.info(vlogger,"Send request message:peerAddr:"+remote_addr.getHostAddress()+";peerPort:"+port+"\n"+pdu.debugString()+"; size:"+pdu.getCommandLength());
			}
			udpData = pdu.getData();
			DatagramPacket pkg=new DatagramPacket(udpData.getBuffer(),udpData.length());
			
			pkg.setAddress(remote_addr);
			pkg.setPort(port);
			serverSocket.send(pkg);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * send a udp request to remote server
	 * @param pdu : request packet to be sent
	 * @param localIP : the local address used for communication to remote server
	 * @param localport : the local port used for receiving the response from remote server
	 * @param peerhost : the remote address 
	 * @param peerport : the remote port 
	 * @return the received response, or null when none comes within RSP_TIMEOUT ms
	 * */
	public static PDU sendReqSynMsg(PDU pdu,String localIP,int localport,String peerhost,int peerport){
		DatagramSocket localSocket=null;
		PDU pduResp = null;
		try
		{
			pdu.assignSequenceNumber();
			//create a local udp port and listening
			InetAddress localAddr = InetAddress.getByName(localIP);
			localSocket = new DatagramSocket(localport, localAddr); 
			localSocket.setSoTimeout(RSP_TIMEOUT);
			
			VNXLog.info("Send udp rsm message:localIP:"+localIP+" ;peerAddr:"+peerhost+";peerPort:"+peerport+"\n"+pdu.debugString());
		     
			DatagramPacket pkg=new DatagramPacket(pdu.getData().getBuffer(),pdu.getData().length());
			InetAddress remote_addr = InetAddress.getByName(peerhost);
			pkg.setAddress(remote_addr);
			pkg.setPort(peerport);
			localSocket.send(pkg);
			VNXLog.info("Send udp complete. seq:"+pdu.getSequenceNumber() +"; size:" + pdu.getCommandLength());
			
			DatagramPacket packet = new DatagramPacket(new byte[MAX_UDP_PACKET_SIZE], MAX_UDP_PACKET_SIZE);
			localSocket.receive(packet);
			InetAddress rmt_addr = packet.getAddress();
			VNXLog.info("Receiving packet..."+ rmt_addr.getHostAddress() + ":"+packet.getPort()+"; size:"+packet.getLength());
			ByteBuffer rspData = new ByteBuffer(packet.getData());
			pduResp = PDU.createPDU(rspData);
			return pduResp;
			
		}
		catch(Exception ex)
		{
			VNXLog.error(ex);
		}
		finally
		{
			if (localSocket != null)
			{
				localSocket.close();
			}
		}
		return pduResp;
	}
	
	/**
	 * send a udp request to remote server without waiting for a response
	 * @param pdu : request packet to be sent
	 * @param localIP : the local address used for communication to remote server
	 * @param localport : the local port used for sending the request
	 * @param peerhost : the remote address 
	 * @param peerport : the remote port 
	 * */
	public static void sendReqNoRspMsg(PDU pdu,String localIP,int localport,String peerhost,int peerport){
		DatagramSocket localSocket=null;
		try
		{
			pdu.assignSequenceNumber();
			//create a local udp port
			InetAddress localAddr = InetAddress.getByName(localIP);
			localSocket = new DatagramSocket(localport, localAddr); 
			
			VNXLog.info("Send udp rsm message:localIP:"+localIP+" ;peerAddr:"+peerhost+";peerPort:"+peerport+"\n"+pdu.debugString());
		     
			DatagramPacket pkg=new DatagramPacket(pdu.getData().getBuffer(),pdu.getData().length());
			InetAddress remote_addr = InetAddress.getByName(peerhost);
			pkg.setAddress(remote_addr);
			pkg.setPort(peerport);
			localSocket.send(pkg);
			VNXLog.info("Send udp complete. seq:"+pdu.getSequenceNumber() +"; size:" + pdu.getCommandLength());
		}
		catch(Exception ex)
		{
			VNXLog.error(ex);
		}
		finally
		{
			if (localSocket != null)
			{
				localSocket.close();
			}
		}
	}
	
	/**
	 * handle a received start response
	 * */
	protected void startRespMsg(){
		VNXLog.info(vlogger,"received started response message from the master");
	}

	/**
	 * respond starting message
	 * @param req : the received starting request PDU
	 * */
	protected void moduleStartingMsg(VSysStartReq req){
		try {
			VNXLog.info(vlogger,"received starting message from host:"+req.getHostName()+" module: " + req.getModuleName());
		}catch (Exception ex) {
			ex.printStackTrace();
			VNXLog.error(vlogger,ex.getMessage());
		}
	}
	public abstract void proHrbtMsg();
	protected abstract void sysReloadCfg();
	protected abstract void sysStop();
	protected abstract void sysActive();
	protected abstract void sysStandby();
	protected abstract void sysStat(VSysStatReq req);
	protected abstract void sysStatMdl(VSysMdlsStaReq req);
	protected abstract void hrbtMsg();
	
	public static void main(String[] args) {
		try{
			VSysStatReq statReq = new VSysStatReq();
			statReq.assignSequenceNumber();
			statReq.setStatType(-1);
			sendReqNoRspMsg(statReq,System.getProperty("VUDPPeer.localHost", "192.168.146.26"), 30003,System.getProperty("VUDPPeer.peerHost", "10.58.41.135"), 20000);
			System.out.println("already sent;statReq:"+statReq.debugString());
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
