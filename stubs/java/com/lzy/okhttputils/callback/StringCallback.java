// Stand-in for the okhttputils library (com.lzy.okhttputils): callback receiving the body as a String.
package com.lzy.okhttputils.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Exception {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
