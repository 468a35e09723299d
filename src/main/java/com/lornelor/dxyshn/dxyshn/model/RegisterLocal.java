/*
 * Collects mobile, password, code and nickname through setters; mobile, password and code also
 * have getters. Any field not set stays null.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class RegisterLocal {
    private String mobile;
    private String password;
    private String code;
    private String nickname;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
