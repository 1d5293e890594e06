// Stand-in for the okhttputils library (com.lzy.okhttputils), which no registry serves:
// only the members the app calls; requests are handed on to OkHttp 3.
package com.lzy.okhttputils;

import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;

public class OkHttpUtils {

    private OkHttpUtils() {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
