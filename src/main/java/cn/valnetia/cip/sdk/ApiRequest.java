package cn.valnetia.cip.sdk;

import java.util.Map;

/**
 * API请求接口，每个请求对应一个接口方法和一个响应类
 *
 * @param <T> 响应类
 */
public interface ApiRequest<T extends ApiResponse> {

	/**
	 * 接口方法名，如 issue
	 */
	String getApiMethodName();

	/**
	 * 接口模块名，如 cert、crl、cip
	 */
	String getApiModel();

	/**
	 * 请求的文本参数
	 */
	Map<String, String> getTextParams();

	/**
	 * 请求时间戳，为空时由客户端取当前时间
	 */
	Long getTimestamp();

	/**
	 * 请求头
	 */
	Map<String, String> getHeaderMap();

	/**
	 * 请求方式 GET 或 POST
	 */
	String getExecuteMethod();

	Class<T> getResponseClass();

	/**
	 * 发送前的参数校验
	 */
	void check() throws ApiRuleException;
}
