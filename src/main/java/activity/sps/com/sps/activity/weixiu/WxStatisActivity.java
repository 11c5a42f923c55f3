/*
 * Shows statistics for the record whose "id" arrives in the launching intent, as line charts on
 * three pager pages for day, week and month. Checking a radio tab sets type and posts the id to a
 * stats endpoint; a 200 reply is parsed into fields and the charts are redrawn from them, and
 * swiping later redraws a page from those stored fields. Browse and forward share one reply shape
 * and draw one line per chart, while new data carries hit and share arrays and draws two lines.
 * Every draw path writes the shared LINE_MAX and step fields, and the pager adapter is created
 * only by the first successful browse or forward reply.
 */
package activity.sps.com.sps.activity.weixiu;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.shop.statistic.OnViewChangeListener;
import activity.sps.com.sps.view.LoadingDialog;

import android.animation.TimeInterpolator;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.db.chart.Tools;
import com.db.chart.listener.OnEntryClickListener;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.animation.style.DashAnimation;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Acts as its own listener for the tab radio group and the back button; the pager adapter and page
 * listener are inner classes that read this activity's fields directly.
 */
public class WxStatisActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, OnViewChangeListener, View.OnClickListener {

    private ViewPager mViewPage;
    private LinearLayout vp_index;
    /**
     * Index labels under the pager, copied from the children of vp_index; setVpIndex casts each
     * one to TextView.
     */
    private List<View> mListTv = new ArrayList<>();
    /**
     * Parallel to mListViews: entry i is the chart inside page i, and in every draw path index 0,
     * 1 and 2 mean day, week and month.
     */
    private List<LineChartView> mListLineChartViews = new ArrayList<>();
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1, mRadioButton2, mRadioButton3;
    private ImageView mImageView;
    /**
     * Start x of the indicator slide; it begins at 0 and is set to the checked button's dimension
     * after each switch, so the next slide starts where the last one ended.
     */
    private float mCurrentCheckedRadioLeft;
    private List<View> mListViews = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private FinalHttp finalHttp = new FinalHttp();
    /**
     * Despite the name, a mutable top of the y axis shared by all charts; each draw path
     * recomputes it from its data, and setStep then rounds it up before the axis reads it.
     */
    private int LINE_MAX = 20;
    private static final int LINE_MIN = 0;
    /**
     * Values of the chart that setChartView drew last, read by the tooltip to show the clicked
     * entry's number.
     */
    private List<Float> mLineValues = new ArrayList<>();
    /**
     * Chart that tooltips attach to; setChartView and the browse or forward reply point it at the
     * chart they draw.
     */
    private LineChartView mLineChartView;
    private TextView mLineTooltip;
    /**
     * Becomes 1 once the first browse or forward reply has created and set the pager adapter;
     * later replies only notify that adapter.
     */
    private int isNew = 0;
    private int type = 0;//0代表浏览，1代表转发，2代表新增
    /**
     * Arrays from the last successful browse or forward reply; setChartView reads them each time a
     * page is instantiated or selected.
     */
    private JSONArray daylist, weeklist, moonlist;
    private RelativeLayout rl_title;
    private TextView tv_title;
    private Button btn_left;
    private String id;
    /**
     * getNewAddData fills this list and shareList in day, week, month order so the index matches
     * the page position; while they are empty, updateLineChartTotal draws nothing.
     */
    private List<JSONArray> hitList = new ArrayList<>();//存放日，周，月hit值的集合
    private List<JSONArray> shareList = new ArrayList<>();//存放日，周，月share值的集合
    private Paint mBarGridPaint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_statis);
        // initData has to run first: checking the first radio button inside initView fires
        // onCheckedChanged, which walks mListViews to set ll_type visibility, so the three pages
        // must already exist.
        initData();
        initView();
    }

    private void initView() {
        // Read before the first radio check below, so the request that check fires posts this id.
        id = getIntent().getStringExtra("id");
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_title.setBackgroundColor(getResources().getColor(R.color.wx_title));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("微秀统计");
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);

        mViewPage = (ViewPager) findViewById(R.id.viewpager);
        mViewPage.setOnPageChangeListener(new MyPagerOnPageChangeListener());
        vp_index = (LinearLayout) findViewById(R.id.vp_index);
        iniController();
        // Checking here goes through onCheckedChanged like a tap and starts the first browse
        // request, whose reply later creates the adapter.
        mRadioButton1.setChecked(true);
        for (int i = 0; i < vp_index.getChildCount(); i++) {
            mListTv.add(vp_index.getChildAt(i));
        }

    }

    private void initData() {
        // Builds the three fixed pages once; the adapter hands out these same views instead of
        // inflating new ones.
        for (int i = 0; i < 3; i++) {
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_layout, null);
            LineChartView lineChartView = (LineChartView) view.findViewById(R.id.linechart);

            // All-zero placeholder so each chart shows a grid before a reply arrives. Because
            // setStep keeps raising the shared LINE_MAX from 20, the three placeholder charts get
            // tops of 30, 40 and 50.
            float[] lineValue = {0, 0, 0, 0};
            String[] mootLable = new String[]{"1", "2", "3", "4"};
            updateLineChart(lineValue, mootLable, lineChartView);

            mListLineChartViews.add(lineChartView);
            mListViews.add(view);
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar's back button is the view registered for this listener, and it closes the
        // activity.
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }


    /**
     * The check listener is attached here, before initView checks the first button, so that check
     * is handled like a user tap.
     */
    private void iniController() {
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRadioButton1 = (RadioButton) findViewById(R.id.btn1);
        mRadioButton2 = (RadioButton) findViewById(R.id.btn2);
        mRadioButton3 = (RadioButton) findViewById(R.id.btn3);
        mImageView = (ImageView) findViewById(R.id.img1);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void OnViewChange(int position) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Resetting the axis top before the request means the reply's maximum search starts from
        // 30, not from whatever the previous chart left behind.
        LINE_MAX = 30;
        step = 5;
        // Goes back to the day page, because both kinds of reply draw the day chart first.
        mViewPage.setCurrentItem(0);
        TranslateAnimation translateAnimation;
        AnimationSet animationSet = new AnimationSet(true);
        switch (checkedId) {
            case R.id.btn1:
                type = 0;
                // ll_type is hidden for browse and forward and shown only for the two-line
                // new-data charts.
                setViewType(View.GONE);
                getData("https://api.stats.example/show/site.php?act=module&name=izc_lightbox&do=OperateBrowse&client=app");
                // Slides the indicator from its last x to this tab's x; fillAfter keeps it at the
                // end position after the 100 ms animation.
                translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, getResources().getDimension(R.dimen.rdo1), 0f, 0f);
                animationSet.addAnimation(translateAnimation);
                animationSet.setFillBefore(false);
                animationSet.setFillAfter(true);
                animationSet.setDuration(100);
                mImageView.startAnimation(animationSet);//开始上面横条图片的动画切换
                // The checked tab gets the tab background and highlight text color, and the other
                // two get a transparent background and white text.
                mRadioButton1.setBackgroundResource(R.drawable.shop_stis_tabs_bg);
                mRadioButton2.setBackgroundResource(R.color.transparent);
                mRadioButton3.setBackgroundResource(R.color.transparent);
                mRadioButton1.setTextColor(getResources().getColor(R.color.shop_static_txt));
                mRadioButton2.setTextColor(getResources().getColor(R.color.white));
                mRadioButton3.setTextColor(getResources().getColor(R.color.white));
                mRadioButton2.setBackgroundResource(R.color.transparent);
                mRadioButton3.setBackgroundResource(R.color.transparent);
                break;
            case R.id.btn2:
                type = 1;
                setViewType(View.GONE);
                getData("https://api.stats.example/show/site.php?act=module&name=izc_lightbox&do=OperateForward&client=app");
                translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, getResources().getDimension(R.dimen.rdo2), 0f, 0f);
                animationSet.addAnimation(translateAnimation);
                animationSet.setFillBefore(false);
                animationSet.setFillAfter(true);
                animationSet.setDuration(100);
                mImageView.startAnimation(animationSet);
                mRadioButton2.setBackgroundResource(R.drawable.shop_stis_tabs_bg);
                mRadioButton1.setBackgroundResource(R.color.transparent);
                mRadioButton3.setBackgroundResource(R.color.transparent);
                mRadioButton2.setTextColor(getResources().getColor(R.color.shop_static_txt));
                mRadioButton1.setTextColor(getResources().getColor(R.color.white));
                mRadioButton3.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.btn3:
                type = 2;
                // This tab is the one that uses getNewAddData, whose reply holds hit and share
                // arrays for each period.
                setViewType(View.VISIBLE);
                getNewAddData("https://api.stats.example/show/site.php?act=module&name=izc_lightbox&do=OperateAdd&client=app");
                translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, getResources().getDimension(R.dimen.rdo3), 0f, 0f);
                animationSet.addAnimation(translateAnimation);
                animationSet.setFillBefore(false);
                animationSet.setFillAfter(true);
                animationSet.setDuration(100);
                mImageView.startAnimation(animationSet);
                mRadioButton3.setBackgroundResource(R.drawable.shop_stis_tabs_bg);
                mRadioButton1.setBackgroundResource(R.color.transparent);
                mRadioButton2.setBackgroundResource(R.color.transparent);
                mRadioButton3.setTextColor(getResources().getColor(R.color.shop_static_txt));
                mRadioButton1.setTextColor(getResources().getColor(R.color.white));
                mRadioButton2.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // Read after the switch so the stored x matches the button just checked; with no button
        // checked it becomes 0.
        mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
    }

    /**
     * Sets ll_type in all three pages, whether or not the pager is showing them.
     */
    private void setViewType(int visibility) {
        for (int i = 0; i < mListViews.size(); i++) {
            (mListViews.get(i).findViewById(R.id.ll_type)).setVisibility(visibility);
        }
    }

    /**
     * Maps the checked button to its dimension resource, which is the x the indicator slides to.
     */
    private float getCurrentCheckedRadioLeft() {
        if (mRadioButton1.isChecked()) {
            return getResources().getDimension(R.dimen.rdo1);
        } else if (mRadioButton2.isChecked()) {
            return getResources().getDimension(R.dimen.rdo2);
        } else if (mRadioButton3.isChecked()) {
            return getResources().getDimension(R.dimen.rdo3);
        }
        return 0;
    }

    /**
     * Serves the pre-built views in mListViews; getCount follows that list, which initData fills
     * with three pages.
     */
    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its view, because instantiateItem returns the view itself.
            return view == object;
        }

        /**
         * Removes the view from the pager only; it stays in mListViews and is added back when the
         * page is instantiated again.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The same view object comes back each time, so its chart is redrawn below from the
            // current data.
            View tempView = mListViews.get(position);
            ((ViewPager) container).addView(tempView);
            // Types 0 and 1 draw one line from daylist, weeklist and moonlist. Type 2 draws two
            // lines from hitList and shareList, once its reply has filled them.
            if (type != 2) {
                setChartView(position);
            } else {//新增加的时候，一个ViewPager里面对应3种情况
                // Positions 0 to 2 index hitList and shareList; here the day page gets labels 1 to
                // 4, while onPageSelected gives it clock labels.
                if (position == 0) {
                    String[] strDay = {"1", "2", "3", "4"};
                    updateLineChartTotal(position, strDay);
                } else if (position == 1) {
                    String[] strWeek = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
                    updateLineChartTotal(position, strWeek);
                } else if (position == 2) {
                    String[] strMoon = {"1", "2", "3", "4"};
                    updateLineChartTotal(position, strMoon);
                }
            }
            return mListViews.get(position);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

    /**
     * Keeps the index labels and the chart in step with the page the user swipes to.
     */
    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // setStep sets step again on every draw, so this value only remains when
            // updateLineChartTotal returns early before the new-data reply has filled hitList.
            step = 5;
            setVpIndex(position);
            if (type != 2) {
                // Pages can be selected only once the adapter exists, and getData sets it only
                // after assigning daylist, weeklist and moonlist.
                setChartView(position);
            } else {
                if (position == 2) {
                    String[] strMoon = {"1", "2", "3", "4"};
                    updateLineChartTotal(position, strMoon);
                } else if (position == 1) {
                    String[] strWeek = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
                    updateLineChartTotal(position, strWeek);
                } else if (position == 0) {
                    // Unlike the instantiate path and the reply, the day page gets clock labels
                    // when it is selected.
                    String[] strDay = {"6:00", "12:00", "18:00", "24:00"};
                    updateLineChartTotal(position, strDay);
                }

            }
        }

    }

    /**
     * Gives the label at the selected position the highlight color and round background and clears
     * the background of the others.
     */
    private void setVpIndex(int position) {
        for (int i = 0; i < vp_index.getChildCount(); i++) {
            TextView tv = (TextView) mListTv.get(i);
            if (i == position) {
                tv.setTextColor(getResources().getColor(R.color.shop_static_txt));
                tv.setBackgroundResource(R.drawable.tv_bg_round);
            } else {
                tv.setBackgroundDrawable(null);
                tv.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Redraws one page from the stored browse or forward arrays: points mLineChartView at that
     * page's chart, refills mLineValues for the tooltip and takes the axis top from the data.
     */
    private void setChartView(int position) {
        mLineValues.clear();
        mLineChartView = mListLineChartViews.get(position);
        switch (position) {
            case 0:
                float[] days = new float[daylist.size()];
                for (int i = 0; i < daylist.size(); i++) {
                    float tempV = Float.parseFloat(daylist.getString(i));
                    days[i] = tempV;
                    // Each value is also parsed with Integer.parseInt, so a decimal string such as
                    // "2.5" throws NumberFormatException, which this method does not catch.
                    int temp_LINE_MAX = Integer.parseInt(daylist.getString(i));
                    // The first entry replaces the old LINE_MAX, so the top comes from this list
                    // alone; with an empty list the old value is kept.
                    if (i == 0) {
                        LINE_MAX = temp_LINE_MAX;
                    }
                    if (temp_LINE_MAX > LINE_MAX) {
                        LINE_MAX = temp_LINE_MAX;
                    }
                    mLineValues.add(tempV);
                }
                // Values 4, 12, 9, 7 give a maximum of 12, which is raised to 30 here and then
                // rounded by setStep to 40 with step 5.
                if (LINE_MAX == 0 || LINE_MAX < 30) {
                    LINE_MAX = 30;
                }
                String[] dayLable = {"6:00", "12:00", "18:00", "24:00"};
                updateLineChart(days, dayLable, mLineChartView);
                break;
            // The week and month cases repeat the day logic, each with its own list and labels.
            case 1:
                float[] weeks = new float[weeklist.size()];
                for (int i = 0; i < weeklist.size(); i++) {
                    float tempV = Float.parseFloat(weeklist.getString(i));
                    weeks[i] = tempV;
                    int temp_LINE_MAX = Integer.parseInt(weeklist.getString(i));
                    if (i == 0) {
                        LINE_MAX = temp_LINE_MAX;
                    }
                    if (temp_LINE_MAX > LINE_MAX) {
                        LINE_MAX = temp_LINE_MAX;
                    }
                    mLineValues.add(tempV);
                }
                if (LINE_MAX == 0 || LINE_MAX < 30) {
                    LINE_MAX = 30;
                }
                String[] weekLable = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
                updateLineChart(weeks, weekLable, mLineChartView);
                break;
            case 2:
                float[] moots = new float[moonlist.size()];
                for (int i = 0; i < moonlist.size(); i++) {
                    float tempV = Float.parseFloat(moonlist.getString(i));
                    moots[i] = tempV;
                    int temp_LINE_MAX = Integer.parseInt(moonlist.getString(i));
                    if (i == 0) {
                        LINE_MAX = temp_LINE_MAX;
                    }
                    if (temp_LINE_MAX > LINE_MAX) {
                        LINE_MAX = temp_LINE_MAX;
                    }
                    mLineValues.add(tempV);
                }
                if (LINE_MAX == 0 || LINE_MAX < 30) {
                    LINE_MAX = 30;
                }
                String[] mootLable = new String[]{"1", "2", "3", "4"};
                updateLineChart(moots, mootLable, mLineChartView);
                break;
        }
    }

    /**
     * Tooltip interpolators: decelerating while it grows in, accelerating while it shrinks out.
     */
    private final TimeInterpolator enterInterpolator = new DecelerateInterpolator(1.5f);

    private final TimeInterpolator exitInterpolator = new AccelerateInterpolator();

    /**
     * Toggles on each entry click: with no tooltip open it shows one; otherwise it closes the open
     * one and, because a real index is passed, reopens it at the clicked entry.
     */
    private final OnEntryClickListener lineEntryListener = new OnEntryClickListener() {
        @Override
        public void onClick(int setIndex, int entryIndex, Rect rect) {
            if (mLineTooltip == null) {
                showLineTooltip(setIndex, entryIndex, rect);
            } else {
                dismissLineTooltip(setIndex, entryIndex, rect);

            }
        }
    };

    /**
     * Passes -1 as the entry index so the tooltip is only closed and none is reopened.
     */
    private final View.OnClickListener lineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mLineTooltip != null)
                dismissLineTooltip(-1, -1, null);
        }
    };

    private void showLineTooltip(int setIndex, int entryIndex, Rect rect) {

        mLineTooltip = (TextView) getLayoutInflater().inflate(R.layout.circular_tooltip, null);
        // The text is the value at the entry index in mLineValues, the list of the chart that
        // setChartView drew last.
        mLineTooltip.setText(Float.toString(mLineValues.get(entryIndex)));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) Tools.fromDpToPx(35), (int) Tools.fromDpToPx(35));
        // Centres the 35dp square on the entry: where 35dp is 70px and the entry centre is (200,
        // 150), the margins come out as 165 and 115.
        layoutParams.leftMargin = rect.centerX() - layoutParams.width / 2;
        layoutParams.topMargin = rect.centerY() - layoutParams.height / 2;

        mLineTooltip.setLayoutParams(layoutParams);

        // On API 12 and up the tooltip starts transparent at zero scale and grows from its centre
        // with one full turn over 150 ms; older versions show it at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            mLineTooltip.setPivotX(layoutParams.width / 2);
            mLineTooltip.setPivotY(layoutParams.height / 2);
            mLineTooltip.setAlpha(0);
            mLineTooltip.setScaleX(0);
            mLineTooltip.setScaleY(0);

            mLineTooltip.animate().setDuration(150).
                    alpha(1).scaleX(1).scaleY(1).rotation(360).
                    setInterpolator(enterInterpolator);
        }

        mLineChartView.showTooltip(mLineTooltip);
    }

    private void dismissLineTooltip(final int setIndex, final int entryIndex, final Rect rect) {
        // On API 16 and up the tooltip shrinks and fades for 100 ms, and only in the end action is
        // it removed, the field cleared and any replacement shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            mLineTooltip.animate().setDuration(100).scaleX(0).scaleY(0).alpha(0)
                    .setInterpolator(exitInterpolator).withEndAction(new Runnable() {
                @Override
                public void run() {
                    mLineChartView.removeView(mLineTooltip);
                    mLineTooltip = null;
                    if (entryIndex != -1)
                        showLineTooltip(setIndex, entryIndex, rect);
                }
            });
        } else {
            // Older versions remove it at once through the chart and clear the field before any
            // replacement is shown.
            mLineChartView.dismissTooltip(mLineTooltip);
            mLineTooltip = null;
            if (entryIndex != -1)
                showLineTooltip(setIndex, entryIndex, rect);
        }
    }

    private void updateLineChart(float[] array, String[] lineLabel, LineChartView lineChartView) {
        // setStep runs first so that LINE_MAX and step are final before setAxisBorderValues reads
        // them, and reset drops the previous set so redraws do not stack lines.
        setStep();
        lineChartView.reset();
        // A new 0.75dp stroke paint is built on each draw for the full grid.
        mBarGridPaint = new Paint();
        mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
        mBarGridPaint.setStyle(Paint.Style.STROKE);
        mBarGridPaint.setAntiAlias(true);
        mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));
        LineSet dataSet = new LineSet();
        dataSet.addPoints(lineLabel, array);
        dataSet.setDots(true).setDotsColor(getResources().getColor(R.color.cai_btn_read))
                .setDotsRadius(Tools.fromDpToPx(3))
                .setDotsStrokeThickness(Tools.fromDpToPx(3))
                .setDotsStrokeColor(getResources().getColor(R.color.cai_btn_read))
                .setLineColor(getResources().getColor(R.color.cai_btn_read))
                .setLineThickness(Tools.fromDpToPx(3)).beginAt(0).endAt(lineLabel.length);
        lineChartView.addData(dataSet);
        // The axis runs from LINE_MIN to the rounded LINE_MAX with a grid line every step units;
        // both axis lines are hidden, so only the grid and outside labels show.
        lineChartView.setBorderSpacing(0).setAxisBorderValues(LINE_MIN, LINE_MAX, step)
                .setGrid(ChartView.GridType.FULL, mBarGridPaint)
                .setXAxis(false)
                .setYAxis(false)
                .setXLabels(AxisController.LabelPosition.OUTSIDE)
                .setYLabels(AxisController.LabelPosition.OUTSIDE)
                .show();
        // Animates set 0, which is the one set this method adds.
        lineChartView.animateSet(0, new DashAnimation());
    }

    /**
     * Posts the id for browse or forward data; onStart shows the loading dialog, and both the
     * success and failure callbacks close it.
     */
    private void getData(String url) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("id", id);
        finalHttp.post(url, ajaxParams, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                WxStatisActivity.this.showProgressDialog("", "");
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // statusCode is compared as a string; a response without it goes to the else branch.
                JSONObject jsonObject = JSONObject.parseObject(o.toString());
                if ("200".equals(jsonObject.getString("statusCode"))) {//浏览、转发请求成功
                    try {
                        String data = jsonObject.getString("data");
                        JSONObject array = JSONObject.parseObject(data);
                        daylist = array.getJSONArray("daylist");
                        weeklist = array.getJSONArray("weeklist");
                        moonlist = array.getJSONArray("moonlist");
                        // Only the day array is drawn here; week and month stay in the fields for
                        // setChartView.
                        float[] days = new float[daylist.size()];
                        for (int i = 0; i < daylist.size(); i++) {
                            days[i] = Float.parseFloat(daylist.getString(i));
                            // LINE_MAX is not reset here, so it keeps the larger of its current
                            // value, 30 after a tab change, and the day maximum; a decimal entry
                            // throws and is reported by the catch below.
                            int temp_LINE_MAX = Integer.parseInt(daylist.getString(i));
                            if (temp_LINE_MAX > LINE_MAX) {
                                LINE_MAX = temp_LINE_MAX;
                            }
                        }
                        if (LINE_MAX < 30) {
                            LINE_MAX = 30;
                        }
                        // Points mLineChartView at the day chart so tooltips attach to the chart
                        // drawn here.
                        mLineChartView = mListLineChartViews.get(0);
                        String[] mootLable = new String[]{"1", "2", "3", "4"};
                        updateLineChart(days, mootLable, mLineChartView);

                        // The first reply creates and sets the adapter; later replies call
                        // notifyDataSetChanged on the existing one.
                        if (isNew == 0) {
                            isNew = 1;
                            mAdapter = new MyPagerAdapter();
                            mViewPage.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        WxStatisActivity.this.showToast("json err");
                    }
                } else {
                    WxStatisActivity.this.showToast("数据异常" + jsonObject.getString("statusCode"));
                }
                // Closes the dialog after either branch, including after a caught parse error.
                WxStatisActivity.this.closeProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                WxStatisActivity.this.closeProgressDialog();
                WxStatisActivity.this.showToast("请求异常");
            }
        });
    }

    /**
     * One dialog instance, built on first use and reused by every request.
     */
    private LoadingDialog loadingDialog;

    public void showProgressDialog(String title, String message) {
        // Exceptions while building or showing the dialog are printed and swallowed, so the
        // request goes on without it.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, R.drawable.progess_ico);
                loadingDialog.setIndeterminate(true);
                loadingDialog.setCancelable(true);
            }
            loadingDialog.setTitle(title);
            loadingDialog.setMessage(message);
            loadingDialog.setImage(R.drawable.progess_ico);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeProgressDialog() {
        try {
            // Cancels only a dialog that is showing, so a second call, or a call before any dialog
            // exists, does nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the id for new-data statistics, whose reply holds a day, week and month object, each
     * with a hit array and a share array.
     */
    private void getNewAddData(String url) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("id", id);
        finalHttp.post(url, ajaxParams, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                WxStatisActivity.this.showProgressDialog("", "");
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                JSONObject jsonObject = JSONObject.parseObject(o.toString());
                if ("200".equals(jsonObject.getString("statusCode"))) {//新增加请求成功

                    try {
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = JSONObject.parseObject(data);
                        JSONObject daylists = JSONObject.parseObject(jsonObject1.getString("daylist"));
                        // These locals shadow the fields of the same name, so the browse and
                        // forward arrays that setChartView reads are left as they were.
                        JSONObject weeklist = JSONObject.parseObject(jsonObject1.getString("weeklist"));
                        JSONObject moonlist = JSONObject.parseObject(jsonObject1.getString("moonlist"));
                        // Cleared and refilled in day, week, month order, so index 0, 1 and 2
                        // match the pager positions passed to updateLineChartTotal.
                        hitList.clear();
                        shareList.clear();
                        hitList.add(daylists.getJSONArray("hit"));
                        shareList.add(daylists.getJSONArray("share"));

                        hitList.add(weeklist.getJSONArray("hit"));
                        shareList.add(weeklist.getJSONArray("share"));

                        hitList.add(moonlist.getJSONArray("hit"));
                        shareList.add(moonlist.getJSONArray("share"));
                        // Only the day page is drawn now; the other pages are drawn from these
                        // lists when they are instantiated or selected.
                        String[] strMoon = {"1", "2", "3", "4"};
                        updateLineChartTotal(0, strMoon);
                    } catch (Exception e) {
                        WxStatisActivity.this.showToast("json err");
                    }
                } else {
                    WxStatisActivity.this.showToast("数据异常" + jsonObject.getString("statusCode"));
                }
                WxStatisActivity.this.closeProgressDialog();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                WxStatisActivity.this.closeProgressDialog();
                WxStatisActivity.this.showToast("请求异常");
            }
        });
    }

    /**
     * 数据图标
     *
     * @param indexNewAdd 对应的页面位置（日，周，月）
     * @param lineLabel   标签
     */
    private void updateLineChartTotal(int indexNewAdd, String[] lineLabel) {
        // Starting at 30 means the loops below can only raise the top; an index not yet in hitList
        // returns and leaves the chart as it was.
        LINE_MAX = 30;
        if (indexNewAdd >= hitList.size()) {
            return;
        }
        // Both loops update the same LINE_MAX, so the axis fits the taller line: hits 12, 47 and
        // shares 5, 63 give 63, which setStep rounds to 70 with step 5.
        float[] fhis = new float[hitList.get(indexNewAdd).size()];
        int i;
        for (i = 0; i < hitList.get(indexNewAdd).size(); i++) {
            String val = hitList.get(indexNewAdd).getString(i);
            fhis[i] = Float.parseFloat(val);
            int temp_LINE_MAX = Integer.parseInt(val);
            if (temp_LINE_MAX > LINE_MAX) {
                LINE_MAX = temp_LINE_MAX;
            }
        }
        float[] fshare = new float[shareList.get(indexNewAdd).size()];
        for (i = 0; i < shareList.get(indexNewAdd).size(); i++) {//得到两根线的数据中的最大值
            String val = shareList.get(indexNewAdd).getString(i);
            fshare[i] = Float.parseFloat(val);
            int temp_LINE_MAX = Integer.parseInt(val);
            if (temp_LINE_MAX > LINE_MAX) {
                LINE_MAX = temp_LINE_MAX;
            }
        }

        if (LINE_MAX == 0 || LINE_MAX < 30) {
            LINE_MAX = 30;
        }
        // Draws into the chart at the same index as the data, without changing mLineChartView.
        updateLineChartNewAdd(fhis, fshare, lineLabel, mListLineChartViews.get(indexNewAdd));
    }

    /**
     * Same styling as updateLineChart but with two sets: the hit line in the cai_btn_read color
     * first, then the share line in task_green.
     */
    private void updateLineChartNewAdd(float[] hit, float[] share, String[] lineLabel, LineChartView lineChartView) {
        setStep();
        lineChartView.reset();
        mBarGridPaint = new Paint();
        mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
        mBarGridPaint.setStyle(Paint.Style.STROKE);
        mBarGridPaint.setAntiAlias(true);
        mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));
        LineSet dataSet = new LineSet();
        dataSet.addPoints(lineLabel, hit);
        dataSet.setDots(true).setDotsColor(getResources().getColor(R.color.cai_btn_read))
                .setDotsRadius(Tools.fromDpToPx(3))
                .setDotsStrokeThickness(Tools.fromDpToPx(3))
                .setDotsStrokeColor(getResources().getColor(R.color.cai_btn_read))
                .setLineColor(getResources().getColor(R.color.cai_btn_read))
                .setLineThickness(Tools.fromDpToPx(3)).beginAt(0).endAt(lineLabel.length);
        lineChartView.addData(dataSet);//添加第一根线
        LineSet dataSet1 = new LineSet();
        dataSet1.addPoints(lineLabel, share);
        dataSet1.setDots(true).setDotsColor(getResources().getColor(R.color.task_green))
                .setDotsRadius(Tools.fromDpToPx(3))
                .setDotsStrokeThickness(Tools.fromDpToPx(3))
                .setDotsStrokeColor(getResources().getColor(R.color.task_green))
                .setLineColor(getResources().getColor(R.color.task_green))
                .setLineThickness(Tools.fromDpToPx(3)).beginAt(0).endAt(lineLabel.length);
        lineChartView.addData(dataSet1);//添加第二根线
        lineChartView.setBorderSpacing(0).setAxisBorderValues(LINE_MIN, LINE_MAX, step)
                .setGrid(ChartView.GridType.FULL, mBarGridPaint)
                .setXAxis(false)
                .setYAxis(false)
                .setXLabels(AxisController.LabelPosition.OUTSIDE)
                .setYLabels(AxisController.LabelPosition.OUTSIDE)
                .show();
        // Only set 0, the hit line, gets the dash animation; the share line is drawn without it.
        lineChartView.animateSet(0, new DashAnimation());
    }

    /**
     * Y-axis grid spacing passed to setAxisBorderValues. setStep sets it for each chart, and
     * onCheckedChanged and onPageSelected also put it back to 5.
     */
    private int step = 5;

    private void setStep() {
        // Rounds LINE_MAX up to the next multiple of ten, and a value already on a multiple gains
        // a full ten: 63 becomes 70 and 30 becomes 40. It writes the shared field, so a second
        // call without recomputing raises the top again.
        if (LINE_MAX % 10 != 0) {
            int j = 10 - (LINE_MAX % 10);
            LINE_MAX += j;
        } else {
            LINE_MAX += 10;
        }
        // Above 100 the axis is split into five intervals, so 153 becomes 160 with a step of 32.
        // At or below 100 the step is 5, which gives 30 / 5 = 6 grid rows.
        if (LINE_MAX > 100) {
            step = LINE_MAX / 5;
        } else {
            step = 5;
        }
    }
}
