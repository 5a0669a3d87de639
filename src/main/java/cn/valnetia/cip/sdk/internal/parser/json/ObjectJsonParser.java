package cn.valnetia.cip.sdk.internal.parser.json;

import cn.valnetia.cip.sdk.ApiException;
import cn.valnetia.cip.sdk.ApiParser;
import cn.valnetia.cip.sdk.ApiResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

/**
 * JSON响应解析器
 */
public class ObjectJsonParser<T extends ApiResponse> implements ApiParser<T> {

	private final Class<T> clazz;

	/**
	 * @param simplify 精简JSON只是省去null值，解析方式相同
	 */
	public ObjectJsonParser(Class<T> clazz, boolean simplify) {
		this.clazz = clazz;
	}

	@Override
	public T parse(String rsp) throws ApiException {
		try {
			T response = JSON.parseObject(rsp, clazz);
			if (response == null) {
				throw new ApiException("empty response");
			}
			return response;
		} catch (JSONException e) {
			throw new ApiException("invalid json response: " + e.getMessage(), e);
		}
	}
}
