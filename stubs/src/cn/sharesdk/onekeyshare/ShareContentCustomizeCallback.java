// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare, not served by any registry): per-platform content hook.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
