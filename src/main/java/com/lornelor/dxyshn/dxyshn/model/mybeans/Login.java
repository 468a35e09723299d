package com.lornelor.dxyshn.dxyshn.model.mybeans;

/**
 * OAuth token response. access_token is empty or null when the login failed; msg then holds the
 * reason.
 */
public class Login {

    private String access_token;
    private String token_type;
    private String expires_in;
    private String scope;
    private String jti;
    private String msg;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getScope() {
        return scope;
    }

    public String getJti() {
        return jti;
    }

    public String getMsg() {
        return msg;
    }
}
