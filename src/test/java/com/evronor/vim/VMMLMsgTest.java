/*
 * Checks the MML frame format, a flag, a four-digit hex length, the content and a checksum, as
 * getData writes it and VMMLMsg.createPDU reads it back into the class the content names. The
 * tests build a login request and its acks, feed frames that must read as null, and feed one frame
 * in pieces to see the buffer kept until the frame is whole.
 */
package com.evronor.vim;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.smpp.pdu.HeaderIncompleteException;
import org.smpp.pdu.MessageIncompleteException;
import org.smpp.util.ByteBuffer;

/** MML frames (flag, hex length, content, checksum) written by getData() and read by createPDU. */
class VMMLMsgTest {

	/**
	 * Wraps a frame string in a buffer and reads one message from it.
	 */
	static VMMLMsg read(String frame) throws Exception {
		ByteBuffer buf = new ByteBuffer();
		buf.appendString(frame);
		return VMMLMsg.createPDU(buf);
	}

	@Test
	void loginRequestAndAcksReadBackWhole() throws Exception {
		VMMLLoginReq req = new VMMLLoginReq();
		req.setUser(" admin ");
		req.setPass("pass");
		// The content is built from user and password, the id goes in next, and the checksum is
		// set last because the content it covers includes that id; the expected frame shows the
		// user trimmed and 42 written as 00000042.
		req.genMsg();
		req.setTrsnID(42);
		req.setChkSum();
		String frame = req.toString();
		assertEquals(frame, new String(req.getData().getBuffer(), "ASCII"));
		// 0054 is hex for 84, the number of content characters between the length field and the
		// checksum.
		assertEquals("`SC`" + "0054" + "1.00internalSRVM    0000000eDLGLGN    00000042TXBEG     "
				+ "LOGIN: USER=admin,PSWD=pass " + VMMLMsg.calCheckSum(req.getMsgContent()), frame);
		VMMLMsg back = read(frame);
		assertSame(VMMLLoginReq.class, back.getClass());
		assertEquals(req.getMsgContent(), back.getMsgContent());
		assertEquals("00000042", back.getTrsnID());
		assertEquals(frame, back.toString());

		VMMLChargingReq chg = new VMMLChargingReq();
		chg.setMsgContent("1.00internalSRVM    0000000eDLGPPS    00000007TXBEG     CHANGE PPS BALANCE: MSISDN=84901234567 ");
		// createRsp(0) gives RETN=0000 and createRsp(1) gives RETN=1006, for both the login and
		// the charging request.
		Object[][] acks = {{req.createRsp(0), VMMLLoginRsp.class, "ACK:LOGIN:RETN=0000"},
				{req.createRsp(1), VMMLLoginRsp.class, "ACK:LOGIN:RETN=1006"},
				{chg.createRsp(0), VMMLChargingRsp.class, "ACK:CHANGE PPS BALANCE:RETN=0000"},
				{chg.createRsp(1), VMMLChargingRsp.class, "ACK:CHANGE PPS BALANCE:RETN=1006"}};
		for (Object[] a : acks) {
			VMMLMsg rsp = read(a[0].toString());
			assertSame(a[1], rsp.getClass());
			assertTrue(rsp.getOprInfo().startsWith((String) a[2]), rsp.getOprInfo());
			assertEquals(((VMMLMsg) a[0]).getMsgContent(), rsp.getMsgContent());
			assertEquals("DLGCON", rsp.getDlgCtlWrd());
			assertEquals("TXEND ", rsp.getTrsnCtlWrd());
			assertTrue(rsp.isResponse());
		}
		// The charging response carries the transaction id taken from the request's content.
		assertEquals("00000007", chg.createRsp(0).getTrsnID());
	}

	@Test
	void badFramesReadAsNull() throws Exception {
		String content = "1.00internalSRVM    0000000eDLGLGN    00000001TXBEG     LOGIN: USER=a,PSWD=bcdefghi ";
		String sum = VMMLMsg.calCheckSum(content);
		assertEquals(84, content.length());
		// most pads the content to 8048 characters, hex 1F70, and reads as a frame; over is four
		// longer, 8052 or hex 1f74, and reads as null.
		String most = content + " ".repeat(8048 - 84), over = most + "    ";
		assertNotNull(read("`SC`0054" + content + sum));
		assertNotNull(read("`SC`1F70" + most + VMMLMsg.calCheckSum(most)));
		assertNull(read("`SC`1f74" + over + VMMLMsg.calCheckSum(over)));
		// A zero length, an empty buffer, a lowercase checksum and an unknown command word each
		// give null.
		assertNull(read("`SC`0000" + content + sum));
		assertNull(VMMLMsg.createPDU(new ByteBuffer()));
		assertNull(read("`SC`0054" + content + sum.toLowerCase()));
		String unknown = content.replace("LOGIN:", "LOGON:");
		assertNull(read("`SC`0054" + unknown + VMMLMsg.calCheckSum(unknown)));
	}

	@Test
	void aFrameSplitAcrossReadsStaysInTheBufferUntilItIsWhole() throws Exception {
		String content = "1.00internalSRVM    0000000eDLGLGN    00000001TXBEG     LOGIN: USER=a,PSWD=bcdefghi ";
		String frame = "`SC`0054" + content + VMMLMsg.calCheckSum(content);
		ByteBuffer buf = new ByteBuffer();
		// Six bytes fall short of the eight-byte flag and length header.
		buf.appendString(frame.substring(0, 6));
		assertThrows(HeaderIncompleteException.class, () -> VMMLMsg.createPDU(buf));
		buf.appendString(frame.substring(6, 50));
		// With the header but not the whole frame the message is incomplete, and all 50 bytes stay
		// in the buffer.
		assertThrows(MessageIncompleteException.class, () -> VMMLMsg.createPDU(buf));
		assertEquals(50, buf.length());
		// Appending the rest plus a second whole frame lets two reads each take one frame and
		// leave the buffer empty.
		buf.appendString(frame.substring(50) + frame);
		for (int i = 0; i < 2; i++) {
			assertEquals(content, VMMLMsg.createPDU(buf).getMsgContent());
		}
		assertEquals(0, buf.length());
	}
}
