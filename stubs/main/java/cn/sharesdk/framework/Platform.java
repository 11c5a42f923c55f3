// Stand-in for ShareSDK's Platform: a sharing service to a social app. share(params) reports
// onComplete(platform, ACTION_SHARE, the params as a map) to its PlatformActionListener on the
// main looper; WeChat's and Yixin's platforms hand the share to their app, so without that app
// on the phone they report onError with WechatClientNotExistException or
// YixinClientNotExistException instead.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final HashMap<String, Object> res = new HashMap<String, Object>(params.map);
        final PlatformActionListener l = listener;
        final Exception error = missingClient();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // OnekeyShare shares through a platform nobody listens to
                if (l != null && error != null) {
                    l.onError(Platform.this, ACTION_SHARE, error);
                } else if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, res);
                }
            }
        });
    }

    /** WeChat's and Yixin's platforms need their social app (by its package) on the phone */
    private Exception missingClient() {
        if (name.startsWith("Wechat") && !ShareSDK.isInstalled("com.tencent.mm")) {
            return new WechatClientNotExistException();
        }
        if (name.startsWith("Yixin") && !ShareSDK.isInstalled("im.yixin")) {
            return new YixinClientNotExistException();
        }
        return null;
    }

    public static class WechatClientNotExistException extends Exception {
    }

    public static class YixinClientNotExistException extends Exception {
    }

    public static class ShareParams {

        final HashMap<String, Object> map;

        public ShareParams() {
            map = new HashMap<String, Object>();
        }

        public ShareParams(HashMap<String, Object> map) {
            this.map = map;
        }

        public void setTitle(String title) {
            map.put("title", title);
        }

        public void setText(String text) {
            map.put("text", text);
        }

        public void setTitleUrl(String titleUrl) {
            map.put("titleUrl", titleUrl);
        }

        public void setUrl(String url) {
            map.put("url", url);
        }

        public void setImagePath(String imagePath) {
            map.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            map.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            map.put("shareType", shareType);
        }
    }
}
