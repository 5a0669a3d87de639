package cn.valnetia.cip.sdk.dto;

import cn.valnetia.cip.sdk.ApiRuleException;

import java.io.Serializable;
import java.util.Map;

/**
 * 作为请求参数的数据对象
 */
public interface Dto extends Serializable {

	/**
	 * 各字段转为请求参数，参数名加前缀param
	 */
	Map<String, String> getMapParam(String param);

	/**
	 * 发送前的字段校验
	 */
	void check() throws ApiRuleException;
}
