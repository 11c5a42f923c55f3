// Stand-in for ShareSDK's entry class: initSDK keeps the application, whose package manager
// tells which social apps are on the phone; stopSDK and setPlatformDevInfo do nothing;
// getPlatform gives the platform of that name.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class ShareSDK {

    private static Context app;

    public static void initSDK(Context context) {
        app = context.getApplicationContext();
    }

    public static void stopSDK(Context context) {
    }

    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    static boolean isInstalled(String appPackage) {
        try {
            return app != null && app.getPackageManager().getPackageInfo(appPackage, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
