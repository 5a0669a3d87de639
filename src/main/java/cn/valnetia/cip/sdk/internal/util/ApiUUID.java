/*
 * Returns a random UUID as 32 hex characters, with its four hyphens removed.
 */
package cn.valnetia.cip.sdk.internal.util;

import java.util.UUID;

/**
 * 生成不带连字符的UUID
 */
public class ApiUUID {

	public static String uuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
