/*
 * Holds one OkHttpClient and sends blocking GET requests through it. Instances come only from
 * getDefaultOkHttpUtils, which builds a client with default settings. destroy evicts the client's
 * pooled connections once the caller is done.
 */
package cn.valnetia.cip.sdk.utils.okhttp;

import cn.valnetia.okhttp3.OkHttpClient;
import cn.valnetia.okhttp3.Request;
import cn.valnetia.okhttp3.Response;

import java.io.IOException;

/**
 * 基于国密OkHttp的HTTP工具
 */
public class GmOkHttpUtils {

	private final OkHttpClient okHttpClient;

	private GmOkHttpUtils(OkHttpClient okHttpClient) {
		this.okHttpClient = okHttpClient;
	}

	public static GmOkHttpUtils getDefaultOkHttpUtils() {
		return new GmOkHttpUtils(new OkHttpClient());
	}

	/**
	 * Runs the call on the calling thread and returns the Response as received; the caller owns
	 * it.
	 */
	public Response get(String url) throws IOException {
		return okHttpClient.newCall(new Request.Builder().url(url).get().build()).execute();
	}

	/**
	 * 释放空闲连接
	 */
	public void destroy() {
		okHttpClient.connectionPool().evictAll();
	}
}
