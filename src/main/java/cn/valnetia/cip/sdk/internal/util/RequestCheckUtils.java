/*
 * Presence checks run by request and Dto check methods; a missing value fails with code 400.
 */
package cn.valnetia.cip.sdk.internal.util;

import cn.valnetia.cip.sdk.ApiRuleException;

/**
 * 请求参数校验工具
 */
public class RequestCheckUtils {

	public static final String ERROR_CODE_ARGUMENTS_MISSING = "400";

	public static void checkNotEmpty(Object value, String fieldName) throws ApiRuleException {
		// Blank strings and zero-length byte arrays count as missing. Any other non-null object,
		// such as a Long 0, passes.
		if (value == null || (value instanceof String && StringUtils.isEmpty((String) value))
				|| (value instanceof byte[] && ((byte[]) value).length == 0)) {
			throw new ApiRuleException(ERROR_CODE_ARGUMENTS_MISSING, "missing required parameter: " + fieldName);
		}
	}
}
