/*
 * Declares integer codes 0 through 6 for kinds of text styling, together with an eagerly created
 * singleton that has a private constructor and is reached through getInstance.
 */
package activity.sps.com.sps.utils;

import android.text.SpannableString;

public class SpanUtil {

    public static final int FONTS = 0;
    public static final int FONTS_SIZE = 1;
    public static final int FOREGROUND_COLOR = 2;
    public static final int BACKGROUND = 3;
    public static final int FONTS_STYLE = 4;
    public static final int UNDERLINE = 5;
    public static final int STRINK_LINE = 6;
    /**
     * Created when the class initializes, so getInstance needs no locking and returns this one
     * object on every call.
     */
    private static SpanUtil instance = new SpanUtil();

    private SpanUtil() {

    }

    public static SpanUtil getInstance() {
        return instance;
    }

    private SpannableString renderStr(String str, int start, int end, int type) {
        return new SpannableString(str);
    }
}
