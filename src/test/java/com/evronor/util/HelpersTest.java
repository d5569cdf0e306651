/*
 * Checks VUtil's static helpers and TestHandleSysMsg.main by their return values and printed
 * output, on normal, empty, null and malformed input. Several assertions assume a Unix-like host:
 * shell commands, a /bin/sh script and getOSType returning 3. VasChecksTest.out captures what a
 * call prints to standard output.
 */
package com.evronor.util;

import static org.junit.jupiter.api.Assertions.*;

import com.evronor.vtest.TestHandleSysMsg;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The local helpers of VUtil and TestHandleSysMsg.main. */
class HelpersTest {

	@Test
	void testHandleSysMsgMainPrintsBothDumps() throws Exception {
		String out = VasChecksTest.out(() -> TestHandleSysMsg.main(new String[0]));
		// Splitting on the header gives three pieces only when it appears exactly twice, once for
		// each dump.
		assertEquals(3, out.split("hashtable:\n size of Hashtable: 2\n").length, out);
		assertTrue(out.contains("key:900000001ALL ;value:SampleUser1\n"), out);
		assertTrue(out.contains("key:900000002ALL ;value:SampleUser222\n"), out);
	}

	@Test
	void commandsRunWithAndWithoutAShell() {
		assertEquals(3, VUtil.getOSType());
		// The result starts with a newline, and stdout comes before stderr whatever order the
		// command wrote them in.
		assertEquals("\nout\nerr", VUtil.runCmd("echo err >&2; echo out"));
		// runCmd2 keeps the quotes and leaves $HOME unexpanded, and an unknown command gives an
		// empty string.
		assertEquals("\n'a $HOME'", VUtil.runCmd2("echo 'a $HOME'"));
		assertEquals("", VUtil.runCmd2("no-such-command-i8"));
		// With a filter, only lines containing it are kept, inside a fixed frame of newlines; a
		// filter that matches nothing leaves only the frame, and an empty filter gives an empty
		// string.
		assertEquals("\n\nab\nab2\n\n\n", VUtil.runCmd("printf ab\\ncd\\nab2\\n", "ab"));
		assertEquals("\n\n\n\n", VUtil.runCmd("printf cd", "ab"));
		assertEquals("", VUtil.runCmd("printf ab", ""));
	}

	@Test
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void commandsThatFillStderrFirstEnd(@TempDir Path dir) throws Exception {
		Path loud = dir.resolve("loud");
		// The script writes 200000 bytes to stderr before any stdout, more than a pipe holds, so
		// the call ends only if stderr is drained while the command runs; otherwise the @Timeout
		// stops the test.
		Files.writeString(loud, "#!/bin/sh\nhead -c 200000 /dev/zero | tr '\\0' e >&2\necho out\n");
		loud.toFile().setExecutable(true);
		String err = "e".repeat(200000);
		assertEquals("\nout\n" + err, VUtil.runCmd(loud.toString()));
		assertEquals("\nout\n" + err, VUtil.runCmd2(loud.toString()));
		assertEquals("\n\nout\n\n\n", VUtil.runCmd(loud.toString(), "out"));
	}

