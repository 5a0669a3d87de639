/*
 * Holds one request's three parameter groups and its response body. getAllParams merges the groups
 * into one new map, which ApiUtils.signTopRequest then signs.
 */
package cn.valnetia.cip.sdk.internal.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求的参数与响应内容
 */
public class RequestParametersHolder {

	private ApiHashMap protocalMustParams;

	private ApiHashMap protocalOptParams;

	private ApiHashMap applicationParams;

	private String responseBody;

	public ApiHashMap getProtocalMustParams() {
		return protocalMustParams;
	}

	public void setProtocalMustParams(ApiHashMap protocalMustParams) {
		this.protocalMustParams = protocalMustParams;
	}

	public ApiHashMap getProtocalOptParams() {
		return protocalOptParams;
	}

	public void setProtocalOptParams(ApiHashMap protocalOptParams) {
		this.protocalOptParams = protocalOptParams;
	}

	public ApiHashMap getApplicationParams() {
		return applicationParams;
	}

	public void setApplicationParams(ApiHashMap applicationParams) {
		this.applicationParams = applicationParams;
	}

	public String getResponseBody() {
		return responseBody;
	}

	public void setResponseBody(String responseBody) {
		this.responseBody = responseBody;
	}

	/**
	 * 全部参数：协议必选、协议可选与应用参数
	 */
	public Map<String, String> getAllParams() {
		// Built fresh on each call, so callers may change the result without touching the held
		// maps.
		Map<String, String> params = new HashMap<String, String>();
		if (protocalMustParams != null) {
			params.putAll(protocalMustParams);
		}
		if (protocalOptParams != null) {
			// Later groups overwrite earlier ones on equal names, so an application parameter a=2
			// replaces a protocol parameter a=1.
			params.putAll(protocalOptParams);
		}
		if (applicationParams != null) {
			params.putAll(applicationParams);
		}
		return params;
	}
}
