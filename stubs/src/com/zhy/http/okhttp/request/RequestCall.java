// Stand-in for okhttputils (com.zhy.http.okhttp, not served by any registry): builds the okhttp3 request, enqueues it and hands the result to the callback on the main thread. System property "backend.url" (e.g. http://127.0.0.1:8080), when set, replaces scheme, host and port of every request; path and query are kept.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike the library's RequestCall, only a connect timeout can be set here. readTimeOut,
 * writeTimeOut, cancel and a synchronous execute() are absent.
 */
public class RequestCall {

    private final String url;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final boolean post;
    private long connTimeOut;

    public RequestCall(String url, Map<String, String> headers, Map<String, String> params, boolean post) {
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.post = post;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        client.newCall(buildRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFail(call, new IOException("Canceled!"), callback);
                        return;
                    }
                    // The library asks the callback's validateReponse, which by default makes this
                    // same check. Here a callback cannot accept any other status code.
                    if (!response.isSuccessful()) {
                        sendFail(call, new IOException("request failed , reponse's code is : " + response.code()), callback);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    sendFail(call, e, callback);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private Request buildRequest() {
        // HttpUrl.get trims surrounding whitespace, as okhttp's Request.Builder.url(String) does.
        HttpUrl httpUrl = HttpUrl.get(url);
        String backend = System.getProperty("backend.url");
        if (backend != null && !backend.isEmpty()) {
            HttpUrl base = HttpUrl.get(backend);
            httpUrl = httpUrl.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.post(form.build());
        } else if (!params.isEmpty()) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            httpUrl = urlBuilder.build();
        }
        return builder.url(httpUrl).build();
    }

    private static void sendFail(final Call call, final Exception e, final Callback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
