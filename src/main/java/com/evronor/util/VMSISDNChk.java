package com.evronor.util;

import java.util.Random;

/**
 * Normalises a phone number string to digits with a leading 49. The rewrite is chosen by how many
 * digits remain after every other character is stripped.
 */
public class VMSISDNChk {
	/**
	 * String.matches must cover the whole string, so each branch ends in .* to accept any tail.
	 * Only main here passes this pattern.
	 */
	private static String msisdnValidPattern = "16[3-9].*|9[7-8].*";
	private String originalMsisdn;
	private String type;
	private static char[] nums = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9' };

	public VMSISDNChk() {
	}

	public VMSISDNChk(String newMsisdn) {
		originalMsisdn = newMsisdn;
	}

	public String checkMsisdn() {
		return checkMsisdn(null);
	}

	/**
	 * A null argument falls back to originalMsisdn. If that is null too, the exception is caught
	 * and "invalid" is returned. Any digit count outside 10 to 14 also gives "invalid".
	 */
	public String checkMsisdn(String number) {
		try {
			String inMsisdn;
			if (number != null) {
				inMsisdn = number;
			} else {
				inMsisdn = originalMsisdn;
			}
			StringBuffer outMsisdn = parseMsisdnString(inMsisdn);
			String s;
			switch (outMsisdn.length()) {

			// For example, "0912345678" has 10 digits and becomes "490912345678".
			case 10: // MSISDN long form without area code, need to add 49
				return "49" + outMsisdn.toString();

			// The leading-zero test reads the raw input's first character, not the first digit, so
			// input starting with '+' or '(' keeps its zero. For example, "01600000000" becomes
			// "491600000000".
			case 11: // handle phone numbers which missing the 49 but with (0)
						// before the area code
				if (inMsisdn.charAt(0) == '0') { // need to remove 0 fist and
													// add 49 heading
					return "49" + outMsisdn.substring(1);
				} else
					return "49" + outMsisdn.toString(); // missing 49 leading
														// need to add

			case 12: // MSISDN 49 and long form without area code
				if (inMsisdn.charAt(0) != '0') // 49xxxxxxxxx * ok
					return outMsisdn.toString();
				else // 049xxxxxxxxx
					return outMsisdn.substring(1);

			case 13: // MSISDN 49 and long form without area code with no
						// leading 0
				return outMsisdn.toString();

			// This drops the first two digits, so "00491234567890" becomes "491234567890".
			case 14: // MSISDN 0049 and long form without area code
				s = outMsisdn.substring(2);
				break;

				// others
			default:
				return "invalid";
			}

			return s;

		} catch (Exception ex) {
			ex.printStackTrace();
			return "invalid";
		}
	}

	/**
	 * Keeps only the ASCII digits 0-9 in their original order, so "097d7654321abcdf" yields
	 * "0977654321". Empty input gives an empty buffer, and null input throws.
	 */
	public StringBuffer parseMsisdnString(String number) {
		StringBuffer outMsisdn = new StringBuffer("");

		// take the number/digit only
		for (int i = 0; i < number.length(); i++) {

			for (int j = 0; j < nums.length; j++) {
				if (number.charAt(i) == nums[j]) {
					outMsisdn.append(number.charAt(i));
				}
			}
		}

		return outMsisdn;
	}

	/**
	 * Returns -1 only when no digits remain. A value above 2147483647, such as the 11 digits of
	 * "84912345678", makes Integer.parseInt throw NumberFormatException to the caller.
	 */
	public int parseMsisdnToInt(String number) {
		String digits = parseMsisdnString(number).toString();
		if (digits.length() > 0) {
			return Integer.parseInt(digits);
		} else {
			return -1;
		}
	}

	// Must set the original MSISDN of this class or call one parameter checkMSISDN before using this method
	public void setOriginalMsisdn(String aNumber) {
		originalMsisdn = aNumber;
	}

	public String getOriginalMsisdn() {
		return originalMsisdn;
	}

	/**
	 * True for 9 or 10 characters that Integer.parseInt accepts, which includes a leading sign as
	 * in "+12345678". Null input and 10-digit values above 2147483647 give false.
	 */
	public static boolean isMSISDNNum(String num) {
		boolean ismsisdn = false;
		try {
			if ((num.length() == 9) || (num.length() == 10)) {
				Integer.parseInt(num);
				ismsisdn = true;
			}
		} catch (Exception e) {
			ismsisdn = false;
		}

		return ismsisdn;
	}

