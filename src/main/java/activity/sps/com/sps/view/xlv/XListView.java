/*
 * Extends ListView with pull-to-refresh at the top and pull-to-load-more at the bottom, driven
 * entirely from onTouchEvent. Finger movement, damped by OFFSET_RADIO, grows the header's visible
 * height or the footer's bottom margin. On release, crossing a threshold calls the
 * IXListViewListener and sets a refreshing or loading flag, which blocks repeats until stopRefresh
 * or stopLoadMore. One Scroller and scrollBackRunnable animate whichever part scrollBack names
 * back to its rest size. The view registers itself as scroll listener to track totalItemCount and
 * passes scroll events on to the caller's listener.
 */
package activity.sps.com.sps.view.xlv;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 刷新头是第 0 行（构造时 addHeaderView），所以适配器的位置要减去头部行数；
 * 下拉超过头部高度后松手调用 onRefresh，点击底部或在末尾上拉后松手调用 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int SCROLL_DURATION = 400;
    /**
     * Compared with the footer's bottom margin, which is already damped, so about 90 px of finger
     * travel (90 / 1.8 = 50) reaches it.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50; // 上拉超过这个距离松手就加载更多
    private static final float OFFSET_RADIO = 1.8f; // 拉动距离与手指移动距离的比例

    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;

    /**
     * -1 marks that no previous Y exists; onTouchEvent then takes the current event's raw Y as the
     * start.
     */
    private float lastY = -1;
    private Scroller scroller;
    /**
     * Tells scrollBackRunnable whether the scroller's current value is a header height or a footer
     * margin.
     */
    private int scrollBack;
    private OnScrollListener scrollListener;
    private IXListViewListener listViewListener;

    private XListViewHeader headerView;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    private XListViewFooter footerView;
    private boolean enablePullLoad;
    private boolean pullLoading;
    private boolean isFooterReady = false;

    /**
     * Set in onScroll; the count includes the header and footer rows and is compared with
     * getLastVisiblePosition to detect the end of the list.
     */
    private int totalItemCount;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super directly, because the overridden setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(this);

        headerView = new XListViewHeader(context);
        // Not selectable; it is added in the constructor, so it is row 0 before any adapter is
        // set.
        addHeaderView(headerView, null, false);
        footerView = new XListViewFooter(context);
        // Stays hidden until setPullLoadEnable(true).
        footerView.hide();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，放在所有行的最后
        if (!isFooterReady) {
            // The footer is added before super.setAdapter, so the adapter is wrapped together with
            // the footer row.
            isFooterReady = true;
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // The header hides its content with INVISIBLE, so the content keeps its laid-out size.
        headerView.setContentVisible(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enablePullLoad) {
            footerView.hide();
            footerView.setOnClickListener(null);
        } else {
            // Enabling clears a stale loading flag; after that, a footer click starts a load
            // unless one is already running.
            pullLoading = false;
            footerView.show();
            footerView.setState(XListViewFooter.STATE_NORMAL);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!pullLoading) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    public void stopRefresh() {
        // Acts only while refreshing; with the flag cleared, resetHeaderHeight animates the header
        // back to 0.
        if (pullRefreshing) {
            pullRefreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        // Resets the footer's hint; the margin itself was already reset when the finger was
        // released.
        if (pullLoading) {
            pullLoading = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        headerView.setTime(time);
    }

    public void setXListViewListener(IXListViewListener l) {
        listViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    private void updateHeaderHeight(float delta) {
        // delta is negative when the finger moves up, which shrinks the header; setVisibleHeight
        // clamps it at 0.
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        if (!pullRefreshing) {
            if (headerView.getVisibleHeight() > headerView.getContentHeight()) {
                headerView.setState(XListViewHeader.STATE_READY);
            } else {
                headerView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list pinned at its top, so the growing header stays in view.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // 正在刷新且头部还没完全显示时，保持不动
        if (pullRefreshing && height <= headerView.getContentHeight()) {
            return;
        }
        // The target is the content height while refreshing and 0 otherwise. Example: height 200
        // with content 120 while refreshing scrolls from 200 by -80 over SCROLL_DURATION, leaving
        // the full header showing.
        int finalHeight = 0;
        if (pullRefreshing) {
            finalHeight = headerView.getContentHeight();
        }
        scrollBack = SCROLLBACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        startScrollBack();
    }

    private void updateFooterHeight(float delta) {
        // The caller passes -deltaY, so moving up grows the margin; values below 0 are clamped by
        // setBottomMargin.
        int height = footerView.getBottomMargin() + (int) delta;
        if (!pullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                footerView.setState(XListViewFooter.STATE_READY);
            } else {
                footerView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        // Only a stretched footer needs to spring back.
        if (bottomMargin > 0) {
            scrollBack = SCROLLBACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            startScrollBack();
        }
    }

    private void startLoadMore() {
        pullLoading = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: moving 90 px down grows the header by 90 / 1.8 = 50 px.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header branch wins when both could apply. It keeps taking moves while any of
                // the header is visible, so moving back up shrinks it again.
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉：拉出刷新头
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部上拉：拉高加载更多
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            // Every action other than DOWN and MOVE, including UP and CANCEL, ends the pull and
            // starts the spring-back.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing
                            && headerView.getVisibleHeight() > headerView.getContentHeight()) {
                        // A refresh starts only on release with the header taller than its
                        // content; otherwise the header just springs back.
                        pullRefreshing = true;
                        headerView.setState(XListViewHeader.STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    // Runs after pullRefreshing is set, so a triggered refresh settles at the
                    // content height instead of collapsing.
                    resetHeaderHeight();
                }
                // Uses totalItemCount from the last onScroll, so the check matches once the footer
                // row is the last visible one.
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (enablePullLoad && !pullLoading
                            && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The event always goes on to ListView, so normal scrolling and item clicks still work.
        return super.onTouchEvent(ev);
    }

    // 头部或底部回弹：每一帧按 scroller 的位置更新高度
    private final Runnable scrollBackRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the scroll is finished, which ends the repost
            // loop.
            if (scroller.computeScrollOffset()) {
                if (scrollBack == SCROLLBACK_HEADER) {
                    headerView.setVisibleHeight(scroller.getCurrY());
                } else {
                    footerView.setBottomMargin(scroller.getCurrY());
                }
                ViewCompat.postOnAnimation(XListView.this, this);
            }
        }
    };

    private void startScrollBack() {
        // Removing a pending run ensures only one loop runs when a new spring-back starts during
        // an animation.
        removeCallbacks(scrollBackRunnable);
        ViewCompat.postOnAnimation(this, scrollBackRunnable);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored before forwarding, so touch handling can test for the last row.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
