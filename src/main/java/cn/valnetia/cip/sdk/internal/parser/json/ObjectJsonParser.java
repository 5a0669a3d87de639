/*
 * Parses a JSON response text into the requested response class with fastjson. First it turns
 * top-level data entries that hold JSON text back into objects or arrays, so the class can map
 * them as structures.
 */
package cn.valnetia.cip.sdk.internal.parser.json;

import cn.valnetia.cip.sdk.ApiException;
import cn.valnetia.cip.sdk.ApiParser;
import cn.valnetia.cip.sdk.ApiResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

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
			// 加密响应解密后，data中的对象、列表以JSON文本出现，先还原
			JSONObject json = JSON.parseObject(rsp);
			// When fastjson yields no object for the text, it is reported as an empty response
			// instead of being mapped.
			if (json == null) {
				throw new ApiException("empty response");
			}
			Object data = json.get("data");
			if (data instanceof JSONObject) {
				for (Map.Entry<String, Object> entry : ((JSONObject) data).entrySet()) {
					Object value = entry.getValue();
					// Only strings whose first non-blank character is { or [ are tried, and only
					// one level deep. For example, "list":"[1,2]" becomes an array, while "[draft]
					// note" fails to parse and stays text.
					if (value instanceof String && ((String) value).matches("(?s)\\s*[{\\[].*")) {
						try {
							entry.setValue(JSON.parse((String) value));
						} catch (JSONException plainText) {
							// 不是JSON，按原文本
						}
					}
				}
			}
			return json.toJavaObject(clazz);
		} catch (JSONException e) {
			throw new ApiException("invalid json response: " + e.getMessage(), e);
		}
	}
}
