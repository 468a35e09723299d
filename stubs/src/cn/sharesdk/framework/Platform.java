// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): the sign-in service is not rebuilt; showUser succeeds only for a user configured through system properties "sharesdk.<name>.userId" etc. (see PlatformDb), otherwise it reports an error.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        // Nothing is stored on this side: the account comes from the setting.
    }

    public void showUser(String account) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (db.getUserId() == null) {
                    l.onError(Platform.this, ACTION_USER_INFOR,
                            new Exception("no " + name + " user configured (sharesdk." + name + ".userId)"));
                    return;
                }
                HashMap<String, Object> res = new HashMap<>();
                res.put("unionid", db.get("unionid"));
                l.onComplete(Platform.this, ACTION_USER_INFOR, res);
            }
        }).start();
    }

    public static class ShareParams {

        private String text;
        private String url;
        private String imageUrl;

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
