/*
 * Starts TelnetD from the project's properties with its listener moved to a free port, then
 * connects a raw socket. It answers the server's option negotiation by hand and checks the first
 * eight lines the shell prints. The daemon is stopped in finally whether or not the read succeeds.
 */
package com.evronor.telnetd.shell;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.wimpi.telnetd.TelnetD;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** TelnetD, started from config/telnetd.properties, runs SimpleShell for a telnet client. */
class SimpleShellTest {

	@Test
	@Timeout(30)
	void simpleShellShowsTheConnectionDataThenSwitchesToSimple2() throws Exception {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream("config/telnetd.properties")) {
			props.load(in);
		}
		// Port 0 lets the OS pick a free port; the socket is closed at once so TelnetD can bind
		// that port.
		try (ServerSocket free = new ServerSocket(0)) {
			props.setProperty("std.port", String.valueOf(free.getLocalPort()));
		}
		TelnetD daemon = TelnetD.createTelnetD(props);
		daemon.start();
		List<String> lines = new ArrayList<>();
		int clientPort;
		try (Socket s = connect(Integer.parseInt(props.getProperty("std.port")))) {
			s.setSoTimeout(10000);
			clientPort = s.getLocalPort();
			// the client's side of the negotiation: window 100x40 (NAWS), terminal type VT100 (TTYPE IS),
			// no environment (NEW-ENVIRON)
			int IAC = 255, SB = 250, SE = 240, WILL = 251, WONT = 252;
			// NAWS sends width, then height, as two bytes each with the high byte first, here
			// 0,100 and 0,40; TTYPE sends a 0 sub-option code followed by the name.
			byte[] answer = { (byte) IAC, (byte) WILL, 31, (byte) IAC, (byte) SB, 31, 0, 100, 0, 40,
					(byte) IAC, (byte) SE, (byte) IAC, (byte) WILL, 24, (byte) IAC, (byte) SB, 24, 0,
					'V', 'T', '1', '0', '0', (byte) IAC, (byte) SE, (byte) IAC, (byte) WONT, 39 };
			s.getOutputStream().write(answer);
			// ISO-8859-1 maps each byte to one char, so telnet command bytes mixed into the text
			// cannot break decoding.
			BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
			// Reads exactly as many lines as the expected list has; an early close yields null
			// lines, which then fail the match.
			for (int i = 0; i < 8; i++) {
				lines.add(r.readLine());
			}
		} finally {
			daemon.stop();
		}
		assertLinesMatch(List.of(
				".*Connected from: \\S+\\[127\\.0\\.0\\.1:" + clientPort + "\\]",
				"Guessed Locale: \\S+",
				"",
				"Negotiated Terminal Type: VT100",
				"Negotiated Columns: 100",
				"Negotiated Rows: 40",
				"Switching to Simple2Shell",
				".*Dummy Shell.*"), lines);
	}

	/** The listener opens its port on its own thread, shortly after start(). */
	private static Socket connect(int port) throws Exception {
		// Tries up to 51 times at 100 ms, about 5 s, then rethrows the last ConnectException.
		for (int i = 0; ; i++) {
			try {
				return new Socket("127.0.0.1", port);
			} catch (java.net.ConnectException ex) {
				if (i == 50) {
					throw ex;
				}
				Thread.sleep(100);
			}
		}
	}
}
