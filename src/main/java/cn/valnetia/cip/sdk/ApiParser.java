package cn.valnetia.cip.sdk;

/**
 * 响应解析器
 *
 * @param <T> 响应类
 */
public interface ApiParser<T extends ApiResponse> {

	T parse(String rsp) throws ApiException;
}
