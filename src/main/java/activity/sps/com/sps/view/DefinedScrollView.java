/*
 * Lays out children side by side, each exactly this view's size, so each child is one page. Touch
 * handling has three stages: onInterceptTouchEvent takes a gesture once it moves horizontally past
 * the touch slop, onTouchEvent drags the scroll position within the page range, and on release
 * snapToScreen chooses the previous, next or nearest page. The snap is animated by a Scroller
 * stepped each frame by scrollRunnable. curScreen is the page index shared by layout, snapping and
 * setToScreen. pageListener is told only when snapping changes the page.
 */
package activity.sps.com.sps.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向翻页控件：每个子视图是一整页，左右滑动切换页面
 */
public class DefinedScrollView extends ViewGroup {

    /**
     * Compared with velocity from computeCurrentVelocity(1000), so this is in pixels per second.
     */
    private static final int SNAP_VELOCITY = 600;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private float lastMotionX;
    private float downX;
    private float downY;
    private boolean dragging;
    private int curScreen;
    private PageListener pageListener;

    public interface PageListener {
        void page(int page);
    }

    public DefinedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child gets this view's own measured size as an exact spec, which is what makes
        // each child a full page.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans x from i*width to (i+1)*width; with width 720, page 2 sits at
            // 1440..2160.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Re-applies the current page after every layout, so a size change keeps the page aligned
        // and any partial drag offset is dropped.
        scrollTo(curScreen * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastMotionX = ev.getX();
                downY = ev.getY();
                // A touch that lands while a snap is still running is intercepted at once, so the
                // user can catch the moving page.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Horizontal travel must exceed both the slop and the vertical travel, so mostly
                // vertical gestures stay with the children.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Resetting the last position here makes the first drag step start from this
                    // point rather than the down point, so the page does not jump by the slop
                    // distance.
                    lastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive delta, which scrolls toward later pages.
                int deltaX = (int) (lastMotionX - ev.getX());
                lastMotionX = ev.getX();
                int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
                // Clamped to 0..(pages - 1) * width; three pages of 720 allow 0..1440, and no
                // children allow only 0.
                int x = Math.max(0, Math.min(getScrollX() + deltaX, maxX));
                scrollTo(x, 0);
                // Stops ancestors from taking over the rest of this drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                // Positive velocity is a rightward fling, which goes back one page; a left fling
                // goes forward, but only if a page exists in that direction.
                if (velocityX > SNAP_VELOCITY && curScreen > 0) {
                    snapToScreen(curScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && curScreen < getChildCount() - 1) {
                    snapToScreen(curScreen + 1);
                } else {
                    // Picks the nearest page by adding half a width before dividing: scrollX 1000
                    // with width 720 gives (1000 + 360) / 720 = 1. Math.max avoids division by
                    // zero while the width is 0.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
                }
                // Recycled and cleared so the next gesture obtains a fresh tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                break;
        }
        return true;
    }

    private void snapToScreen(int whichScreen) {
        // Clamps the target to a valid page; with no children, min gives -1 and max turns it into
        // 0.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int delta = whichScreen * getWidth() - getScrollX();
        // The duration in milliseconds equals the distance in pixels, so a 720 px move takes 720
        // ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
        // Removing first keeps two copies of the runnable from stepping the same scroller in one
        // frame.
        removeCallbacks(scrollRunnable);
        ViewCompat.postOnAnimation(this, scrollRunnable);
        // The listener fires as soon as the target is chosen, before the animation ends, and not
        // at all when snapping back to the same page.
        if (whichScreen != curScreen) {
            curScreen = whichScreen;
            if (pageListener != null) {
                pageListener.page(curScreen);
            }
        }
    }

    // 翻页滚动：每一帧滚到 scroller 的位置
    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns false once the scroll is finished or aborted, which ends the frame loop.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                ViewCompat.postOnAnimation(DefinedScrollView.this, this);
            }
        }
    };

    /**
     * 直接跳到第 whichScreen 页（不滚动）
     */
    public void setToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // Stops any running snap so scrollRunnable's next frame does not pull the view away from
        // the new page. Unlike snapToScreen, this method never calls pageListener.
        scroller.forceFinished(true);
        curScreen = whichScreen;
        // Before layout, getWidth() is 0, but onLayout scrolls to curScreen again, so the chosen
        // page still takes effect.
        scrollTo(whichScreen * getWidth(), 0);
    }

    public int getCurScreen() {
        return curScreen;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }
}
