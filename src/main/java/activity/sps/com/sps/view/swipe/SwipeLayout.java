/*
 * Builds a swipe-to-reveal row on top of a ViewDragHelper: the last child is the draggable
 * surface, and the child before it is the bottom view, parked just past the right edge. The drag
 * callbacks keep the surface horizontal, between the padding-left edge and one bottom-view width
 * to its left, and move the bottom view by the same dx so the two slide together. surfaceOffset
 * records the drag position so onLayout can restore it, and both release and close() hand off to a
 * per-frame settle loop. A touch that ends without any capture counts as a tap: it closes an open
 * row or sends an item click to the enclosing AdapterView.
 */
package activity.sps.com.sps.view.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 侧滑布局：最后一个子视图是表层，它下面的一个子视图是底层（在表层右边，关着时在布局之外）。
 * 把表层向左拖动就把底层一起拉出来；点击表层时当作所在列表行的点击。
 */
public class SwipeLayout extends FrameLayout {

    private ViewDragHelper dragHelper;
    /**
     * Kept in step with the surface in onViewPositionChanged; 0 means closed, and -120 means a 120
     * px bottom view is fully shown.
     */
    private int surfaceOffset; // 表层相对原位置的横向偏移（打开时为负）

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the surface can be captured, so touches that start on the bottom view never
                // begin a drag.
                return child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper treat horizontal movement past touch slop as a
                // drag, even when the child itself is clickable.
                return getBottomView().getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With padding 0 and a 120 px bottom view, left is clamped to [-120, 0], so the
                // surface opens by exactly the bottom width and never moves right of its rest
                // position.
                int min = getPaddingLeft() - getBottomView().getWidth();
                return Math.max(min, Math.min(left, getPaddingLeft()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Returning the current top keeps the surface from moving vertically.
                return child.getTop();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // 横向拖动开始后，不让列表再拦截去做纵向滚动
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // The offset is measured from the padding edge, so a closed row always gives 0.
                surfaceOffset = left - getPaddingLeft();
                // Moving the bottom view by the same dx keeps its left edge attached to the
                // surface's right edge.
                getBottomView().offsetLeftAndRight(dx);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A leftward fling (negative velocity) opens the row and any rightward velocity
                // closes it. With zero velocity, the row opens only when more than half the bottom
                // width shows: for width 120 the threshold is -60, so left -70 opens and left -50
                // closes.
                int openLeft = getPaddingLeft() - getBottomView().getWidth();
                boolean toOpen = xvel < 0
                        || (xvel == 0 && releasedChild.getLeft() < getPaddingLeft() - getBottomView().getWidth() / 2);
                dragHelper.settleCapturedViewAt(toOpen ? openLeft : getPaddingLeft(), releasedChild.getTop());
                // settleCapturedViewAt only sets the target; settleRunnable drives the frames.
                startSettling();
            }
        });
    }

    /**
     * Requires at least two children; the lookup runs on every call, so it follows the current
     * child order.
     */
    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildAt(getChildCount() - 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 底层紧跟在表层右边，表层保持当前的拖动位置
        View bottomView = getBottomView();
        // Example: width 300, no padding and offset -120 give r = 180, so the bottom view spans
        // 180..300 and is fully visible; at offset 0 it starts at 300, outside the layout.
        int r = right - left - getPaddingRight() + surfaceOffset;
        bottomView.layout(r, bottomView.getTop(), r + bottomView.getMeasuredWidth(), bottomView.getBottom());
        // super.onLayout put the surface back at its rest position; re-applying the offset keeps
        // an open row open across a relayout.
        getSurfaceView().offsetLeftAndRight(surfaceOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // 按下时只记录（onInterceptTouchEvent 已记下起点），横向移动超过阈值后才开始拖动
        if (action == MotionEvent.ACTION_DOWN) {
            // Claiming the down event is what lets the rest of the gesture reach this view.
            return true;
        }
        // Computed before processTouchEvent, because releasing a drag on UP can move the helper to
        // settling or back to idle. Only an UP that arrives while nothing was captured counts as a
        // tap.
        boolean tap = action == MotionEvent.ACTION_UP
                && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE;
        dragHelper.processTouchEvent(ev);
        if (tap) {
            // A tap on an open row closes it instead of reporting an item click.
            if (surfaceOffset != 0) {
                close();
            } else {
                performItemClick();
            }
        }
        return true;
    }

    // 表层被点击：交给所在的列表当作这一行的点击
    private void performItemClick() {
        ViewParent parent = getParent();
        if (parent instanceof AdapterView) {
            AdapterView<?> view = (AdapterView<?>) parent;
            // INVALID_POSITION means this view is not one of the list's current items, so no click
            // is reported.
            int position = view.getPositionForView(this);
            if (position != AdapterView.INVALID_POSITION) {
                view.performItemClick(this, position, view.getItemIdAtPosition(position));
            }
        }
    }

    // 表层滑到目标位置：每一帧移动一步
    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            // continueSettling returns true while the surface is still moving, so the runnable
            // reposts itself each frame and stops once the target is reached.
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeLayout.this, this);
            }
        }
    };

    private void startSettling() {
        // Removing a pending run first stops two loops from each advancing the same settle in one
        // frame.
        removeCallbacks(settleRunnable);
        ViewCompat.postOnAnimation(this, settleRunnable);
    }

    public void close() {
        View surface = getSurfaceView();
        // smoothSlideViewTo returns false when the surface is already at rest, so nothing is
        // scheduled for a closed row.
        if (dragHelper.smoothSlideViewTo(surface, getPaddingLeft(), surface.getTop())) {
            startSettling();
        }
    }
}
