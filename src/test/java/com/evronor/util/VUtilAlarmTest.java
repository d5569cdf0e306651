/*
 * Sends one alarm through VUtil.sendAlarm to an AppController that listens for UDP on port 8889,
 * then polls the controller's log for up to about 5 seconds until subject and body appear. The
 * system property set first sends the alarm to the loopback host.
 */
package com.evronor.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import stubs.AppController;

/** VUtil.sendAlarm sends a VAlarmReq over UDP to the stand-in app controller's port 8889. */
class VUtilAlarmTest {
	@Test
	void sendAlarmDeliversSubjectAndBody() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		AppController ctrl = new AppController("12", new PrintStream(log, true));
		ctrl.start(20001, 8889);
		try {
			System.setProperty("VUtil.alarmHost", "127.0.0.1");
			VUtil.sendAlarm("VCGW", "disk full");
			String expected = "subject:VCGW msgbody:disk full";
			for (int i = 0; i < 100 && !log.toString().contains(expected); i++) {
				Thread.sleep(50);
			}
			assertTrue(log.toString().contains(expected), log.toString());
			// The sender's source address and port 30003 are checked as well as the payload.
			assertTrue(log.toString().contains("udp 8889 got from /127.0.0.1:30003 "), log.toString());
			assertTrue(log.toString().contains("(pdu: 32 523 0 "), log.toString()); // 0x523: ALARM_SM
		} finally {
			ctrl.stop();
		}
	}
}
