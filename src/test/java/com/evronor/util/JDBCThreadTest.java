package com.evronor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

/** J12: a VJDBCThread worker on the Oracle stand-in (stubs.VOraThinDriver over H2); VUtil's URL and check. */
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
		w.setOraInfo("127.0.0.1", 1521, "i1", "", 1521, "i2", "J12", "vcg", "pw");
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
		ts.setLong(w, 0);
		w.process();
		assertEquals(2, w.connected);
		assertEquals(3, w.data);
		assertNotSame(first, w.connection);
		assertTrue(w.isConnected(w.connection));
		w.stop();
		assertTrue(w.connection.isClosed());
		assertFalse(w.isConnected());
	}

	@Test
	void heartbeatCountersStepOncePerTick() throws Exception {
		Worker w = new Worker();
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
		assertEquals("", VUtil.getConnString("db,127.0.0.1"));
		assertNull(VUtil.getConnString(""));
		assertEquals(-1, VUtil.checkDBConn(VUtil.getConnString("db,127.0.0.1,1521,vcg,pw,VCGW")));
	}
}
