/*
 * Turns an XML response into the requested response class. It converts the root element's children
 * into a fastjson object tree and maps that tree onto the class. Leaf elements become their text,
 * repeated sibling names become arrays, and attributes are ignored.
 */
package cn.valnetia.cip.sdk.internal.parser.xml;

import cn.valnetia.cip.sdk.ApiException;
import cn.valnetia.cip.sdk.ApiParser;
import cn.valnetia.cip.sdk.ApiResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.StringReader;

/**
 * XML响应解析器：根元素下的内容转为JSON对象再映射到响应类，重复的元素作为列表
 */
public class ObjectXmlParser<T extends ApiResponse> implements ApiParser<T> {

	private final Class<T> clazz;

	public ObjectXmlParser(Class<T> clazz) {
		this.clazz = clazz;
	}

	@Override
	public T parse(String rsp) throws ApiException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Any DOCTYPE declaration makes parsing fail, which surfaces as an ApiException.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(rsp))).getDocumentElement();
			// The root must have element children; otherwise toJson returns a String, the cast
			// fails and the ClassCastException is wrapped like any other parse error.
			return ((JSONObject) toJson(root)).toJavaObject(clazz);
		} catch (Exception e) {
			throw new ApiException("invalid xml response: " + e.getMessage(), e);
		}
	}

	private static Object toJson(Element element) {
		JSONObject json = new JSONObject();
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element) {
				String name = child.getNodeName();
				Object value = toJson((Element) child);
				Object old = json.get(name);
				// The first occurrence of a name is stored as is, a second turns it into the list
				// [old, new], and later ones append. So <item>a</item><item>b</item> gives item =
				// ["a","b"]. Because toJson never returns a JSONArray itself, the instanceof test
				// only matches lists built here.
				if (old == null) {
					json.put(name, value);
				} else if (old instanceof JSONArray) {
					((JSONArray) old).add(value);
				} else {
					JSONArray list = new JSONArray();
					list.add(old);
					list.add(value);
					json.put(name, list);
				}
			}
		}
		// An element with no element children is a leaf and yields its text, for example "" for an
		// empty element. Text mixed in beside child elements is dropped.
		return json.isEmpty() ? element.getTextContent() : json;
	}
}
