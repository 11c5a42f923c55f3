/*
 * onDraw turns the current drawable into a bitmap via getBitmap and uses it as a shader, scaled to
 * cover the circle and centred. It paints an inner disc, then, when borderWidth is positive, a
 * stroked ring within the same outer radius. Padding shrinks the radius, but the centre stays at
 * the view's midpoint.
 */
package activity.sps.com.sps.view;

import activity.sps.com.sps.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：把图片裁成圆形显示（居中铺满），外面可加一圈边框（border_width、border_color）
 */
public class CircleImageView extends ImageView {

    private int borderWidth;
    private int borderColor;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        // Defaults to 0, so no ring is drawn unless the attribute is set; the colour default only
        // matters when the width is positive.
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = getBitmap(getDrawable());
        if (bitmap == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius comes from the smaller padded side. For example, 200x120 with 10 px padding on
        // every side gives min(180, 100) / 2 = 50.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // 居中铺满整个圆
        float diameter = radius * 2;
        // The larger ratio makes the image cover the whole circle. A 100x50 bitmap in a 100 px
        // diameter scales by max(1, 2) = 2 to 200x100, cropping the sides.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Scaling happens first, then this shift puts the scaled bitmap's centre on (cx, cy).
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        // The image disc is inset by the full border width so the ring does not cover it.
        canvas.drawCircle(cx, cy, radius - borderWidth, bitmapPaint);

        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            // A stroke straddles its path, so radius - borderWidth/2 keeps the ring exactly
            // between radius - borderWidth and radius.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }

    private Bitmap getBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables that are not bitmaps are rasterised at their intrinsic size. Those reporting
        // -1, such as plain colour drawables, fall back to the view size.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        // Returning null makes onDraw draw nothing, for example before layout when the view is
        // still 0x0.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
