// Stand-in for xUtils' (com.lidroid.xutils) HTTP request parameters, which Maven Central does not serve.
// Holds the form fields it is given; only the members this app uses.
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }
}