	@Test
	void textHelpersOnGoodAndBadInput() throws Exception {
		// Only a decimal number before % counts: "96%" gives -1, and with two matches the decimal
		// one is returned.
		assertEquals(96.8f, VUtil.getPercentNum("cpu = 96.8%"));
		assertEquals(-1f, VUtil.getPercentNum("cpu = 96%"));
		assertEquals(96.8f, VUtil.getPercentNum("5% then 96.8%"));

		Hashtable<Object, Object> ht = new Hashtable<>();
		assertNull(VUtil.dumpHashTblInfo(null));
		assertEquals("", VUtil.dumpHashTblInfo(ht));
		ht.put("k", "v");
		assertEquals("\n size of Hashtable: 1\nkey:k ;value:v\n", VUtil.dumpHashTblInfo(ht));
		ht.put("n", 1);
		// A value that is not a String makes the whole dump empty.
		assertEquals("", VUtil.dumpHashTblInfo(ht));

		SOAPBody body = MessageFactory.newInstance().createMessage().getSOAPBody();
		SOAPElement code = body.addChildElement("code");
		code.addTextNode("42");
		SOAPElement wrap = body.addChildElement("wrap");
		wrap.addChildElement("in").addTextNode("7");
		assertEquals("42", VUtil.getElementValue(code));
		// Only direct text is read: an element that holds a child element gives an empty string,
		// and so does null.
		assertEquals("", VUtil.getElementValue(wrap));
		assertEquals("", VUtil.getElementValue(null));

		ByteBuffer buf = ByteBuffer.allocate(8).put("vim".getBytes("ISO-8859-1"));
		// Prints only the three written bytes, not the zeros beyond them, returns an empty string,
		// and leaves the position at 3.
		assertEquals("vim\n", VasChecksTest.out(() -> assertEquals("", VUtil.decodeBuf(buf))));
		assertEquals(3, buf.position());
	}

	/**
	 * Provides the (String, Element) constructor that constructObjectFromName builds with; a
	 * non-String or null owner, or an unknown class name, gives null.
	 */
	public static class Built {
		public Built(String owner, org.w3c.dom.Element config) {
		}
	}

	@Test
	void objectsNumbersAndRanges() {
		assertTrue(VUtil.constructObjectFromName(Built.class.getName(), null, "owner") instanceof Built);
		assertNull(VUtil.constructObjectFromName(Built.class.getName(), null, 1));
		assertNull(VUtil.constructObjectFromName(Built.class.getName(), null, null));
		assertNull(VUtil.constructObjectFromName("no.Such", null, "owner"));

		assertTrue(VUtil.isNumber("+42"));
		// Null, empty, a decimal, and a value beyond the long range are all rejected.
		for (String bad : new String[] {null, "", "4.2", "99999999999999999999"}) {
			assertFalse(VUtil.isNumber(bad), bad);
		}

		long before = System.currentTimeMillis();
		String seq = Long.toString(VUtil.getUniSeq("127.0.0.7"));
		// For a dotted address, the sequence is the last octet followed by the current time in ms;
		// a host name still yields at least that time.
		assertTrue(seq.startsWith("7") && Long.parseLong(seq.substring(1)) >= before, seq);
		assertTrue(VUtil.getUniSeq("localhost") >= before);

		// VUtil.main's range lines: in each group true, true, false, false
		String[][] groups = {
				{"963743(1(3[2-9]|[4-9][0-9])|2([0-2][0-9]|3[01]))", "963743132", "963743231", "963743131", "963743232"},
				{"963756(3(6[4-9]|[7-9][0-9])|4([0-5][0-9]|6[0-3]))", "963756364", "963756463", "963756362", "963756464"},
				{"963760(4(0[5-9]|[1-9][0-9])|50[0-4])", "963760405", "963760504", "963760404", "963760505"}};
		for (String[] g : groups) {
			assertTrue(VUtil.validISDNInRange(g[0], g[1]) && VUtil.validISDNInRange(g[0], g[2]), g[0]);
			assertFalse(VUtil.validISDNInRange(g[0], g[3]) || VUtil.validISDNInRange(g[0], g[4]), g[0]);
		}
		// A pattern that does not compile and a null number both give false rather than an
		// exception.
		assertFalse(VUtil.validISDNInRange("(", "1"));
		assertFalse(VUtil.validISDNInRange("1", null));
	}

	@Test
	void vsleepSleepsAndSwallowsAnInterrupt() {
		long start = System.nanoTime();
		VUtil.vsleep(100);
		assertTrue(System.nanoTime() - start >= 100_000_000L);
		// With the interrupt flag set, vsleep returns well before its 5 s and leaves the flag
		// cleared.
		Thread.currentThread().interrupt();
		start = System.nanoTime();
		VUtil.vsleep(5000);
		assertTrue(System.nanoTime() - start < 1_000_000_000L);
		assertFalse(Thread.currentThread().isInterrupted());
	}
}
