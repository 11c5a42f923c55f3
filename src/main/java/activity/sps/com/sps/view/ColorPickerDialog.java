/*
 * Shows a fixed-size custom view in which touching anywhere outside the centre disc previews, in
 * the disc, the colour at the touch angle. Releasing inside the disc reports the previewed colour
 * to the listener and closes the dialog. The angle is mapped to the range 0..1 and blended
 * linearly between neighbouring entries of a seven-entry colour table.
 */
package activity.sps.com.sps.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * 选色对话框：点外圈的色环选颜色，点中心的圆确认，把颜色交给 OnColorChangedListener
 */
public class ColorPickerDialog extends Dialog {

    /**
     * Called with no null check when the touch is released in the centre, so the constructor must
     * receive a non-null listener.
     */
    private OnColorChangedListener listener;

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    public ColorPickerDialog(Context context, String title, OnColorChangedListener listener) {
        super(context);
        this.listener = listener;
        setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ColorPickerView(getContext()));
    }

    private class ColorPickerView extends View {

        /**
         * The first and last entries are equal, so the sweep has no seam where angle 0 meets angle
         * 1.
         */
        private final int[] colors = new int[]{0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF,
                0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ColorPickerView(Context context) {
            super(context);
            // 240 dp converted to pixels, e.g. 480 px at density 2. The ring stroke is then one
            // eighth of that, 60 px.
            size = (int) (240 * getResources().getDisplayMetrics().density);
            // The gradient is centred at (0,0) because onDraw translates the canvas to the view
            // centre before drawing.
            ringPaint.setShader(new SweepGradient(0, 0, colors, null));
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(size / 8f);
            centerPaint.setColor(Color.BLACK);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores the parent's constraints and always asks for a size x size square.
            setMeasuredDimension(size, size);
        }

        private float ringRadius() {
            // Inset by half the stroke so the ring's outer edge touches the view edge.
            return size / 2f - ringPaint.getStrokeWidth() / 2;
        }

        private float centerRadius() {
            return size / 6f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.translate(size / 2f, size / 2f);
            canvas.drawCircle(0, 0, ringRadius(), ringPaint);
            canvas.drawCircle(0, 0, centerRadius(), centerPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() - size / 2f;
            float y = event.getY() - size / 2f;
            // The distance from the centre decides whether this event previews a colour or may
            // confirm one.
            boolean inCenter = Math.sqrt(x * x + y * y) <= centerRadius();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (inCenter) {
                    // Reports the disc's current colour, which is still black if the user never
                    // touched outside the centre.
                    listener.colorChanged(centerPaint.getColor());
                    dismiss();
                }
            } else if (!inCenter) {
                // atan2 gives -pi..pi; dividing by 2pi, adding 1 and taking the remainder maps it
                // to 0..1. For example, straight down in screen coordinates (x 0, y positive)
                // gives 0.25.
                float unit = (float) ((Math.atan2(y, x) / (2 * Math.PI) + 1) % 1);
                centerPaint.setColor(interpColor(unit));
                invalidate();
            }
            return true;
        }

        // 色环上 unit（0..1）处的颜色
        private int interpColor(float unit) {
            // Spreads unit over the six gaps between entries. For example, unit 0.25 gives p =
            // 1.5, i = 1, f = 0.5, which is halfway between entries 1 and 2.
            float p = unit * (colors.length - 1);
            int i = (int) p;
            // Guards a unit that reaches 1, where i would be 6 and colors[i + 1] would be out of
            // range.
            if (i >= colors.length - 1) {
                return colors[colors.length - 1];
            }
            float f = p - i;
            int c0 = colors[i];
            int c1 = colors[i + 1];
            return Color.argb(255,
                    Math.round(Color.red(c0) + (Color.red(c1) - Color.red(c0)) * f),
                    Math.round(Color.green(c0) + (Color.green(c1) - Color.green(c0)) * f),
                    Math.round(Color.blue(c0) + (Color.blue(c1) - Color.blue(c0)) * f));
        }
    }
}
