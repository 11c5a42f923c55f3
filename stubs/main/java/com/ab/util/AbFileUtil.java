// Stand-in for the AndBase library's AbFileUtil: the directory for pictures, and a picture
// read from a file.
package com.ab.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public class AbFileUtil {

    // the app's pictures directory on external storage, "" when there is none
    public static String getImageDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir == null ? "" : dir.getPath();
    }

    // the picture in the file, null when the file is missing or not a picture; the callers pass
    // type 1 and -2 for width and height (no bound), so it is decoded at its own size
    public static Bitmap getBitmapFromSD(File file, int type, int desiredWidth, int desiredHeight) {
        if (!file.exists()) return null; // opening a missing file under Robolectric would create it
        return BitmapFactory.decodeFile(file.getPath());
    }
}
