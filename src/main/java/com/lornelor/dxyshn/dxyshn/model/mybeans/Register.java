/*
 * Response holder with a code and message, exposed only through getters.
 */
package com.lornelor.dxyshn.dxyshn.model.mybeans;

public class Register {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
