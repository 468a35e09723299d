// Stand-in for okhttputils (com.zhy.http.okhttp, not served by any registry): POST builder, params go into a form body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    public PostFormBuilder params(Map<String, String> params) {
        this.params = new LinkedHashMap<>(params);
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(url, headers, params, true);
    }
}
