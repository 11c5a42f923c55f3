/*
 * Shows order statistics as three line charts (by time of day, weekday and week of month) on
 * swipeable pages, with a row of tabs above them. onCreate inflates each page, wires its chart to
 * shared click listeners and starts one POST request; the response overwrites the static value
 * arrays and redraws all three charts. The pager, the tabs and the tooltips stay in step through
 * checkNum, which holds the selected page index. A tooltip is shown or replaced by tapping a data
 * point, and dismissed by tapping elsewhere on the chart.
 */
package activity.sps.com.sps.activity.shop.statistic;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.view.LoadingDialog;

import android.animation.TimeInterpolator;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderStaticActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView day_txt, week_txt, month_txt;
	View day_statis, week_statis, month_statis;
	private LineChartView lineChartViewp, lineChartViewo, lineChartViewb;
	private Paint mBarGridPaint;
	private ViewPager mViewPager;
	private TextView mLineTooltip;
	private static final int LINE_MAX = 200, LINE_MIN = 0, LINE_AVERAGE = 20;
	/**
	 * The label arrays set each chart's point count (6, 7 and 4), and the server response is
	 * accepted only when a list has exactly that many values.
	 */
	private static final String lineLabels[] = { "4:00", "8:00", "12:00",
			"16:00", "20:00", "24:00" };
	/**
	 * The value arrays are static, so a new instance of this screen first draws the values from
	 * the last successful fetch in the same process, or zeros.
	 */
	private static float lineValues[] = { 0, 0, 0, 0, 0, 0 };
	private static final String lineLabels_week[] = { "周一", "周二", "周三", "周四",
			"周五", "周六", "周日" };
	private static float lineValues_week[] = { 0, 0, 0, 0, 0, 0, 0 };
	private static final String lineLabels_month[] = { "第一周", "第二周", "第三周",
			"第四周", };
	private static float lineValues_month[] = { 0, 0, 0, 0 };
	private ArrayList<View> mViews;
	/**
	 * Holds the charts in pager order (day 0, week 1, month 2), so that lineList.get(checkNum) is
	 * always the chart on the visible page.
	 */
	private List<LineChartView> lineList = new ArrayList<LineChartView>();
	/**
	 * Set only by onPageSelected and read by the tooltip code to pick both the chart and the value
	 * array.
	 */
	private int checkNum = 0;
	private final TimeInterpolator enterInterpolator = new DecelerateInterpolator(
			1.5f);
	private final TimeInterpolator exitInterpolator = new AccelerateInterpolator();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_home_static);
		day_txt = (TextView) findViewById(R.id.day_txt);
		week_txt = (TextView) findViewById(R.id.week_txt);
		month_txt = (TextView) findViewById(R.id.month_txt);
		day_txt.setOnClickListener(this);
		week_txt.setOnClickListener(this);
		month_txt.setOnClickListener(this);
		// Only the text colour is set here, because the backgrounds are set in initView on every
		// resume.
		day_txt.setTextColor(getResources().getColor(R.color.login_btn_txt_color));
		// The pages are inflated without a parent because MyPagerAdapter attaches them to the
		// pager itself.
		day_statis = LinearLayout.inflate(this, R.layout.day_statis, null);
		week_statis = LinearLayout.inflate(this, R.layout.week_statis, null);
		month_statis = LinearLayout.inflate(this, R.layout.month_statis, null);
		lineChartViewp = (LineChartView) day_statis
				.findViewById(R.id.day_linechart);
		lineChartViewp.setOnEntryClickListener(lineEntryListener);
		lineChartViewp.setOnClickListener(lineClickListener);
		lineList.add(lineChartViewp);

		lineChartViewo = (LineChartView) week_statis
				.findViewById(R.id.week_linechart);
		lineChartViewo.setOnEntryClickListener(lineEntryListener);
		lineChartViewo.setOnClickListener(lineClickListener);
		lineList.add(lineChartViewo);

		lineChartViewb = (LineChartView) month_statis
				.findViewById(R.id.month_linechart);
		lineChartViewb.setOnEntryClickListener(lineEntryListener);
		lineChartViewb.setOnClickListener(lineClickListener);
		lineList.add(lineChartViewb);
		// iniVariable needs the three page views inflated above, and getStatis only starts an
		// asynchronous request, so the charts first show whatever the static arrays hold.
		iniVariable();
		getStatis();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.day_txt:
			day_txt.setBackgroundResource(R.drawable.statis_shape_day_c);
			week_txt.setBackgroundResource(R.color.statis_check);
			month_txt.setBackgroundResource(R.drawable.statis_shape_month);
			// The tab backgrounds are set here, but the text colours change only in
			// onPageSelected, which the pager calls when the current item actually changes.
			mViewPager.setCurrentItem(0);
			break;
		case R.id.week_txt:
			day_txt.setBackgroundResource(R.drawable.statis_shape_day);
			week_txt.setBackgroundResource(R.color.gray_white);
			month_txt.setBackgroundResource(R.drawable.statis_shape_month);
			mViewPager.setCurrentItem(1);
			break;

		case R.id.month_txt:
			day_txt.setBackgroundResource(R.drawable.statis_shape_day);
			week_txt.setBackgroundResource(R.color.statis_check);
			month_txt.setBackgroundResource(R.drawable.statis_shape_month_c);
			mViewPager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * Returns to the day page and redraws every chart from the current static arrays, so each
	 * resume shows the latest fetched values.
	 */
	private void initView() {
		mViewPager.setCurrentItem(0);
		day_txt.setBackgroundResource(R.drawable.statis_shape_day_c);
		week_txt.setBackgroundResource(R.color.statis_check);
		month_txt.setBackgroundResource(R.drawable.statis_shape_month);
		updateLineChart();
		updateLineCharto();
		updateLineChartb();
	}

	private void iniVariable() {
		mViewPager = (ViewPager) findViewById(R.id.statis_pager);
		mViews = new ArrayList<View>();
		mViews.add(day_statis);
		mViews.add(week_statis);
		mViews.add(month_statis);
		// The adapter reads mViews, so the list must be filled before it is set.
		mViewPager.setAdapter(new MyPagerAdapter());
		mViewPager
				.setOnPageChangeListener(new MyPagerOnPageChangeListener());

	}

	/**
	 * initView runs on every resume, so leaving the screen and coming back always resets it to the
	 * day tab.
	 */
	@Override
	protected void onResume() {
		initView();
		super.onResume();
	}

	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Both swipes and tab clicks end here, which makes this the single place that sets the tab
		 * text colours and checkNum.
		 */
		@Override
		public void onPageSelected(int position) {

			switch (position) {
			case 0:
				day_txt.setBackgroundResource(R.drawable.statis_shape_day_c);
				week_txt.setBackgroundResource(R.color.statis_check);
				month_txt.setBackgroundResource(R.drawable.statis_shape_month);
				
				day_txt.setTextColor(getResources().getColor(
						R.color.login_btn_txt_color));
				week_txt.setTextColor(getResources().getColor(R.color.black));
				month_txt.setTextColor(getResources().getColor(R.color.black));
				break;
			case 1:
				day_txt.setBackgroundResource(R.drawable.statis_shape_day);
				week_txt.setBackgroundResource(R.color.white);
				month_txt.setBackgroundResource(R.drawable.statis_shape_month);
				
				day_txt.setTextColor(getResources().getColor(R.color.black));
				week_txt.setTextColor(getResources().getColor(
						R.color.login_btn_txt_color));
				month_txt.setTextColor(getResources().getColor(R.color.black));
				break;
			case 2:
				day_txt.setBackgroundResource(R.drawable.statis_shape_day);
				week_txt.setBackgroundResource(R.color.statis_check);
				month_txt.setBackgroundResource(R.drawable.statis_shape_month_c);
				
				day_txt.setTextColor(getResources().getColor(R.color.black));
				week_txt.setTextColor(getResources().getColor(R.color.black));
				month_txt.setTextColor(getResources().getColor(
						R.color.login_btn_txt_color));
				break;

			}
			checkNum = position;
		}
	}

	/**
	 * Serves the three prebuilt page views from mViews and keeps no other state, so saveState
	 * returns null and restoreState does nothing.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));// 删除页卡
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mViews.size();// 返回页卡的数量
		}

		/**
		 * The pager may create a page again after it has destroyed it, so its chart is rebuilt
		 * each time from the current values. The view itself is returned as the page key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position)); // 添加页卡
			switch (position) {
			case 0:
				updateLineChart();
				break;
			case 1:
				updateLineCharto();
				break;
			case 2:
				updateLineChartb();
				break;

			}
			return mViews.get(position);
		}

		/**
		 * An identity check is enough because instantiateItem returns the page view itself as the
		 * key.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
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
	 * Sends the four stored session values, with statType "order", in one POST request. The
	 * callback swaps in the parsed lists and redraws.
	 */
	private void getStatis() {
		// Keys that were never stored are sent as null.
		SharedPreferences preferences = getSharedPreferences("SPS",
				MODE_PRIVATE);
		String uid = preferences.getString("uid", null);
		String ticket = preferences.getString("ticket", null);
		String token = preferences.getString("token", null);
		String cid = preferences.getString("cid", null);
		AjaxParams params = new AjaxParams();
		params.put("uid", uid);
		params.put("ticket", ticket);
		params.put("token", token);
		params.put("cid", cid);
		params.put("statType", "order");
		FinalHttp fh = new FinalHttp();
		fh.post("https://api.shop.example/Api/Wstore/stat/", params,
				new AjaxCallBack<Object>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						closeProgressDialog();
						Toast.makeText(OrderStaticActivity.this, "服务器异常", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						String data = t.toString();
						try {
							JSONObject jo = new JSONObject(data);
							JSONObject statis = jo.getJSONObject("data");
							JSONArray days = statis.getJSONArray("dayList");
							float[] dayf = new float[days.length()];

							for (int i = 0; i < days.length(); i++) {
								// Each entry is read as a string and then parsed, so both JSON
								// numbers and numeric strings are accepted.
								dayf[i] = Float.parseFloat(days.getString(i));
							}
							// A list of the wrong length is ignored and the old values are kept,
							// so labels and values stay the same length and tooltip indexes stay
							// in range.
							if (dayf.length == 6)
								lineValues = dayf;
							JSONArray weeks = statis.getJSONArray("weekList");
							float[] weekf = new float[weeks.length()];
							for (int i = 0; i < weeks.length(); i++) {
								weekf[i] = Float.parseFloat(weeks.getString(i));
							}
							if (weekf.length == 7)
								lineValues_week = weekf;
							JSONArray months = statis.getJSONArray("monthList");
							float[] monthf = new float[months.length()];
							for (int i = 0; i < months.length(); i++) {
								monthf[i] = Float.parseFloat(months
										.getString(i));
							}
							if (monthf.length == 4)
								lineValues_month = monthf;
							// If parsing fails part way, the arrays replaced so far stay replaced
							// but are not drawn until the next redraw from onResume or page
							// creation.
							updateLineChart();
							updateLineCharto();
							updateLineChartb();
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							// The dialog is closed on every outcome: after success, after a parse
							// error here, and in onFailure.
							closeProgressDialog();
						}
					}
				});

	}

	/**
	 * Creates the dialog on first use and reuses it afterwards, updating its title, message and
	 * image on each call.
	 */
	public void showProgressDialog(String title, String message) {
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

	@Override
	protected void onStop() {
		super.onStop();
		if (loadingDialog != null)
			closeProgressDialog();
	}

	/**
	 * Cancels the dialog only if it exists and is showing, so calling this more than once is
	 * harmless.
	 */
	public void closeProgressDialog() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * mLineTooltip doubles as the toggle state: null means no tooltip is shown. When a tooltip is
	 * already shown, a tap on a point dismisses it and then reopens it at the tapped entry.
	 */
	private OnEntryClickListener lineEntryListener = new OnEntryClickListener() {
		@Override
		public void onClick(int setIndex, int entryIndex, Rect rect) {
			if (mLineTooltip == null)
				showLineTooltip(setIndex, entryIndex, rect);
			else
				dismissLineTooltip(setIndex, entryIndex, rect);
		}
	};

	/**
	 * Passes -1 as the entry index, which dismissLineTooltip takes as the signal not to open a new
	 * tooltip.
	 */
	private View.OnClickListener lineClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mLineTooltip != null)
				dismissLineTooltip(-1, -1, null);
		}
	};

	/**
	 * Builds a fresh tooltip for an entry of the visible chart. It is centred on the tapped
	 * point's rect and shows the value from the array that matches checkNum.
	 */
	private void showLineTooltip(int setIndex, int entryIndex, Rect rect) {

		mLineTooltip = (TextView) getLayoutInflater().inflate(
				R.layout.circular_tooltip, null);
		switch (checkNum) {
		case 0:
			// The cast truncates the value, so 12.7 is shown as "12".
			mLineTooltip.setText(Integer.toString((int) lineValues[entryIndex]));
			break;
		case 1:
			mLineTooltip.setText(Integer.toString((int) lineValues_week[entryIndex]));
			break;
		case 2:
			mLineTooltip.setText(Integer.toString((int) lineValues_month[entryIndex]));
			break;
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(int) Tools.fromDpToPx(35), (int) Tools.fromDpToPx(35));
		// Centres the 35dp square on the point. For example, at a density of 2 the square is 70px,
		// so a point with centerX 200 gives leftMargin 200 - 35 = 165.
		layoutParams.leftMargin = rect.centerX() - layoutParams.width / 2;
		layoutParams.topMargin = rect.centerY() - layoutParams.height / 2;
		mLineTooltip.setLayoutParams(layoutParams);

		// On API 12 and above the tooltip starts invisible at zero scale and grows from its centre
		// with a full turn over 150ms. Older versions show it at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			mLineTooltip.setPivotX(layoutParams.width / 2);
			mLineTooltip.setPivotY(layoutParams.height / 2);
			mLineTooltip.setAlpha(0);
			mLineTooltip.setScaleX(0);
			mLineTooltip.setScaleY(0);
			mLineTooltip.animate().setDuration(150).alpha(1).scaleX(1)
					.scaleY(1).rotation(360).setInterpolator(enterInterpolator);
		}

		lineList.get(checkNum).showTooltip(mLineTooltip);
	}

	/**
	 * Removes the current tooltip and clears mLineTooltip. When entryIndex is not -1 it then opens
	 * a new tooltip at the given entry.
	 */
	private void dismissLineTooltip(final int setIndex, final int entryIndex,
			final Rect rect) {

		// On API 16 and above, removal and the optional reopen wait until the 100ms
		// shrink-and-fade ends, so mLineTooltip stays non-null during the animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mLineTooltip.animate().setDuration(100).scaleX(0).scaleY(0)
					.alpha(0).setInterpolator(exitInterpolator)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							lineList.get(checkNum).removeView(mLineTooltip);
							mLineTooltip = null;
							if (entryIndex != -1)
								showLineTooltip(setIndex, entryIndex, rect);
						}
					});
		} else {
			lineList.get(checkNum).dismissTooltip(mLineTooltip);
			mLineTooltip = null;
			if (entryIndex != -1)
				showLineTooltip(setIndex, entryIndex, rect);
		}
	}

	/**
	 * Rebuilds the day chart from lineValues: it clears the old data, adds one dotted line set,
	 * picks the Y range from the largest value and plays a dash animation.
	 */
	private void updateLineChart() {

		// reset drops the previously added set. Without it each redraw would add another line set.
		lineChartViewp.reset();
		// mBarGridPaint is shared by all three chart builders and is replaced on each call. Each
		// chart keeps the paint it was given.
		mBarGridPaint = new Paint();
		mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
		mBarGridPaint.setStyle(Paint.Style.STROKE);
		mBarGridPaint.setAntiAlias(true);
		mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));

		LineSet dataSet = new LineSet();
		dataSet.addPoints(lineLabels, lineValues);

		dataSet.setDots(true).setDotsColor(
				getResources().getColor(R.color.cai_btn_read));
		dataSet.setDotsRadius(Tools.fromDpToPx(3))
				.setDotsStrokeThickness(Tools.fromDpToPx(2))
				.setDotsStrokeColor(
						getResources().getColor(R.color.cai_btn_read));
		// beginAt(0) and endAt(length) draw the line across every point.
		dataSet.setLineColor(getResources().getColor(R.color.cai_btn_read))
				.setLineThickness(Tools.fromDpToPx(3)).beginAt(0)
				.endAt(lineLabels.length);

		lineChartViewp.addData(dataSet);
		// The top of the Y axis comes from the values. The largest value decides the
		// top. For example, {10, 120, 30, 0, 0, 0} gives 0..200 in steps of 10, {10, 250, 30, 0, 0, 0}
		// 0..400 in steps of 10, {1200, 450, 0, 0, 0, 0} 0..2000 in steps of 200, and all values
		// below 51 give 0..50 in steps of 10.
		int NUM = 50, avgNum = 10;
		for (int i = 0; i < lineValues.length; i++) {
			// The NUM < 1000 check keeps a range already raised to thousands by an earlier value
			// from being lowered again. A negative value matches neither branch and leaves the
			// range unchanged.
			if (lineValues[i] >= 51 && lineValues[i] < 400 && NUM < 1000) {
				NUM = Math.max(NUM, lineValues[i] > 200 ? 400 : 200);
			} else if (lineValues[i] >= 400) {
				// Rounds up to the next whole thousand. For example, 1200 becomes ceil(1.2) * 1000
				// = 2000, and 400 becomes 1000 with steps of 100.
				NUM = Math.max(NUM, (int) Math.ceil(lineValues[i] / 1000) * 1000);
				avgNum = NUM / 10;
			}
		}

		lineChartViewp.setBorderSpacing(0).setAxisBorderValues(LINE_MIN, NUM, avgNum)
				.setGrid(ChartView.GridType.FULL, mBarGridPaint).setXAxis(false)
				.setYAxis(false)
				.setXLabels(AxisController.LabelPosition.OUTSIDE)
				.setYLabels(AxisController.LabelPosition.OUTSIDE).show();

		// Index 0 is the only set, because reset cleared the chart before addData.
		lineChartViewp.animateSet(0, new DashAnimation());
	}

	/**
	 * Does the same as updateLineChart for the week chart, using the seven weekday labels and
	 * lineValues_week.
	 */
	private void updateLineCharto() {

		lineChartViewo.reset();
		mBarGridPaint = new Paint();
		mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
		mBarGridPaint.setStyle(Paint.Style.STROKE);
		mBarGridPaint.setAntiAlias(true);
		mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));

		LineSet dataSet = new LineSet();
		dataSet.addPoints(lineLabels_week, lineValues_week);

		dataSet.setDots(true).setDotsColor(
				getResources().getColor(R.color.cai_btn_read));
		dataSet.setDotsRadius(Tools.fromDpToPx(3))
				.setDotsStrokeThickness(Tools.fromDpToPx(2))
				.setDotsStrokeColor(
						getResources().getColor(R.color.cai_btn_read));
		dataSet.setLineColor(getResources().getColor(R.color.cai_btn_read))
				.setLineThickness(Tools.fromDpToPx(3)).beginAt(0)
				.endAt(lineLabels_week.length);

		lineChartViewo.addData(dataSet);
		// Uses the same Y range rules as the day chart. For example, {0, 60, 0, 0, 0, 0, 0} gives
		// 0..200 in steps of 10.
		int NUM = 50, avgNum = 10;
		for (int i = 0; i < lineValues_week.length; i++) {
			if (lineValues_week[i] >= 51 && lineValues_week[i] < 400 && NUM < 1000) {
				NUM = Math.max(NUM, lineValues_week[i] > 200 ? 400 : 200);
			} else if (lineValues_week[i] >= 400) {
				NUM = Math.max(NUM, (int) Math.ceil(lineValues_week[i] / 1000) * 1000);
				avgNum = NUM / 10;
			}
		}

		lineChartViewo.setBorderSpacing(0).setAxisBorderValues(LINE_MIN, NUM, avgNum)
				.setGrid(ChartView.GridType.FULL, mBarGridPaint).setXAxis(false)
				.setYAxis(false)
				.setXLabels(AxisController.LabelPosition.OUTSIDE)
				.setYLabels(AxisController.LabelPosition.OUTSIDE).show();

		lineChartViewo.animateSet(0, new DashAnimation());
	}

	/**
	 * Does the same as updateLineChart for the month chart, using the four week labels and
	 * lineValues_month.
	 */
	private void updateLineChartb() {

		lineChartViewb.reset();
		mBarGridPaint = new Paint();
		mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
		mBarGridPaint.setStyle(Paint.Style.STROKE);
		mBarGridPaint.setAntiAlias(true);
		mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));

		LineSet dataSet = new LineSet();
		dataSet.addPoints(lineLabels_month, lineValues_month);

		dataSet.setDots(true).setDotsColor(
				getResources().getColor(R.color.cai_btn_read));
		dataSet.setDotsRadius(Tools.fromDpToPx(3))
				.setDotsStrokeThickness(Tools.fromDpToPx(2))
				.setDotsStrokeColor(
						getResources().getColor(R.color.cai_btn_read));
		dataSet.setLineColor(getResources().getColor(R.color.cai_btn_read))
				.setLineThickness(Tools.fromDpToPx(3)).beginAt(0)
				.endAt(lineLabels_month.length);

		lineChartViewb.addData(dataSet);
		// As in the day and week charts, the largest month value decides the top. For
		// example, {10, 80, 30, 0} gives 0..400 in steps of 20.
		int NUM = 50, avgNum = 10;
		for (int i = 0; i < lineValues_month.length; i++) {
			// Unlike the day and week charts, any value from 51 to 399 sets 0..400 in steps of 20.
			// There is no 200 tier here.
			if (lineValues_month[i] >= 51 && lineValues_month[i] < 400 && NUM < 1000) {
				NUM = 400;
				avgNum = 20;
			} else if (lineValues_month[i] >= 400) {
				NUM = Math.max(NUM, (int) Math.ceil(lineValues_month[i] / 1000) * 1000);
				avgNum = NUM / 10;
			}
		}

		lineChartViewb.setBorderSpacing(0).setAxisBorderValues(LINE_MIN, NUM, avgNum)
				.setGrid(ChartView.GridType.FULL, mBarGridPaint).setXAxis(false)
				.setYAxis(false)
				.setXLabels(AxisController.LabelPosition.OUTSIDE)
				.setYLabels(AxisController.LabelPosition.OUTSIDE).show();

		// Restarts the dash animation on every rebuild, including rebuilds caused by onResume and
		// by page creation.
		lineChartViewb.animateSet(0, new DashAnimation());
	}
}
