// Stand-in for ShareSDK's entry class: there is nothing to set up or keep, so initSDK, stopSDK
// and setPlatformDevInfo do nothing; getPlatform gives the platform of that name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
