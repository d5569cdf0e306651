/*
 * Drives a VJDBCThread subclass by calling process() directly, without starting its thread, and
 * counts its onConnected and processData callbacks. Connections go through stubs.VOraThinDriver;
 * the two-host test shows it dialling both given hosts before it connects. The last test checks
 * VUtil's connection string and checkDBConn.
 */
package com.evronor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.Connection;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/** A VJDBCThread worker on the Oracle stand-in (stubs.VOraThinDriver over H2); VUtil's URL and check. */
class JDBCThreadTest {

	static class Worker extends VJDBCThread {
		int connected, data;

		public void onConnected() {
			connected++;
		}

		protected void processData() {
			data++;
		}
	}

	@Test
	void workerConnectsProbesReconnectsAndStops() throws Exception {
		Worker w = new Worker();
		w.setOraInfo("127.0.0.1", 1521, "i1", "", 1521, "i2", "vcgdb", "vcg", "pw");
		// Two calls connect only once but process data each time.
		w.process();
		w.process();
		assertEquals(1, w.connected);
		assertEquals(2, w.data);
		Connection first = w.connection;
		assertTrue(w.isConnected(first));
		first.close();
		// past the 15 s gate of the probe
		Field ts = VJDBCThread.class.getDeclaredField("timestamp");
		ts.setAccessible(true);
		// Setting timestamp to 0 puts the last probe far in the past, so the next process probes
		// the closed connection, reconnects and calls onConnected again.
		ts.setLong(w, 0);
		w.process();
		assertEquals(2, w.connected);
		assertEquals(3, w.data);
		assertNotSame(first, w.connection);
		assertTrue(w.isConnected(w.connection));
		w.stop();
		// stop closes the connection the worker held.
		assertTrue(w.connection.isClosed());
		assertFalse(w.isConnected());
	}

	@Test
	void twoHostsAreDialledOnTheirOwnPorts() throws Exception {
		ServerSocket[] listeners = new ServerSocket[2];
		AtomicInteger[] dialled = {new AtomicInteger(), new AtomicInteger()};
		for (int i = 0; i < 2; i++) {
			// Each listener gets its own free loopback port, which stands for one of the two
			// hosts.
			ServerSocket listener = listeners[i] = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
			AtomicInteger count = dialled[i];
			Thread t = new Thread(() -> {
				try {
					while (true) {
						listener.accept().close(); // no Oracle here: the driver goes on to the stand-in
						count.incrementAndGet();
					}
				} catch (IOException closed) {
				}
			});
			t.setDaemon(true);
			t.start();
		}
		Worker w = new Worker();
		w.setOraInfo("127.0.0.1", listeners[0].getLocalPort(), "i1", "127.0.0.1", listeners[1].getLocalPort(), "i2", "vcgdb2", "vcg", "pw");
		w.process();
		w.stop();
		for (ServerSocket listener : listeners) {
			listener.close();
		}
		// Both ports were dialled, yet onConnected ran once.
		assertTrue(dialled[0].get() > 0 && dialled[1].get() > 0);
		assertEquals(1, w.connected);
	}

	@Test
	void heartbeatCountersStepOncePerTick() throws Exception {
		Worker w = new Worker();
		// process runs about every 20 ms for 1.5 s, yet each counter reaches only 2, so they
		// follow elapsed time rather than the number of calls.
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			w.process();
			Thread.sleep(20);
		}
		w.stop();
		assertEquals(2, w.heartBeatPermanent);
		assertEquals(2, w.heartBeatCount);
	}

	@Test
	void connStringAndCheckDBConn() {
		assertEquals("jdbc:oracle:thin:vcg/pw@127.0.0.1:1521:VCGW", VUtil.getConnString("db,127.0.0.1,1521,vcg,pw,VCGW"));
		// Too few fields give an empty string; empty input gives null.
		assertEquals("", VUtil.getConnString("db,127.0.0.1"));
		assertNull(VUtil.getConnString(""));
		assertEquals(-1, VUtil.checkDBConn(VUtil.getConnString("db,127.0.0.1,1521,vcg,pw,VCGW")));
	}
}
