/*
 * Holds one process-wide, mutable CookieStore, null until some code assigns it.
 */
package com.cyrelin.wisdombookstore.reflection;

import org.apache.http.client.CookieStore;

public class MyCookieStore {
	//存储cookie便于不同Activity之间访问连接
	public static CookieStore cookieStore = null;
}
