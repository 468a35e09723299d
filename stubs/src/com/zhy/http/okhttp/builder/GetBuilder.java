// Stand-in for okhttputils (com.zhy.http.okhttp, not served by any registry): GET request builder, params go into the query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(url, headers, params, false);
    }
}
