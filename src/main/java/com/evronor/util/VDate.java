package com.evronor.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VDate {
	/**
	 * The current local time written with a SimpleDateFormat pattern.
	 */
	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
