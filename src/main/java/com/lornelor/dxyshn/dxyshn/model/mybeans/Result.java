package com.lornelor.dxyshn.dxyshn.model.mybeans;

/**
 * Common response: code and status are 0 when the server call succeeded, msg carries the
 * server's message.
 */
public class Result {

    private int code;
    private int status;
    private String msg;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
