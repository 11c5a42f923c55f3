// Stand-in for ShareSDK's OnekeyShare: gathers what to share; show(context) shares it to the
// platform set on it through Platform.share, and with no platform set hands the title, text and
// link to the phone's own share chooser. The notification and the silent flag belong to
// ShareSDK's own screens, which there are none of here.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private String platform;

    public void setNotification(int icon, String title) {
    }

    public void setAddress(String address) {
        params.put("address", address);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setLatitude(float latitude) {
        params.put("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        params.put("longitude", longitude);
    }

    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(Context context) {
        if (platform != null) {
            ShareSDK.getPlatform(platform).share(new Platform.ShareParams(params));
        } else {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, (String) params.get("title"))
                    .putExtra(Intent.EXTRA_TEXT, params.get("text") + " " + params.get("url"));
            context.startActivity(Intent.createChooser(send, (String) params.get("title")));
        }
    }
}
