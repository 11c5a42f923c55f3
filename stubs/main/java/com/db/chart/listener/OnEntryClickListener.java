// Stand-in for WilliamChart 1.x's OnEntryClickListener: a tap on a dot of a chart, with the
// index of its set, the index of the entry and the rect around the dot (in chart coordinates).
package com.db.chart.listener;

import android.graphics.Rect;

public interface OnEntryClickListener {

    void onClick(int setIndex, int entryIndex, Rect rect);
}