	/**
	 * Applies the same length and integer rules as isMSISDNNum, plus a whole-string regex match. A
	 * null or empty pattern gives false.
	 */
	public static boolean isVTISDNNum(String num, String pattern) {
		boolean ismsisdn = false;
		try {
			if (pattern == null || pattern.isEmpty()) {
				return false;
			}
			if ((num.length() == 9) || (num.length() == 10)) {
				Integer.parseInt(num);
				if (num.matches(pattern)) {
					ismsisdn = true;
				}

			}
		} catch (Exception e) {
			ismsisdn = false;
		}

		return ismsisdn;
	}

	/**
	 * The result is "16" followed by the VRandomRange draw. An 8-digit draw gives 10 characters,
	 * which still fits an int as main relies on. If the draw throws, the bare "16" is returned.
	 */
	public static String randomISDN() {
		String isdn = null;
		try {
			isdn = "16";
			Random rnd = new Random();
			VRandomRange random = new VRandomRange(30000000, 90000000, rnd);
			isdn = isdn + random.getRndInt();
		} catch (Exception e) {
		}
		return isdn;
	}

	/**
	 * On any exception the empty string is returned.
	 */
	public static String randomISDN(int start, int end) {
		String isdn = null;
		try {
			isdn = "";
			Random rnd = new Random();
			VRandomRange random = new VRandomRange(start, end, rnd);
			isdn = isdn + random.getRndInt();
		} catch (Exception e) {
		}
		return isdn;
	}

	/**
	 * Removes only the leading copy of the prefix, taken as plain text, so "84912345678" becomes
	 * "912345678" and "+84912345678" with prefix "+84" too. A null prefix returns msisdn unchanged.
	 */
	public static String rmPrefix(String prefix, String msisdn) {
		try {
			prefix = prefix.trim();
			if (!msisdn.startsWith(prefix)) {
				return msisdn;
			} else {
				return msisdn.substring(prefix.length());
			}
		} catch (Exception e) {
			return msisdn;
		}
	}

	public static void main(String arg[]) {
		try {
			VMSISDNChk mschk = new VMSISDNChk();
			System.out.println("check and valid:"
					+ VMSISDNChk.isVTISDNNum("971234567,^M", msisdnValidPattern));

			System.out.println(mschk.checkMsisdn("0912345678")); // +CPBR:418,"0912345678" => total
																					// digi = 10
			System.out.println(mschk.checkMsisdn("84912345678")); // +CPBR:721,"84912345678" => total
																						// 11 digi
			System.out.println(mschk.checkMsisdn("12345678")); // +CPBR:116,"12345678" => total 8
																					// digi
			System.out.println(mschk.checkMsisdn("01600000000")); // => total = 11
			System.out.println(mschk.checkMsisdn("84600000000")); // => total = 11
			System.out.println(mschk.checkMsisdn("0987654321")); // => total 10 digi
			System.out.println(mschk.checkMsisdn("097d7654321abcdf")); // => total 10 digi
			System.out.println(VMSISDNChk.isMSISDNNum("0987654321")); // => total 10 digi
			System.out.println(VMSISDNChk.isMSISDNNum("01600000000")); // => total = 11
			System.out.println("random msisdn:"
					+ Integer.parseInt(VMSISDNChk.randomISDN()));
			System.out.println("random msisdn:" + VMSISDNChk.randomISDN());
			System.out.println("random msisdn:" + VMSISDNChk.randomISDN());
			System.out.println("random msisdn:" + VMSISDNChk.randomISDN());
			System.out.println("random msisdn:" + VMSISDNChk.randomISDN());
			System.out.println("random 982702875 -> 982708509 msisdn:"
					+ VMSISDNChk.randomISDN(982702875, 982708509));
			System.out.println("random 982702875 -> 982708509 msisdn:"
					+ VMSISDNChk.randomISDN(982702875, 982708509));
			System.out.println("random 982702875 -> 982708509 msisdn:"
					+ VMSISDNChk.randomISDN(982702875, 982708509));
			System.out.println("random 982702875 -> 982708509 msisdn:"
					+ VMSISDNChk.randomISDN(982702875, 982708509));
			System.out.println("remove prefix:"
					+ VMSISDNChk.rmPrefix("84", "84912345678"));
			System.out.println("remove prefix:"
					+ VMSISDNChk.rmPrefix("84", "84987654321"));
			System.out.println("remove prefix:"
					+ VMSISDNChk.rmPrefix("84", "987654321"));
			System.out.println("remove prefix:"
					+ VMSISDNChk.rmPrefix("84", "84987654312"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
