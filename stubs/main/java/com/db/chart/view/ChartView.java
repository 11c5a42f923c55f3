// Stand-in for WilliamChart 1.x's ChartView: a RelativeLayout that, once show() is called,
// draws the grid, the axes and the labels of its sets between the axis border values (its
// subclass draws the sets). A tap near an entry goes to the OnEntryClickListener with the rect
// around it; any other tap is a click of the view. Tooltips are child views placed by their
// own RelativeLayout.LayoutParams. The setters chain.
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.db.chart.Tools;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;

public abstract class ChartView extends RelativeLayout {

    public enum GridType {
        FULL
    }

    protected final ArrayList<LineSet> data = new ArrayList<LineSet>();

    private boolean shown;
    private int borderSpacing;
    private int minValue;
    private int maxValue;
    private int step;
    private Paint gridPaint;
    private boolean xAxis = true;
    private boolean yAxis = true;
    private AxisController.LabelPosition xLabels = AxisController.LabelPosition.OUTSIDE;
    private AxisController.LabelPosition yLabels = AxisController.LabelPosition.OUTSIDE;
    private OnEntryClickListener entryListener;

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint();
    private final float labelSpacing = Tools.fromDpToPx(6);
    private final float regionRadius = Tools.fromDpToPx(20);

    // the area inside the labels, worked out from the view's size before drawing or a tap
    private float innerLeft, innerTop, innerRight, innerBottom;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(Tools.fromDpToPx(12));
        axisPaint.setColor(Color.DKGRAY);
        axisPaint.setStrokeWidth(Tools.fromDpToPx(1));
    }

    public void addData(LineSet set) {
        data.add(set);
    }

    public void reset() {
        data.clear();
        shown = false;
        invalidate();
    }

    public void show() {
        shown = true;
        invalidate();
    }

    public ChartView setBorderSpacing(int spacing) {
        borderSpacing = spacing;
        return this;
    }

    public ChartView setAxisBorderValues(int minValue, int maxValue, int step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        return this;
    }

    /**
     * The grid type is ignored and both the horizontal lines at each step and the vertical lines
     * at each label are always drawn, which matches the library only for FULL, the one type this
     * stub declares.
     */
    public ChartView setGrid(GridType type, Paint paint) {
        gridPaint = paint;
        return this;
    }

    public ChartView setXAxis(boolean bool) {
        xAxis = bool;
        return this;
    }

    public ChartView setYAxis(boolean bool) {
        yAxis = bool;
        return this;
    }

    public ChartView setXLabels(AxisController.LabelPosition position) {
        xLabels = position;
        return this;
    }

    public ChartView setYLabels(AxisController.LabelPosition position) {
        yLabels = position;
        return this;
    }

    public void setOnEntryClickListener(OnEntryClickListener listener) {
        entryListener = listener;
    }

    public void showTooltip(View tooltip) {
        addView(tooltip);
    }

    public void dismissTooltip(View tooltip) {
        removeView(tooltip);
    }

    protected abstract void onDrawData(Canvas canvas);

    protected float xOf(int index, int count) {
        if (count == 1) {
            return (innerLeft + innerRight) / 2;
        }
        return innerLeft + borderSpacing + index * (innerRight - innerLeft - 2 * borderSpacing) / (count - 1);
    }

    protected float yOf(float value) {
        return innerBottom - (value - minValue) * (innerBottom - innerTop) / (maxValue - minValue);
    }

    private String[] xLabelTexts() {
        return data.isEmpty() ? new String[0] : data.get(0).getLabels();
    }

    private void measureArea() {
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float yLabelWidth = 0;
        for (int v = minValue; v <= maxValue; v += step) {
            yLabelWidth = Math.max(yLabelWidth, labelPaint.measureText(Integer.toString(v)));
        }
        float xLabelWidth = 0;
        for (String label : xLabelTexts()) {
            xLabelWidth = Math.max(xLabelWidth, labelPaint.measureText(label));
        }
        // room for the dots at the top and right edges
        float dotRoom = 0;
        for (LineSet set : data) {
            dotRoom = Math.max(dotRoom, set.getDotsRadius() + set.getDotsStrokeThickness());
        }
        innerLeft = getPaddingLeft() + (yLabels != null ? yLabelWidth + labelSpacing : 0);
        innerTop = getPaddingTop() + Math.max(textHeight / 2, dotRoom);
        innerRight = getWidth() - getPaddingRight() - Math.max(xLabelWidth / 2, dotRoom);
        innerBottom = getHeight() - getPaddingBottom() - (xLabels != null ? textHeight + labelSpacing : 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown) {
            return;
        }
        measureArea();
        String[] labels = xLabelTexts();
        if (gridPaint != null) {
            for (int v = minValue; v <= maxValue; v += step) {
                canvas.drawLine(innerLeft, yOf(v), innerRight, yOf(v), gridPaint);
            }
            for (int i = 0; i < labels.length; i++) {
                float x = xOf(i, labels.length);
                canvas.drawLine(x, innerTop, x, innerBottom, gridPaint);
            }
        }
        if (xAxis) {
            canvas.drawLine(innerLeft, innerBottom, innerRight, innerBottom, axisPaint);
        }
        if (yAxis) {
            canvas.drawLine(innerLeft, innerTop, innerLeft, innerBottom, axisPaint);
        }
        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        if (yLabels != null) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            for (int v = minValue; v <= maxValue; v += step) {
                canvas.drawText(Integer.toString(v), innerLeft - labelSpacing,
                        yOf(v) - (fm.ascent + fm.descent) / 2, labelPaint);
            }
        }
        if (xLabels != null) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < labels.length; i++) {
                canvas.drawText(labels[i], xOf(i, labels.length), innerBottom + labelSpacing - fm.ascent, labelPaint);
            }
        }
        onDrawData(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !entryClicked(event.getX(), event.getY())) {
            performClick();
        }
        return true;
    }

    private boolean entryClicked(float x, float y) {
        if (entryListener == null || !shown) {
            return false;
        }
        measureArea();
        int r = (int) regionRadius;
        for (int s = 0; s < data.size(); s++) {
            LineSet set = data.get(s);
            float[] values = set.getValues();
            for (int i = set.getBegin(); i < set.getEnd(); i++) {
                int px = (int) xOf(i, values.length);
                int py = (int) yOf(values[i]);
                Rect rect = new Rect(px - r, py - r, px + r, py + r);
                if (rect.contains((int) x, (int) y)) {
                    entryListener.onClick(s, i, rect);
                    return true;
                }
            }
        }
        return false;
    }
}
