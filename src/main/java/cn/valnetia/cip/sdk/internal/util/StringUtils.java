/*
 * Blank-aware string tests and date formatting, used by the parameter map, the checks and the HTTP
 * helpers.
 */
package cn.valnetia.cip.sdk.internal.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 字符串工具类
 */
public abstract class StringUtils {

	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private StringUtils() {
	}

	/**
	 * 为null、空串或只含空白时为空
	 */
	public static boolean isEmpty(String value) {
		// Trims first, so "  " counts as empty.
		return value == null || value.trim().isEmpty();
	}

	public static boolean areNotEmpty(String... values) {
		for (String value : values) {
			if (isEmpty(value)) {
				return false;
			}
		}
		// With no arguments nothing can fail, so the result is true.
		return true;
	}

	public static String formatDateTime(Date date) {
		// A new formatter is created per call because SimpleDateFormat is not thread-safe. Output
		// uses the default time zone.
		return new SimpleDateFormat(DATE_TIME_FORMAT).format(date);
	}
}
