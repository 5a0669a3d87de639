/*
 * Request parameter map that converts any value to text on put and silently drops entries whose
 * key or value is null or blank. The copy constructor and putAll route through the same filter.
 */
package cn.valnetia.cip.sdk.internal.util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数表：非字符串的值转为文本，空键与空值不放入
 */
public class ApiHashMap extends HashMap<String, String> {

	private static final long serialVersionUID = -1277791390393392630L;

	public ApiHashMap() {
		super();
	}

	public ApiHashMap(Map<? extends String, ? extends String> m) {
		super();
		// Calls the overridden putAll, so copied entries pass the same filter.
		putAll(m);
	}

	public String put(String key, Object value) {
		String strValue;
		if (value == null) {
			strValue = null;
		} else if (value instanceof String) {
			strValue = (String) value;
		} else if (value instanceof Date) {
			// Dates use the yyyy-MM-dd HH:mm:ss form from StringUtils; other objects use toString.
			strValue = StringUtils.formatDateTime((Date) value);
		} else {
			strValue = value.toString();
		}
		return this.put(key, strValue);
	}

	@Override
	public String put(String key, String value) {
		if (StringUtils.areNotEmpty(key, value)) {
			return super.put(key, value);
		}
		// Returns null for a dropped entry and leaves any existing entry under that key unchanged.
		return null;
	}

	@Override
	public void putAll(Map<? extends String, ? extends String> m) {
		for (Map.Entry<? extends String, ? extends String> entry : m.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}
}
