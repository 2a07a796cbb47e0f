/*
 * Creates a new Apache HttpClient on each call and attaches the process-wide cookie store when one
 * exists, so its requests carry the cookies saved earlier.
 */
package com.cyrelin.wisdombookstore.module.gooddetails.help;

import android.content.Context;

import com.cyrelin.wisdombookstore.reflection.MyCookieStore;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * HttpClient，带上登录时保存的cookie
 */
public class MyHttpClient {

    public static DefaultHttpClient getHttpClient(Context context) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // With no stored cookies, the client keeps its own empty store.
        if (MyCookieStore.cookieStore != null) {
            httpClient.setCookieStore(MyCookieStore.cookieStore);
        }
        return httpClient;
    }
}
