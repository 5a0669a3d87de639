/*
 * Delegates to Apache Commons Lang to return count random ASCII letters and digits.
 */
package cn.valnetia.cip.sdk.internal.util;

/**
 * 随机字符串
 */
public class RandomStringUtils {

	public static String randomAlphanumeric(int count) {
		return org.apache.commons.lang3.RandomStringUtils.randomAlphanumeric(count);
	}
}
