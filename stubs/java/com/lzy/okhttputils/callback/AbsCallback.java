// Stand-in for the okhttputils library (com.lzy.okhttputils): the callback of a request.
// Both methods are called on the main thread.
package com.lzy.okhttputils.callback;

import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Turns the answer into T; called on the worker thread. */
    public abstract T convertResponse(Response response) throws Exception;

    /** A 2xx answer. */
    public abstract void onResponse(boolean isFromCache, T t, Request request, @Nullable Response response);

    /** Any other answer (response set) or a failure (e set). */
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
    }
}
