/*
 * Runs a TestHandleSysMsg module against an AppController on port 20001. One test starts the
 * module in a child JVM and reads the lines it prints, while the other tests call init, the send
 * methods, close and the heartbeat directly. Every test binds the same port, so the @AfterEach
 * stop has to run before the next test starts the controller. Two helpers do the waiting: await
 * polls the controller's log, and next scans the child's merged output.
 */
package com.evronor.mng;

import static org.junit.jupiter.api.Assertions.*;

import com.evronor.vim.VSysResetReq;
import com.evronor.vim.VSysStatReq;
import com.evronor.vim.VSysStatRsp;
import com.evronor.vtest.TestHandleSysMsg;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import stubs.AppController;

/** A module (TestHandleSysMsg) against the stand-in app controller on 127.0.0.1:20001. */
class VAppCliTest {
	static {
		// The child JVM gets the same property on its command line, so both processes resolve the
		// same host.
		System.setProperty("TestHandleSysMsg.host", "127.0.0.1");
	}

	final ByteArrayOutputStream log = new ByteArrayOutputStream();
	/**
	 * Autoflush pushes each line the controller prints straight into the buffer that logged()
	 * searches.
	 */
	final AppController ctrl = new AppController("12", new PrintStream(log, true));

	/** The module as its users start it; run in a child JVM since stop ends it with System.exit. */
	public static class Module {
		public static void main(String[] args) {
			new TestHandleSysMsg().initHandle();
		}
	}

	@AfterEach
	void stopController() throws Exception {
		ctrl.stop();
	}

	/**
	 * Polls up to 100 times at 50 ms, about 5 s, then asserts once more, so a condition that never
	 * holds fails the test instead of hanging it.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	boolean logged(String text) {
		return log.toString().contains(text);
	}

	/**
	 * Returns null at end of stream, and the assertEquals that follows then fails instead of
	 * blocking once the child has exited.
	 */
	static String next(BufferedReader in, String prefix) throws Exception {
		String line;
		while ((line = in.readLine()) != null && !line.startsWith(prefix)) {
		}
		return line;
	}

	@Test
	void moduleBindsAnswersAndDispatchesControllerRequestsAndStopExits1283() throws Exception {
		ctrl.start(20001);
		Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
				"-DTestHandleSysMsg.host=127.0.0.1", Module.class.getName()).redirectErrorStream(true).start();
		// Kills the child after 20 s from a separate executor, so a readLine in next that would
		// wait forever gets end of stream instead.
		CompletableFuture.runAsync(p::destroyForcibly, CompletableFuture.delayedExecutor(20, TimeUnit.SECONDS));
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			assertEquals("connected to server:127.0.0.1:20001", next(in, "connected"));
			assertEquals("current mode:12", next(in, "current"));
			await(() -> logged("got (VHrbtReq"));
			// Each row holds the controller command, the text the module prints as "processing ...
			// here", and the response class that must appear in the controller log after "reply
			// (".
			String[][] cases = {{"reload", "reload configuration", "VSysReldCfgRsp"}, {"active", "active", "VSysActRsp"},
					{"standby", "standby", "VSysStdbyRsp"}, {"stat", "VSysStatReq", "VSysStatRsp"},
					{"status", "VSysMdlsStaReq", "VSysMdlsStaRsp"}, {"heartbeat", "hrbtMsg", "VHrbtRsp"}};
			for (String[] c : cases) {
				ctrl.command(c[0]);
				assertEquals("processing " + c[1] + " here", next(in, "processing"));
				await(() -> logged("reply (" + c[2]));
			}
			// a request the module does not know (reset) is answered but dispatched to no handler:
			// the next handler line is stop's
			ctrl.send(new VSysResetReq());
			await(() -> logged("reply (VSysResetRsp"));
			ctrl.command("stop");
			assertEquals("processing stop here", next(in, "processing"));
			assertTrue(p.waitFor(10, TimeUnit.SECONDS));
			assertEquals(1283 & 0xFF, p.exitValue()); // System.exit(1283) as the OS keeps it: 3
		} finally {
			p.destroyForcibly();
		}
	}

	@Test
	void moduleSendsItsRequestsGetsTheReplyAndUnbinds() throws Exception {
		ctrl.start(20001);
		VAppCli m = new TestHandleSysMsg();
		assertTrue(m.init(TestHandleSysMsg.host, 20001, "vcgwintf", "vcgwintf", "vcgwintf"));
		m.sendReloadCfgMsg();
		m.sendStopMsg();
		m.sendStartMsg();
		assertTrue(m.sendReq(new VSysStatReq()) instanceof VSysStatRsp);
		m.close();
		assertFalse(m.bound);
		// Only presence in the log is checked here, not the order in which the requests arrived.
		for (String got : new String[] {"VSysReldCfgReq", "VSysStopReq", "VSysStartReq", "VSysStatReq", "unbind"}) {
			assertTrue(logged("got (" + got), got);
		}
	}

	@Test
	void afterCloseNoHeartbeatBindsTheModuleAgain() throws Exception {
		ctrl.start(20001);
		VAppCli m = new TestHandleSysMsg();
		m.fixRate = 1;
		// Even though any failed heartbeat would reconnect, the module must still be unbound 1.5 s
		// after close.
		m.maxError = 0; // the first heartbeat that fails reconnects
		assertTrue(m.init(TestHandleSysMsg.host, 20001, "vcgwintf", "vcgwintf", "vcgwintf"));
		await(() -> logged("got (VHrbtReq"));
		m.close();
		Thread.sleep(1500);
		assertFalse(m.bound);
	}

	@Test
	void withNoControllerHeartbeatFailuresAreCountedThenTheModuleReconnects() throws Exception {
		VAppCli m = new TestHandleSysMsg();
		// With nothing listening yet, init reports false.
		assertFalse(m.init(TestHandleSysMsg.host, 20001, "vcgwintf", "vcgwintf", "vcgwintf"));
		await(() -> m.countError == 1); // the timer's first heartbeat
		ctrl.start(20001);
		// countError already stands at 1 from the timer, so maxError - 1 more calls bring it to
		// maxError, and the module stays unbound although the controller is now up.
		for (int i = 1; i < m.maxError; i++) {
			m.sendHrbtMsg();
		}
		assertEquals(m.maxError, m.countError);
		assertFalse(m.bound);
		// The call past maxError binds the module again and resets the count to 0.
		m.sendHrbtMsg();
		assertEquals(0, m.countError);
		assertTrue(m.bound);
		m.close();
	}
}
