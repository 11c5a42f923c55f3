// Stand-in for WilliamChart 1.x's LineChartView: a ChartView (made from layout XML) that draws
// each LineSet as a line through its entries, with dots; animateSet with a DashAnimation draws
// that set's line dashed.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.animation.style.DashAnimation;

public class LineChartView extends ChartView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dashedSet = -1;

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The animation argument is ignored, so the set's line is only drawn dashed and the dashes
     * stay still, unlike the library, where the DashAnimation moves them.
     */
    public void animateSet(int index, DashAnimation anim) {
        dashedSet = index;
        invalidate();
    }

    @Override
    public void reset() {
        dashedSet = -1;
        super.reset();
    }

    @Override
    protected void onDrawData(Canvas canvas) {
        float dash = Tools.fromDpToPx(6);
        for (int s = 0; s < data.size(); s++) {
            LineSet set = data.get(s);
            float[] values = set.getValues();
            Path path = new Path();
            for (int i = set.getBegin(); i < set.getEnd(); i++) {
                if (i == set.getBegin()) {
                    path.moveTo(xOf(i, values.length), yOf(values[i]));
                } else {
                    path.lineTo(xOf(i, values.length), yOf(values[i]));
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getLineColor());
            paint.setStrokeWidth(set.getLineThickness());
            paint.setPathEffect(s == dashedSet ? new DashPathEffect(new float[] {dash, dash}, 0) : null);
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            if (!set.hasDots()) {
                continue;
            }
            for (int i = set.getBegin(); i < set.getEnd(); i++) {
                float x = xOf(i, values.length);
                float y = yOf(values[i]);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getDotsColor());
                canvas.drawCircle(x, y, set.getDotsRadius(), paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getDotsStrokeColor());
                paint.setStrokeWidth(set.getDotsStrokeThickness());
                canvas.drawCircle(x, y, set.getDotsRadius(), paint);
            }
        }
    }
}
