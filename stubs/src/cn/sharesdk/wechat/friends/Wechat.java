// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): WeChat platform name.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
