/*
 * Calls VUtil's and VSockChk's SOAP and HTTP checks against VasServersStub on the loopback host
 * and checks the codes they return: 0 for a good number, 404 for a bad one, and -1 when nothing
 * answers or the reply lacks the expected element, with the socket checks' own codes where they
 * differ. The properties set before all tests send the checks that choose their own host to
 * 127.0.0.1. charging gathers eleven checks taking the same host, port and number so one assertion
 * covers them, and out captures what a call prints.
 */
package com.evronor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.sun.net.httpserver.HttpServer;

import stubs.VasServersStub;

/** The SOAP and HTTP checks against the VAS servers' stand-in on 127.0.0.1. */
class VasChecksTest {

	/**
	 * NONE is a port nothing listens on; URL points at P.
	 */
	static final String H = "127.0.0.1", P = "22500", NONE = "22509", URL = "http://127.0.0.1:22500/vhlrgw";
	/**
	 * BAD holds a letter, which the server answers with 404.
	 */
	static final String GOOD = "900000000", BAD = "9000x0000";
	/**
	 * The timeout in milliseconds passed to each check.
	 */
	static final int T = 2000;
	static VasServersStub vas;

	@BeforeAll
	static void start() throws Exception {
		for (String p : new String[] { "VUtil.soapTestHost", "VUtil.mainHost", "VSockChk.host", "VSockChk.mainHost" }) {
			System.setProperty(p, H);
		}
		// 22500 for the checks that take a port; the others are the ones the code names
		vas = new VasServersStub(22500, 20010, 8989, 30011, 3001);
	}

	@AfterAll
	static void stop() throws Exception {
		vas.close();
	}

	interface Run {
		void run() throws Exception;
	}

