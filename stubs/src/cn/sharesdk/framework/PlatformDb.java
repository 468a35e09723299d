// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): user data read from the system properties "sharesdk.<platform name>.<field>" (userId, userName, userIcon, token, userGender, unionid).
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    String get(String field) {
        return System.getProperty("sharesdk." + platformName + "." + field);
    }

    public String getUserId() {
        return get("userId");
    }

    public String getUserName() {
        return get("userName");
    }

    public String getUserIcon() {
        return get("userIcon");
    }

    public String getToken() {
        return get("token");
    }

    public String getUserGender() {
        return get("userGender");
    }
}
