/*
 * Shared base for requests. It lazily builds the custom parameter map that subclasses merge last
 * in getTextParams, holds an optional timestamp and a mutable header map, and sends by GET unless
 * a subclass overrides getExecuteMethod.
 */
package cn.valnetia.cip.sdk;

import cn.valnetia.cip.sdk.internal.util.ApiHashMap;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类：自定义参数、时间戳与请求头，默认以GET方式发送
 *
 * @param <T> 响应类
 */
public abstract class BaseApiRequest<T extends ApiResponse> implements ApiRequest<T> {

	/**
	 * 用户自定义参数，getTextParams 最后追加
	 */
	protected ApiHashMap udfParams;

	protected Long timestamp;

	private final Map<String, String> headerMap = new HashMap<String, String>();

	/**
	 * 添加自定义文本参数
	 */
	public void putOtherTextParam(String key, String value) {
		// Created on first use, so requests without custom parameters leave it null; subclasses
		// test for null before merging.
		if (this.udfParams == null) {
			this.udfParams = new ApiHashMap();
		}
		// ApiHashMap drops blank keys and values, so putOtherTextParam("k", null) or ("k", " ")
		// adds nothing.
		this.udfParams.put(key, value);
	}

	@Override
	public Long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public Map<String, String> getHeaderMap() {
		// Returns the live map, so callers add headers by putting into it directly.
		return headerMap;
	}

	@Override
	public String getExecuteMethod() {
		return "GET";
	}
}
