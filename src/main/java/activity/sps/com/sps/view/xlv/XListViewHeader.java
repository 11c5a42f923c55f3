/*
 * Pull-to-refresh header row for XListView. An outer container whose layout height is the visible
 * pull height holds a content block with an arrow, progress bar, hint and last-refresh time.
 * XListView grows and shrinks the container and compares it with getContentHeight to pick normal,
 * ready or refreshing, and setState updates the arrow, progress bar and hint to match. The state
 * field remembers the previous state, so the arrow animation plays only on real transitions.
 */
package activity.sps.com.sps.view.xlv;

import activity.sps.com.sps.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XListView 的下拉刷新头：可见高度随手指变化，内容是箭头、提示文字和上次刷新时间
 */
class XListViewHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    private View container;
    private View content;
    private ImageView arrow;
    private ProgressBar progressBar;
    private TextView hintTextView;
    private TextView time;
    private int state = STATE_NORMAL;
    private final Animation rotateUp;
    private final Animation rotateDown;

    XListViewHeader(Context context) {
        super(context);
        // 外层容器的高度就是头部的可见高度，开始时为 0
        container = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // Added with height 0, so the header takes no space until it is pulled.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        content = findViewById(R.id.xlistview_header_content);
        arrow = (ImageView) findViewById(R.id.xlistview_header_arrow);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
        hintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        time = (TextView) findViewById(R.id.xlistview_header_time);

        // Both rotations turn about the arrow's center. fillAfter holds the end angle, so rotateUp
        // leaves the arrow flipped until rotateDown turns it back.
        rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(180);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(180);
        rotateDown.setFillAfter(true);
    }

    void setState(int newState) {
        // Repeats are ignored because XListView calls setState on every move; otherwise the arrow
        // animation would restart on each event.
        if (newState == state) {
            return;
        }
        if (newState == STATE_REFRESHING) {
            arrow.clearAnimation();
            arrow.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            hintTextView.setText(R.string.xlistview_header_hint_loading);
        } else {
            arrow.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            if (newState == STATE_READY) {
                arrow.startAnimation(rotateUp);
                hintTextView.setText(R.string.xlistview_header_hint_ready);
            } else {
                // The arrow rotates down only when leaving READY; coming from REFRESHING clears
                // the animation, so the arrow shows unrotated.
                if (state == STATE_READY) {
                    arrow.startAnimation(rotateDown);
                } else {
                    arrow.clearAnimation();
                }
                hintTextView.setText(R.string.xlistview_header_hint_normal);
            }
        }
        state = newState;
    }

    void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // Negative heights become 0, so shrinking past the top leaves the header collapsed.
        lp.height = Math.max(0, height);
        container.setLayoutParams(lp);
    }

    int getVisibleHeight() {
        // Reads the layout parameter set by setVisibleHeight rather than the laid-out height, so
        // it reflects the latest change at once.
        return container.getLayoutParams().height;
    }

    /**
     * 松手后刷新所需的高度：内容的完整高度
     */
    int getContentHeight() {
        // This is the content view's laid-out height, not a layout parameter.
        return content.getHeight();
    }

    void setContentVisible(boolean visible) {
        // INVISIBLE keeps the content's space, so getContentHeight and the refresh threshold do
        // not change when refresh is disabled.
        content.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    void setTime(String text) {
        time.setText(text);
    }
}
