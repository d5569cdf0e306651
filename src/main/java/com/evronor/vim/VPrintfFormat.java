package com.evronor.vim;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats an int as C's printf does with one %d conversion: flag '-' justifies left, the width
 * pads with spaces, the precision gives the least number of digits, padded with zeros.
 */
public class VPrintfFormat {
	private String prefix;
	private String suffix;
	private boolean left;
	private int width;
	private int precision;

	public VPrintfFormat(String format) {
		Matcher m = Pattern.compile("%(-?)(\\d*)(?:\\.(\\d+))?d").matcher(format);
		if (!m.find()) {
			throw new IllegalArgumentException("no %d in format: " + format);
		}
		prefix = format.substring(0, m.start());
		suffix = format.substring(m.end());
		left = m.group(1).length() > 0;
		width = m.group(2).isEmpty() ? 0 : Integer.parseInt(m.group(2));
		precision = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
	}

	public String sprintf(int value) {
		String digits = Long.toString(Math.abs((long) value));
		if (precision == 0 && value == 0) {
			digits = "";
		}
		digits = appChr(digits, precision, 1, "0");
		if (value < 0) {
			digits = "-" + digits;
		}
		return prefix + appChr(digits, width, left ? 2 : 1, " ") + suffix;
	}

	/**
	 * Pads s with pad up to len characters: on the left when side is 1, else on the right. A
	 * longer s is returned as it is.
	 */
	public static String appChr(String s, int len, int side, String pad) {
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < len) {
			if (side == 1) {
				sb.insert(0, pad);
			} else {
				sb.append(pad);
			}
		}
		return sb.toString();
	}
}
