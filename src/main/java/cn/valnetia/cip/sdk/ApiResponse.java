/*
 * Base for every response type. It holds the request id, error code and message, plus the raw body
 * text and the request parameters. Success is decided solely by whether an error code is present.
 */
package cn.valnetia.cip.sdk;

import java.io.Serializable;
import java.util.Map;

/**
 * API响应基类
 */
public abstract class ApiResponse implements Serializable {

	private static final long serialVersionUID = 5014379068811962022L;

	private String requestId;

	private String errorCode;

	private String msg;

	/**
	 * 原始响应内容
	 */
	private String body;

	/**
	 * 请求参数
	 */
	private Map<String, String> params;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	/**
	 * 没有错误码即成功
	 */
	public boolean isSuccess() {
		// Only null or a zero-length code counts as no error. The code is not trimmed, so an error
		// code of " " makes isSuccess false.
		return errorCode == null || errorCode.isEmpty();
	}

	@Override
	public String toString() {
		// Returns the raw body, so printing a response shows exactly the text that was stored, or
		// null if no body was set.
		return body;
	}
}
