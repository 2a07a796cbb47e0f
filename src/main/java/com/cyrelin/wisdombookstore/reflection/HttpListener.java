/*
 * Callback receiving a response body plus the request tag that produced it.
 */
package com.cyrelin.wisdombookstore.reflection;

/**
 * 监听请求结果
 */
public interface HttpListener {
	public void OnResponse(String response, int connectType);
}
