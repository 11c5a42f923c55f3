/*
 * Replaces the height spec in onMeasure with a very large AT_MOST bound, so the grid measures
 * every row.
 */
package activity.sps.com.sps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：高度包含所有行，用在可滚动的布局里
 */
public class MyNormsGridView extends GridView {

    public MyNormsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifted right by two because the top two bits of a measure spec hold the mode, so the
        // size must fit in the remaining bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
