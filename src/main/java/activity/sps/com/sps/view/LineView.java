/*
 * Draws five horizontal grid lines, centred bottom labels and a polyline of the data values in
 * equal-width columns, scaled so the largest value reaches the top grid line. The setters replace
 * the label and data lists and trigger a redraw. setManage makes onMeasure take its width from the
 * display instead of the parent.
 */
package activity.sps.com.sps.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * 折线图：底部是每个点的文字，折线连接各个数值点
 */
public class LineView extends View {

    /**
     * While null, measuring falls back to the default View behaviour.
     */
    private WindowManager manager;
    private ArrayList<String> bottomTextList = new ArrayList<String>();
    private ArrayList<Integer> dataList = new ArrayList<Integer>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#1E88E5"));
        linePaint.setStrokeWidth(2 * density);
        gridPaint.setColor(Color.parseColor("#DDDDDD"));
        gridPaint.setStrokeWidth(1);
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 用屏幕宽度作为折线图的宽度
     */
    public void setManage(WindowManager manager) {
        this.manager = manager;
        requestLayout();
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList;
        invalidate();
    }

    public void setDataList(ArrayList<Integer> dataList) {
        this.dataList = dataList;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (manager == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        // resolveSize lets an exact width from the parent win and caps the display width at an
        // AT_MOST limit; height follows the default size rules.
        setMeasuredDimension(resolveSize(dm.widthPixels, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The column count comes from the longer list, so labels and points share columns even if
        // the lengths differ.
        int count = Math.max(bottomTextList.size(), dataList.size());
        if (count == 0) {
            return;
        }
        // Reserves two text sizes at the bottom for labels; the plot runs from one text size below
        // the top down to that band.
        float textHeight = textPaint.getTextSize() * 2;
        float top = textPaint.getTextSize();
        float bottom = getHeight() - textHeight;
        // For example, width 700 with 7 columns gives 100 per column, with points centred at 50,
        // 150, and so on.
        float step = getWidth() / (float) count;

        // Starting at 1 keeps the divisor positive when every value is zero or negative.
        int max = 1;
        for (Integer value : dataList) {
            max = Math.max(max, value);
        }
        // 横向网格线
        for (int i = 0; i <= 4; i++) {
            // Lines fall at 0, 1/4, 2/4, 3/4 and 1 of the plot height, from top to bottom.
            float y = top + (bottom - top) * i / 4;
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        for (int i = 0; i < bottomTextList.size(); i++) {
            // The baseline sits half a text size above the bottom edge, and CENTER alignment
            // centres each label in its column.
            canvas.drawText(bottomTextList.get(i), step * i + step / 2, getHeight() - textPaint.getTextSize() / 2, textPaint);
        }
        float lastX = 0;
        float lastY = 0;
        for (int i = 0; i < dataList.size(); i++) {
            float x = step * i + step / 2;
            // Scales so max lands on top and 0 on bottom. With bottom 200, top 20, value 50 and
            // max 100, y = 200 - 180 * 50 / 100 = 110; negative values fall below bottom.
            float y = bottom - (bottom - top) * dataList.get(i) / max;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            // The dot radius is twice the line width, i.e. 4 dp at the stroke set in the
            // constructor.
            canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 2, linePaint);
            lastX = x;
            lastY = y;
        }
    }
}
