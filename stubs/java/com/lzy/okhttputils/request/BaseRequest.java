// Stand-in for the okhttputils library (com.lzy.okhttputils): the common part of a request.
// The request goes to OkHttp asynchronously through one shared client; the body is read on the
// worker thread and the callback runs on the main looper.
// Setting: when the system property "shop.server" is set (e.g. http://127.0.0.1:8765), the scheme,
// host and port of every request URL are replaced by it; path and query are kept.
package com.lzy.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private long connectTimeout = -1;

    BaseRequest(String url) {
        this.url = url;
    }

    /** Null values are sent empty. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null) {
            params.put(key, value == null ? "" : value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R connTimeOut(long connTimeOut) {
        connectTimeout = connTimeOut;
        return (R) this;
    }

    abstract Request build(HttpUrl url, Map<String, String> params);

    /**
     * Unlike okhttputils, which can answer from its cache, this stub has no cache: every callback
     * gets isFromCache false.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        HttpUrl target = HttpUrl.parse(url == null ? "" : url);
        if (target == null) {
            final Exception e = new IllegalArgumentException("bad url: " + url);
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(false, null, null, e);
                }
            });
            return;
        }
        String server = System.getProperty("shop.server");
        HttpUrl serverUrl = server == null ? null : HttpUrl.parse(server);
        if (serverUrl != null) {
            target = target.newBuilder()
                    .scheme(serverUrl.scheme())
                    .host(serverUrl.host())
                    .port(serverUrl.port())
                    .build();
        }
        OkHttpClient client = CLIENT;
        if (connectTimeout > 0) {
            client = CLIENT.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS).build();
        }
        final Request request = build(target, params);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(false, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(false, call, response, null);
                        }
                    });
                    return;
                }
                T result;
                try {
                    result = callback.convertResponse(response);
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(false, call, response, e);
                        }
                    });
                    return;
                } finally {
                    response.close();
                }
                final T t = result;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(false, t, request, response);
                    }
                });
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
