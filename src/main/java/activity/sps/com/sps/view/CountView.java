/*
 * Animates its text from 0 to the given number over one second, with each frame rounded half up to
 * two decimals.
 */
package activity.sps.com.sps.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 数字从 0 滚动增加到给定值的 TextView（保留两位小数）
 */
public class CountView extends TextView {

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNumberWithAnimation(float number) {
        // A negative number counts down from 0 the same way; 0 simply shows 0.00.
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // BigDecimal fixes the output at exactly two decimals, so a frame value like
                // 12.3456 shows as 12.35 and 7 shows as 7.00.
                setText(new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            }
        });
        animator.start();
    }
}
