/*
 * Builds request addresses by appending an API path to a base URL. The base is the store.api
 * system property when it is set and non-empty, otherwise ApplicationVar.BASE_URL. getUrl also
 * turns a model's non-null fields into a UTF-8 encoded query string.
 */
package com.cyrelin.wisdombookstore.uri;

import com.cyrelin.wisdombookstore.global.ApplicationVar;
import com.cyrelin.wisdombookstore.reflection.RequestUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 接口地址工厂：服务器地址 + 接口路径
 */
public class UriFactory {

	/**
	 * 服务器地址。设置了系统属性 store.api 时（本机的替代服务器）用它，每次调用时读取
	 */
	private static String getBaseUrl() {
		String api = System.getProperty("store.api");
		// The property is read on every call, so changing it redirects later requests without a
		// restart.
		return api != null && api.length() > 0 ? api : ApplicationVar.BASE_URL;
	}

	public static String getUri(String path) {
		return getBaseUrl() + path;
	}

	/**
	 * 带参数的地址：requestModel 的公共属性拼成查询串，值为null的属性不发送
	 */
	public static String getUrl(String path, Object requestModel) {
		StringBuilder query = new StringBuilder();
		// The first pair gets ? and the later ones &; for example, fields a=1 and b=2 give
		// path?a=1&b=2, and a model with no non-null fields gives the bare path.
		for (Map.Entry<String, String> field : RequestUtil.addPostPara(requestModel).getBodyParams().entrySet()) {
			query.append(query.length() == 0 ? "?" : "&").append(encode(field.getKey())).append("=")
					.append(encode(field.getValue()));
		}
		return getUri(path) + query;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so in practice this branch is never reached.
			throw new IllegalStateException(e);
		}
	}
}
