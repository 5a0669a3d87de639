/*
 * Logs failed API calls at error level to the sdk.biz.err category. Each call becomes one line
 * with the app key, method, URL, latency, parameters and error text. A static switch shared by all
 * callers turns logging off.
 */
package cn.valnetia.cip.sdk.internal.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import java.util.Map;

/**
 * 记录调用失败的请求
 */
public class ApiLogger {

	private static final Log log = LogFactory.getLog("sdk.biz.err");

	private static boolean needEnableLogger = true;

	public static void setNeedEnableLogger(boolean needEnableLogger) {
		ApiLogger.needEnableLogger = needEnableLogger;
	}

	public static void logApiError(String appKey, String method, String url, Map<String, String> params, long latency, String errorMessage) {
		// When disabled, it returns before the message string is built.
		if (!needEnableLogger) {
			return;
		}
		log.error("appKey=" + appKey + ", method=" + method + ", url=" + url + ", latency=" + latency + "ms, params="
				+ params + ", error=" + errorMessage);
	}
}
