// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare, not served by any registry): shows the system share chooser (ACTION_SEND, text/plain) with title, text and url instead of the SDK's own share sheet.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;
    private ShareContentCustomizeCallback customizeCallback;

    public void disableSSOWhenAuthorize() {
        // The system chooser never authorises, so there is no SSO to turn off.
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        StringBuilder content = new StringBuilder();
        append(content, title);
        append(content, text);
        append(content, url != null ? url : titleUrl);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, content.toString());
        context.startActivity(Intent.createChooser(send, null));
    }

    private static void append(StringBuilder content, String part) {
        if (part == null || part.isEmpty()) {
            return;
        }
        if (content.length() > 0) {
            content.append(' ');
        }
        content.append(part);
    }
}
