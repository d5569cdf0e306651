package com.evronor.mng;

import static org.junit.jupiter.api.Assertions.*;

import com.evronor.vim.VHrbtReq;
import com.evronor.vim.VSysActReq;
import com.evronor.vim.VSysMdlsStaReq;
import com.evronor.vim.VSysReldCfgReq;
import com.evronor.vim.VSysReldCfgRsp;
import com.evronor.vim.VSysResetReq;
import com.evronor.vim.VSysStartReq;
import com.evronor.vim.VSysStartRsp;
import com.evronor.vim.VSysStatReq;
import com.evronor.vim.VSysStdbyReq;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.smpp.pdu.Request;
import org.smpp.util.ByteBuffer;

import stubs.AppController;

/** One VUDPPeer on 127.0.0.1:21400 (its socket is static), its peer the stand-in's UDP 20000. */
@Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD) // a receive that never ends fails the test
class VUDPPeerTest {
	/**
	 * Each handler adds exactly one string, so every request a test expects to reach a handler
	 * needs exactly one call().
	 */
	static final BlockingQueue<String> calls = new LinkedBlockingQueue<String>();
	static final ByteArrayOutputStream log = new ByteArrayOutputStream();
	static final AppController ctrl = new AppController("12", new PrintStream(log, true));
	static final Peer peer = new Peer();

	static class Peer extends VUDPPeer {
		public void proHrbtMsg() {
		}
		protected void sysReloadCfg() { calls.add("reload"); }
		protected void sysStop() { calls.add("stop"); }
		protected void sysActive() { calls.add("active"); }
		protected void sysStandby() { calls.add("standby"); }
		/**
		 * Records the three fields it reads, so the test can see they came through encoding,
		 * sending and decoding unchanged.
		 */
		protected void sysStat(VSysStatReq r) { calls.add("stat " + r.getMPS() + " " + r.getStatType() + " " + r.getDesc()); }
		protected void sysStatMdl(VSysMdlsStaReq r) { calls.add("status " + r.getListMdl()); }
		protected void hrbtMsg() { calls.add("heartbeat"); }
		protected void startRespMsg() { calls.add("start reply"); }
		protected void moduleStartingMsg(VSysStartReq r) { calls.add("start " + r.getModuleName()); }
	}

	@BeforeAll
	static void startPeer() throws Exception {
		// 20000 and 8889 are the UDP ports that the later log lines name.
		ctrl.start(20001, 20000, 8889);
		// Without an address, sendMsgPeer goes to this peer, 20000, as the first log check in the
		// dispatch test shows.
		peer.init("127.0.0.1", 21400, "127.0.0.1", 20000);
		peer.start();
	}

	@AfterAll
	static void stopPeer() throws Exception {
		peer.stop();
		ctrl.stop();
	}

	/**
	 * Waits up to 5 s; a null on timeout makes the caller's assertEquals fail.
	 */
	static String call() throws InterruptedException {
		return calls.poll(5, TimeUnit.SECONDS);
	}

	static void awaitLogged(String text) throws InterruptedException {
		for (int i = 0; i < 100 && !log.toString().contains(text); i++) {
			Thread.sleep(50);
		}
		assertTrue(log.toString().contains(text), text);
	}

	@Test
	void peerDispatchesRequestsAnswersReloadAndStartAndSendsToItsPeer() throws Exception {
		VSysStartReq start = new VSysStartReq();
		start.setHostName("host1");
		start.setModuleName("vcgw");
		VUDPPeer.sendMsgPeer(start);
		awaitLogged("udp 20000 got from /127.0.0.1:21400 (VSysStartReq");
		assertEquals("start reply", call()); // the stand-in's VSysStartRsp
		VUDPPeer.sendMsgPeer(new VHrbtReq(), "127.0.0.1", 8889);
		awaitLogged("udp 8889 got from /127.0.0.1:21400 (VHrbtReq");

		// Sends from local 21401 to the peer and returns the decoded reply; of the requests tried
		// in this class, the peer answers only reload and start.
		assertTrue(VUDPPeer.sendReqSynMsg(new VSysReldCfgReq(), "127.0.0.1", 21401, "127.0.0.1", 21400) instanceof VSysReldCfgRsp);
		assertEquals("reload", call());
		assertTrue(VUDPPeer.sendReqSynMsg(start, "127.0.0.1", 21401, "127.0.0.1", 21400) instanceof VSysStartRsp);
		assertEquals("start vcgw", call());

		VSysStatReq stat = new VSysStatReq();
		stat.setMPS(7);
		stat.setStatType(2);
		stat.setDesc("busy");
		VSysMdlsStaReq status = new VSysMdlsStaReq();
		status.setListMdl("vcgw:up");
		Request[] requests = {stat, status, new VSysActReq(), new VSysStdbyReq(), new VHrbtReq()};
		String[] expected = {"stat 7 2 busy", "status vcgw:up", "active", "standby", "heartbeat"};
		for (int i = 0; i < requests.length; i++) {
			// No reply is awaited, so the handler string built from the decoded fields is the only
			// sign that the request arrived intact.
			VUDPPeer.sendReqNoRspMsg(requests[i], "127.0.0.1", 21401, "127.0.0.1", 21400);
			assertEquals(expected[i], call());
		}

		// main reads these two properties; its VSysStatReq then reaches the controller from local
		// port 30003.
		System.setProperty("VUDPPeer.localHost", "127.0.0.1");
		System.setProperty("VUDPPeer.peerHost", "127.0.0.1");
		VUDPPeer.main(new String[0]);
		awaitLogged("udp 20000 got from /127.0.0.1:30003 (VSysStatReq");
	}

	@Test
	void aRequestThatGetsNoReplyGivesNull() {
		// Nothing listens on 21403, so the synchronous send waits out its timeout and returns
		// null; the class @Timeout caps the wait at 20 s.
		assertNull(VUDPPeer.sendReqSynMsg(new VSysReldCfgReq(), "127.0.0.1", 21401, "127.0.0.1", 21403));
	}

	@Test
	void peerAnswersOnlyReloadAndStartAndDispatchesNoUnknownRequest() throws Exception {
		try (DatagramSocket socket = new DatagramSocket(21402, InetAddress.getLoopbackAddress())) {
			// 500 ms is long enough to catch a reply if the peer sent one.
			socket.setSoTimeout(500);
			for (Request request : new Request[] {new VSysActReq(), new VSysResetReq()}) {
				// Assigned before getData, so the encoded header carries a sequence number.
				request.assignSequenceNumber();
				ByteBuffer data = request.getData();
				socket.send(new DatagramPacket(data.getBuffer(), data.length(), InetAddress.getLoopbackAddress(), 21400));
				// Neither active nor reset gets a reply.
				assertThrows(SocketTimeoutException.class, () -> socket.receive(new DatagramPacket(new byte[1024], 1024)));
			}
		}
		assertEquals("active", call());
		assertNull(calls.poll(300, TimeUnit.MILLISECONDS)); // reset reached no handler
	}
}
