/*
 * Holds a response code and data string, either left unset or copied from an HttpResult's two
 * fields.
 */
package com.lornelor.dxyshn.dxyshn.pysh;

public class DataBean {

    int code;
    String data;

    public DataBean() {
    }

    public DataBean(HttpResult result) {
        this.code = result.getCode();
        this.data = result.getData();
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
