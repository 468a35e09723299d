/*
 * A read-only set of username, usericon and userdesc strings, each null unless written directly.
 */
package com.lornelor.dxyshn.dxyshn.model;

public class YinpinzhuboBean {
    private String username;
    private String usericon;
    private String userdesc;

    public String getUsername() {
        return username;
    }

    public String getUsericon() {
        return usericon;
    }

    public String getUserdesc() {
        return userdesc;
    }
}