	/**
	 * Swaps System.out for a buffer while r runs and restores it even if r throws; the result is
	 * everything printed in between.
	 */
	static String out(Run r) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return b.toString();
	}

	static int[] charging(String host, String port, String msisdn) {
		return new int[] { VUtil.CheckVCGWIntf(host, port, msisdn, T),
				VUtil.CheckVCGWIntf(host, port, msisdn, "100", T),
				VUtil.CheckVCGWIntfPerfomance(host, port, msisdn, "100", T),
				VUtil.ChkVCGWIntfPerfm(host, port, msisdn, "100", "u", "pw", "20260101000000", "pr", "sv", "REGISTER", "c", T),
				VUtil.ChkVCGWIntfPerfm2(host, port, msisdn, "100", "u", "pw", "20260101000000", "pr", "sv", "REGISTER", "c", T),
				VUtil.ChkVCGWIntfPerfm3(host, port, msisdn, "100", "u", "pw", "20260101000000", "pr", "sv", "REGISTER", "c", T),
				VUtil.ChkVCGWIntfPerfm4(host, port, msisdn, "100", "u", "pw", "20260101000000", "pr", "sv", "REGISTER", "c", T),
				VUtil.ChkMDMChk(host, port, msisdn, "452040000000001", "3500000000000001", "V-WAP", T),
				VUtil.updateMDMDeviceCfg(host, port, msisdn, "452040000000001", "3500000000000001", "V-WAP", T),
				VUtil.updateMDMDeviceCfg2(host, port, msisdn, "452040000000001", "3500000000000001", "V-WAP", T),
				VSockChk.ChkVCGWIntf5(host, port, msisdn, "100", "u", "pw", "20260101000000", "pr", "sv", "REGISTER", "c", T) };
	}

	/**
	 * The sixth socket check takes a main and a standby address, both on H here.
	 */
	static int sock6(String port, String standbyPort, String msisdn) {
		return VSockChk.ChkVCGWIntf6(H, port, H, standbyPort, msisdn, "100", "u", "pw", "20260101000000", "pr", "sv",
				"REGISTER", "c", T);
	}

	/**
	 * The index in the message shows which of charging's checks gave a different code.
	 */
	static void assertCodes(int expected, int[] codes) {
		for (int i = 0; i < codes.length; i++) {
			assertEquals(expected, codes[i], "check #" + i);
		}
	}

	@Test
	void j8SoapAndHttpChecks() throws Exception {
		assertCodes(0, charging(H, P, GOOD));
		assertEquals(0, VUtil.CheckOrg(H, P));
		assertEquals(0, VUtil.CheckVAAAIntf(H, P, T));
		assertEquals(0, VUtil.CheckVHLRGWIntf(H, P, T));
		assertEquals("0", VUtil.sendGetRequest(URL, "msisdn=" + GOOD));
		assertTrue(VUtil.sendHTTPsGetRequest(URL, "msisdn=" + GOOD));
		// The reply is printed rather than returned, so its return element is looked for in the
		// captured text.
		assertTrue(out(VUtil::testSoapHeadersBUG).contains("<return>0</return>"));
		assertTrue(out(() -> VUtil.main(new String[0])).contains("error code mdm:0"));
	}

	@Test
	void j9RawSoapChecks() throws Exception {
		// Port 3001 is one of the fixed ports the server was started with.
		assertEquals(0, VSockChk.ChkVCGWIntf5(H, "3001", GOOD, "88888", "u", "pw", "20260101000000", "pr", "sv", "REGISTER", "c", T));
		assertEquals(0, sock6(P, NONE, GOOD));
		// ChkVCGWIntf4 returns -1 here while the reply it prints holds return 0.
		String printed = out(() -> assertEquals(-1, VSockChk.ChkVCGWIntf4(H, 30011, GOOD, "100", "u", "pw",
				"20260101000000", "pr", "sv", "REGISTER", "c", T)));
		assertTrue(printed.contains("<return>0</return>"), printed);
		assertTrue(out(VSockChk::new).contains("<return>0</return>"));
		// main prints only the code.
		assertEquals("0", out(() -> VSockChk.main(new String[0])).trim());
	}

	@Test
	void aBadNumberGives404() {
		assertCodes(404, charging(H, P, BAD));
		assertEquals(404, sock6(P, NONE, BAD));
		assertEquals("404", VUtil.sendGetRequest(URL, "msisdn=" + BAD));
		assertFalse(VUtil.sendHTTPsGetRequest(URL, "msisdn=" + BAD));
	}

	@Test
	void noServer() {
		int[] codes = charging(H, NONE, GOOD);
		// ChkVCGWIntf5, last in charging, gives -2 on a refused connection where the others give
		// -1; it is overwritten so the rest can be checked together.
		assertEquals(-2, codes[codes.length - 1], "ChkVCGWIntf5");
		codes[codes.length - 1] = -1;
		assertCodes(-1, codes);
		assertEquals(-1, VUtil.CheckOrg(H, NONE));
		assertEquals(-1, VUtil.CheckVAAAIntf(H, NONE, T));
		assertEquals(-1, VUtil.CheckVHLRGWIntf(H, NONE, T));
		// With no server, sendGetRequest gives null rather than a code.
		assertNull(VUtil.sendGetRequest("http://127.0.0.1:" + NONE + "/vhlrgw", "msisdn=" + GOOD));
		assertFalse(VUtil.sendHTTPsGetRequest("http://127.0.0.1:" + NONE + "/vhlrgw", "msisdn=" + GOOD));
		// 6 falls back to the standby; -3 when neither answers
		assertEquals(0, sock6(NONE, P, GOOD));
		assertEquals(-3, sock6(NONE, NONE, GOOD));
	}

	@Test
	void aReplyWithoutTheElementGivesMinusOne() throws Exception {
		// A server on 22501 that answers every request with an empty SOAP body, so the checks get
		// a well-formed reply with no result in it.
		HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 22501), 0);
		empty.createContext("/", x -> {
			x.getRequestBody().readAllBytes();
			byte[] b = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body/></soapenv:Envelope>"
					.getBytes();
			x.getResponseHeaders().add("Content-Type", "text/xml");
			x.getResponseHeaders().add("Connection", "close");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		empty.start();
		try {
			assertCodes(-1, charging(H, "22501", GOOD));
			assertEquals(-1, VUtil.CheckOrg(H, "22501"));
			assertEquals(-1, VUtil.CheckVAAAIntf(H, "22501", T));
			assertEquals(-1, sock6("22501", NONE, GOOD));
			assertEquals(-1, VUtil.CheckVHLRGWIntf(H, "22501", T)); // a body that is no number
		} finally {
			empty.stop(0);
		}
	}

	/**
	 * updateMDMDeviceCfg2 with only port and timeout varying.
	 */
	static int mdm2(String port, int timeout) {
		return VUtil.updateMDMDeviceCfg2(H, port, GOOD, "452040000000001", "3500000000000001", "V-WAP", timeout);
	}

	@Test
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void rawChecksGiveUpOnAStalledServerAndReadAReplyThatComesInParts() throws Exception {
		// Each check here gets 500 ms, except sock6, which uses T; the 30 second test timeout
		// fails the test if one of them blocks instead.
		try (ServerSocket stalled = new ServerSocket(22502, 5, InetAddress.getLoopbackAddress())) {
			// connections wait in its backlog: no byte ever comes back
			assertEquals(-1, VSockChk.ChkVCGWIntf4(H, 22502, GOOD, "100", "u", "pw", "20260101000000", "pr", "sv", "REGISTER", "c", 500));
			assertEquals(-1, VSockChk.ChkVCGWIntf5(H, "22502", GOOD, "100", "u", "pw", "20260101000000", "pr", "sv", "REGISTER", "c", 500));
			assertEquals(-1, sock6("22502", NONE, GOOD));
			assertEquals(-1, mdm2("22502", 500));
		}
		try (ServerSocket parts = new ServerSocket(22503, 5, InetAddress.getLoopbackAddress())) {
			// Sends the reply head and the start of the body, pauses 300 ms, then sends the rest,
			// so return 0 comes back only if the check keeps reading past the first part.
			Thread server = new Thread(() -> {
				try (Socket s = parts.accept()) {
					OutputStream out = s.getOutputStream();
					out.write("HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\n\r\n<S:Envelope><S:Body><return>".getBytes());
					out.flush();
					Thread.sleep(300);
					out.write("0</return></S:Body></S:Envelope>".getBytes());
					out.flush();
					s.getInputStream().readAllBytes(); // kept alive until the client closes
				} catch (Exception ex) {
				}
			});
			server.setDaemon(true);
			server.start();
			// The 5000 ms timeout leaves room for the 300 ms pause.
			assertEquals(0, mdm2("22503", 5000));
		}
	}
}
