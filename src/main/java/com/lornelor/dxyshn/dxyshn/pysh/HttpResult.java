/*
 * Immutable pair of a response code and a data string, both set once in the constructor.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

public class HttpResult {

    private int code;
    private String data;

    public HttpResult(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
