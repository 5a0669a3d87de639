/*
 * Rule failure raised by check methods before sending. It keeps the code and the text separately
 * and joins them for the message.
 */
package cn.valnetia.cip.sdk;

/**
 * 请求参数校验不通过
 */
public class ApiRuleException extends ApiException {

	private static final long serialVersionUID = -7787145910600194272L;

	private final String errCode;

	private final String errMsg;

	public ApiRuleException(String errCode, String errMsg) {
		// For example, code 400 with text "missing required parameter: serial" gives the message
		// "400:missing required parameter: serial".
		super(errCode + ":" + errMsg);
		this.errCode = errCode;
		this.errMsg = errMsg;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}
}
