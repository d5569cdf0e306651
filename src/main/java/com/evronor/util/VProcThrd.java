package com.evronor.util;

import com.evronor.vim.VAlarmReq;
import com.evronor.vim.VAlarmRsp;
import com.evronor.vim.VHrbtReq;
import com.evronor.vim.VHrbtRsp;
import com.evronor.vim.VIMChargingReq;
import com.evronor.vim.VIMChargingRsp;
import com.evronor.vim.VIMHLRReq;
import com.evronor.vim.VIMHLRRsp;
import com.evronor.vim.VIMISDNReq;
import com.evronor.vim.VIMISDNRsp;
import com.evronor.vim.VMDMStatReq;
import com.evronor.vim.VMDMStatRsp;
import com.evronor.vim.VSysActReq;
import com.evronor.vim.VSysActRsp;
import com.evronor.vim.VSysMdlsStaReq;
import com.evronor.vim.VSysMdlsStaRsp;
import com.evronor.vim.VSysReldCfgReq;
import com.evronor.vim.VSysReldCfgRsp;
import com.evronor.vim.VSysResetReq;
import com.evronor.vim.VSysResetRsp;
import com.evronor.vim.VSysStartReq;
import com.evronor.vim.VSysStartRsp;
import com.evronor.vim.VSysStatReq;
import com.evronor.vim.VSysStatRsp;
import com.evronor.vim.VSysStdbyReq;
import com.evronor.vim.VSysStdbyRsp;
import com.evronor.vim.VSysStopReq;
import com.evronor.vim.VSysStopRsp;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.locks.LockSupport;

import org.smpp.pdu.PDU;
import org.smpp.pdu.PDUFactory;

/**
 * Base of the processing threads: start() runs process() on a thread of its own, once each period
 * set by scheduleAtFixedRate (ms) or scheduleAtNanoRate (ns), until stop(). init() is a hook that
 * subclasses fill and their callers run before start().
 * Loading this class adds the VIM PDUs to opensmpp's PDU factory, so that PDU.createPDU builds
 * them for the modules (VAppCli, VUDPPeer) before their first read. Of the two classes on 0x500
 * the charging ones, which VIMData names, are built.
 */
public abstract class VProcThrd implements Runnable {
	static {
		try {
			Field field = PDUFactory.class.getDeclaredField("pduList");
			field.setAccessible(true);
			@SuppressWarnings("unchecked")
			Vector<PDU> pduList = (Vector<PDU>) field.get(null);
			PDU[] vimPDUs = {new VIMChargingReq(), new VIMChargingRsp(), new VHrbtReq(), new VHrbtRsp(),
					new VSysReldCfgReq(), new VSysReldCfgRsp(), new VSysStopReq(), new VSysStopRsp(),
					new VSysResetReq(), new VSysResetRsp(), new VSysActReq(), new VSysActRsp(),
					new VSysStdbyReq(), new VSysStdbyRsp(), new VSysStartReq(), new VSysStartRsp(),
					new VIMHLRReq(), new VIMHLRRsp(), new VSysStatReq(), new VSysStatRsp(),
					new VSysMdlsStaReq(), new VSysMdlsStaRsp(), new VIMISDNReq(), new VIMISDNRsp(),
					new VMDMStatReq(), new VMDMStatRsp(), new VAlarmReq(), new VAlarmRsp()};
			for (PDU pdu : vimPDUs) {
				pduList.add(pdu);
			}
		} catch (Exception ex) {
			VNXLog.error(ex);
		}
	}

	private long periodNanos = 1000000000L;
	private Thread thread = null;
	private volatile boolean running = false;
	protected volatile byte processingStatus;

	public void scheduleAtFixedRate(long milliseconds) {
		periodNanos = milliseconds * 1000000L;
	}

	public void scheduleAtNanoRate(long nanoseconds) {
		periodNanos = nanoseconds;
	}

	public void init() {
	}

	public abstract void process();

	public void start() {
		running = true;
		thread = new Thread(this, getThreadName());
		thread.start();
	}

	public void stop() {
		running = false;
		if (thread != null) {
			thread.interrupt();
		}
	}

	public void run() {
		long due = System.nanoTime();
		while (running) {
			process();
			due += periodNanos;
			for (long wait; (wait = due - System.nanoTime()) > 0;) {
				LockSupport.parkNanos(wait);
				if (Thread.interrupted()) {
					return;
				}
			}
		}
	}

	public void setProcessingStatus(byte status) {
		processingStatus = status;
	}

	public String getThreadName() {
		return getClass().getSimpleName();
	}
}
