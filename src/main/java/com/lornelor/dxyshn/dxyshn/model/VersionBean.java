/*
 * A read-only pair of version and url strings; comparing versions needs parsing, since in text
 * order "10" sorts before "9".
 */
package com.lornelor.dxyshn.dxyshn.model;

public class VersionBean {
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
