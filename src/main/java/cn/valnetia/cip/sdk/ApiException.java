/*
 * Checked exception for client-side failures. ObjectJsonParser and ObjectXmlParser wrap parse
 * errors in it and keep the original cause.
 */
package cn.valnetia.cip.sdk;

/**
 * 客户端异常
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = -238091758285157331L;

	public ApiException(String message) {
		super(message);
	}

	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}
}
