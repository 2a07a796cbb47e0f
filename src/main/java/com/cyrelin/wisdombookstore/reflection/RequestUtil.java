/*
 * Turns a request model into xUtils body parameters: it walks the nested field maps returned by
 * RefUtil.getFieldsValues and adds each non-null value as its toString text under the field's
 * name.
 */
package com.cyrelin.wisdombookstore.reflection;

import com.lidroid.xutils.http.RequestParams;

import java.util.Map;

/**
 * 请求参数工具类
 */
public class RequestUtil {
	/**
	 * 把请求MODEL的公共属性作为POST参数，值为null的属性不发送
	 */
	public static RequestParams addPostPara(Object model) {
		RequestParams params = new RequestParams();
		for (Map<String, ? extends Object> fields : RefUtil.getFieldsValues(model).values()) {
			for (Map.Entry<String, ? extends Object> field : fields.entrySet()) {
				if (field.getValue() != null) {
					params.addBodyParameter(field.getKey(), field.getValue().toString());
				}
			}
		}
		return params;
	}
}
