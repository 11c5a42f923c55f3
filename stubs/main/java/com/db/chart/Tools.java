// Stand-in for WilliamChart 1.x's Tools: dp to pixels with the screen's density.
package com.db.chart;

import android.content.res.Resources;

public class Tools {

    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
