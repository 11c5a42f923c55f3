/*
 * Load-more footer row for XListView. The bottom margin of its inner content view is the pull
 * distance that XListView grows and shrinks, and setState switches between a hint text and a
 * progress bar. hide and show only toggle that inner view, so the row itself always stays in the
 * list.
 */
package activity.sps.com.sps.view.xlv;

import activity.sps.com.sps.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * XListView 的加载更多脚：上拉时底边距变大，加载时显示进度
 */
class XListViewFooter extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;

    private View content;
    private ProgressBar progressBar;
    private TextView hintTextView;

    XListViewFooter(Context context) {
        super(context);
        // Inflated into this layout; the three lookups below require those ids in the footer
        // layout.
        LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
        content = findViewById(R.id.xlistview_footer_content);
        progressBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
        hintTextView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    void setState(int state) {
        // Loading shows only the progress bar; the other states show the hint, using the ready
        // text when a release would start loading.
        if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            hintTextView.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            hintTextView.setVisibility(View.VISIBLE);
            hintTextView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
                    : R.string.xlistview_footer_hint_normal);
        }
    }

    void setBottomMargin(int height) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Negative heights become 0, so pushing back past the rest position leaves the footer at
        // its normal size.
        lp.bottomMargin = Math.max(0, height);
        content.setLayoutParams(lp);
    }

    int getBottomMargin() {
        return ((LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    void hide() {
        content.setVisibility(View.GONE);
    }

    void show() {
        content.setVisibility(View.VISIBLE);
    }
}
