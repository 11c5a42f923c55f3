// Stand-in for ShareSDK's Platform: a sharing service to a social app that is not on this
// machine. share(params) reports onComplete(platform, ACTION_SHARE, the params as a map) to
// its PlatformActionListener on the main looper.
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

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final HashMap<String, Object> res = new HashMap<String, Object>(params.map);
        final PlatformActionListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // OnekeyShare shares through a platform nobody listens to
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_SHARE, res);
                }
            }
        });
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
