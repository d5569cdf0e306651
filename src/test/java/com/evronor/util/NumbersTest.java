/*
 * Checks number handling: VMSISDNChk's rewriting, parsing, classifying and prefix stripping of
 * subscriber numbers, its random draws, and VLongCounter's bounded counting. The output of
 * VMSISDNChk.main is captured through VasChecksTest.out.
 */
package com.evronor.util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/** VMSISDNChk, VMSISDN, VLongCounter. */
class NumbersTest {

	@Test
	void msisdnChkMainRunsToItsEnd() throws Exception {
		// Only the first four printed lines and the last one are pinned.
		String out = VasChecksTest.out(() -> VMSISDNChk.main(new String[0]));
		assertTrue(out.startsWith("check and valid:false\n490912345678\n4984912345678\ninvalid\n"), out);
		assertTrue(out.endsWith("remove prefix:987654312\n"), out);
	}

	@Test
	void checkMsisdnRewritesTenToFourteenDigits() {
		VMSISDNChk chk = new VMSISDNChk();
		// Each pair is input then expected result: punctuation such as plus, brackets, spaces and
		// dashes is dropped before the check, as the third pair shows, and inputs of 8 or 15
		// digits give "invalid".
		String[][] cases = {{"0912345678", "490912345678"}, {"01600000000", "491600000000"},
				{"+(84) 912-345-678", "4984912345678"}, {"491234567890", "491234567890"},
				{"4912345678901", "4912345678901"}, {"00491234567890", "491234567890"}, {"049123456789", "49123456789"},
				{"12345678", "invalid"}, {"123456789012345", "invalid"}};
		for (String[] c : cases) {
			assertEquals(c[1], chk.checkMsisdn(c[0]), c[0]);
		}
		// The no-argument check uses the number given to the constructor; with none given it gives
		// "invalid".
		assertEquals("invalid", chk.checkMsisdn());
		assertEquals("490912345678", new VMSISDNChk("09-1234-5678").checkMsisdn());
	}

	@Test
	void parseClassifyAndStripNumbers() {
		VMSISDNChk chk = new VMSISDNChk();
		// Non-digit characters are dropped: 097d7654321abcdf keeps 0977654321.
		assertEquals("0977654321", chk.parseMsisdnString("097d7654321abcdf").toString());
		assertEquals(912345678, chk.parseMsisdnToInt("+912-345-678"));
		assertEquals(-1, chk.parseMsisdnToInt("abc"));
		// 84912345678 is larger than 2147483647, so the parse throws, whereas a string with no
		// digits gives -1.
		assertThrows(NumberFormatException.class, () -> chk.parseMsisdnToInt("84912345678"));

		assertTrue(VMSISDNChk.isMSISDNNum("0987654321"));
		assertFalse(VMSISDNChk.isMSISDNNum("01600000000"));
		assertFalse(VMSISDNChk.isMSISDNNum("9876543210"));
		assertFalse(VMSISDNChk.isMSISDNNum(null));
		assertTrue(VMSISDNChk.isVTISDNNum("971234567", "16[3-9].*|9[7-8].*"));
		assertFalse(VMSISDNChk.isVTISDNNum("961234567", "16[3-9].*|9[7-8].*"));
		// An empty pattern matches no number.
		assertFalse(VMSISDNChk.isVTISDNNum("971234567", ""));

		// The prefix is trimmed before it is stripped; a number that does not start with it comes
		// back unchanged, and a null prefix leaves the number as it is.
		assertEquals("912345678", VMSISDNChk.rmPrefix(" 84 ", "84912345678"));
		assertEquals("987654321", VMSISDNChk.rmPrefix("84", "987654321"));
		assertEquals("912345678", VMSISDNChk.rmPrefix("+84", "+84912345678"));
		assertEquals("84912345678", VMSISDNChk.rmPrefix(null, "84912345678"));

		assertTrue(VMSISDN.validMsisdn("1600000004") && VMSISDN.validMsisdn("963743132"));
		assertFalse(VMSISDN.validMsisdn("84912345678") || VMSISDN.validMsisdn(""));
	}

	@Test
	void randomNumbersStayInTheirRange() {
		Set<Integer> drawn = new TreeSet<>();
		for (int i = 0; i < 60; i++) {
			String isdn = VMSISDNChk.randomISDN();
			int n = Integer.parseInt(isdn);
			// Each draw with no arguments is "16" followed by digits and lies from 1630000000 to
			// 1690000000.
			assertTrue(isdn.startsWith("16") && n >= 1630000000 && n <= 1690000000, isdn);
			drawn.add(Integer.parseInt(VMSISDNChk.randomISDN(5, 7)));
		}
		// Sixty draws of randomISDN(5, 7) are expected to hit each of 5, 6 and 7.
		assertEquals(Set.of(5, 6, 7), drawn);
		// A reversed range gives an empty string.
		assertEquals("", VMSISDNChk.randomISDN(7, 5));
	}

	@Test
	void longCounterWrapsAfterItsBound() {
		// With bound 2, two increments from 0 reach 2 and the third wraps to 0; a decrement from 0
		// does not wrap and gives -1.
		VLongCounter cnt = new VLongCounter(2);
		new VLongCounter(5); // a second counter keeps its bound to itself
		cnt.incr();
		cnt.incr();
		assertEquals(2, cnt.value());
		cnt.incr();
		assertEquals(0, cnt.value());
		cnt.decr();
		assertEquals(-1, cnt.value());
		cnt.reset();
		assertEquals(0, cnt.value());
	}
}
