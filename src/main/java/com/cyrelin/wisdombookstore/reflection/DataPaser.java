/*
 * Converts objects to and from JSON with Gson and XML with XStream, building a new converter on
 * every call. toXml and fromXml both alias the root element to the class's simple name, so XML
 * written by toXml for a class has the root name fromXml expects.
 */
package com.cyrelin.wisdombookstore.reflection;

import com.google.gson.Gson;
import com.thoughtworks.xstream.XStream;

public class DataPaser {

	public static <T> T json2Bean(String json, Class<T> clazz) {
		T result = null;
		Gson gson = new Gson();
		result = gson.fromJson(json, clazz);
		return result;
	}

	public static <T> String bean2Json(T t) {
		String json = "";
		Gson gson = new Gson();
		json = gson.toJson(t);
		return json;
	}

	public static <T> T fromXml(String xml, T t) {
		XStream x = new XStream();
		XStream.setupDefaultSecurity(x);
		// The instance t only supplies its class: deserialization is limited to that type
		// hierarchy and its package subtree.
		x.allowTypeHierarchy(t.getClass());
		if (t.getClass().getPackage() != null) {
			x.allowTypesByWildcard(new String[] { t.getClass().getPackage().getName() + ".**" });
		}
		// 根据T的实例取得所在类的class及根节点名称，做别名配置
		x.alias(t.getClass().getSimpleName(), t.getClass());
		return (T) x.fromXML(xml);
	}

	public static <T> String toXml(T t) {
		XStream x = new XStream();
		x.alias(t.getClass().getSimpleName(), t.getClass());
		return x.toXML(t);
	}

}
