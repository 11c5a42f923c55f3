// Stand-in for the AndBase library's AbLogUtil: a debug line in the Android log, tagged with
// the class's simple name.
package com.ab.util;

import android.util.Log;

public class AbLogUtil {

    public static void d(Class<?> clazz, String message) {
        Log.d(clazz.getSimpleName(), message);
    }
}
