// Stand-in for the AndBase library's AbStrUtil: isEmpty is true for null or blank text.
package com.ab.util;

public class AbStrUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
