/*
 * Shows three line charts of daily, weekly and monthly visit counts in a three-page ViewPager,
 * with three tab labels kept in step with the current page. onCreate inflates the pages, wires the
 * chart listeners and starts one POST request. On success, that request replaces the static value
 * arrays and redraws every chart. The charts are also redrawn from those arrays when the activity
 * resumes and when the pager creates a page. The current page index in checkNum picks both the
 * value array and the chart used by the tap-to-show value tooltip.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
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

public class ProductStaticActivity extends BaseActivity implements OnClickListener {
	private TextView day_txt, week_txt, month_txt;
	private LineChartView lineChartViewp;//日
	private LineChartView lineChartViewo; //周
	private LineChartView lineChartViewb; //月

	/**
	 * Filled in onCreate in day, week, month order, so an index here equals the pager position and
	 * checkNum.
	 */
	private List<LineChartView> lineList = new ArrayList<LineChartView>();
	private Paint mBarGridPaint;

	private ViewPager mViewPager;
	private ArrayList<View> mViews;
	/**
	 * Set only in onPageSelected and read by the tooltip code to choose which value array and
	 * which chart to use.
	 */
	private int checkNum = 0;// 用于记录当前选适配器的哪个单项，默认为0
	View day_statis;
	View week_statis;
	View month_statis;
	//下面是折线显示时点击提示框的属性

	private static final int LINE_MAX = 200;
	private static final int LINE_MIN = 0;
	private static final int LINE_AVERAGE = 20;

	private final TimeInterpolator enterInterpolator = new DecelerateInterpolator(1.5f);

	private final TimeInterpolator exitInterpolator = new AccelerateInterpolator();

	/**
	 * Null whenever no tooltip is on screen; the click listeners use this to decide between
	 * showing and dismissing.
	 */
	private TextView mLineTooltip;
	private static final String[] lineLabels = { "4:00", "8:00", "12:00",
			"16:00", "20:00", "24:00" };

	/**
	 * Static, so the values outlive this activity instance. They stay all zero until a response
	 * arrives, and their length must match lineLabels because the two are paired point by point.
	 */
	private static float[] lineValues = { 0, 0, 0, 0, 0, 0 };

	private static final String[] lineLabels_week = {"周一","周二","周三","周四","周五","周六","周日"};
			 /**
			  * Only replaced by a seven-element array, so it stays aligned with the seven week
			  * labels.
			  */
			 private static float[] lineValues_week = { 0, 0, 0, 0, 0, 0
			 , 0};

	private static final String[] lineLabels_month = {"第一周", "第二周", "第三周", "第四周"};
			/**
			 * Only replaced by a four-element array, matching the four month labels that also
			 * bound the month scale loop.
			 */
			private static float[] lineValues_month = { 0,0,0,0};
	
	/**
	 * Pages are inflated once here and kept for the activity's life. The pager adapter re-adds
	 * these same views rather than inflating new ones.
	 */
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
		day_txt.setTextColor(getResources().getColor(R.color.login_btn_txt_color));
		day_statis = LinearLayout.inflate(this, R.layout.day_statis, null);
		week_statis = LinearLayout.inflate(this, R.layout.week_statis, null);
		month_statis = LinearLayout.inflate(this, R.layout.month_statis, null);

		lineChartViewp = (LineChartView) day_statis.findViewById(R.id.day_linechart);
		lineChartViewp.setOnEntryClickListener(lineEntryListener);
		lineChartViewp.setOnClickListener(lineClickListener);
		lineList.add(lineChartViewp);

		lineChartViewo = (LineChartView) week_statis.findViewById(R.id.week_linechart);
		lineChartViewo.setOnEntryClickListener(lineEntryListener);
		lineChartViewo.setOnClickListener(lineClickListener);
		lineList.add(lineChartViewo);

		lineChartViewb = (LineChartView) month_statis.findViewById(R.id.month_linechart);
		lineChartViewb.setOnEntryClickListener(lineEntryListener);
		lineChartViewb.setOnClickListener(lineClickListener);
		lineList.add(lineChartViewb);
		// The pager must exist before onResume, which calls initView and uses mViewPager.
		iniVariable();
		getStatis();
	}
	
	/**
	 * 读取流量统计数据
	 */
	private void getStatis() {
		// Any missing key is sent as a null parameter.
		SharedPreferences sps = this.getSharedPreferences("SPS", MODE_PRIVATE);
		String uid = sps.getString("uid", null);
		String ticket = sps.getString("ticket", null);
		String token = sps.getString("token", null);
		String cid = sps.getString("cid", null);

		// Session values come from the private "SPS" preferences; statType "visit" selects the
		// kind of statistics requested.
		AjaxParams params = new AjaxParams();
		params.put("uid", uid);
		params.put("ticket", ticket);
		params.put("token", token);
		params.put("cid", cid);
		params.put("statType", "visit");

		FinalHttp fh = new FinalHttp();
		fh.post("https://api.shop.example/Api/Wstore/stat/", params, new AjaxCallBack<Object>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				//表示访问网络出现异常
				closeProgressDialog();
				Toast.makeText(ProductStaticActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object obj) {
				super.onSuccess(obj);
				String res = obj.toString();
				try {
					// Expects an object with a "data" member holding dayList, weekList and
					// monthList arrays. Each element is read as a string and parsed as a float.
					JSONObject jsonResObj = new JSONObject(res);
						JSONObject jsonObj = jsonResObj.getJSONObject("data");
					JSONArray day_data = jsonObj.getJSONArray("dayList");
					float[] dayf=new float[day_data.length()];
					for(int i=0;i<day_data.length();i++){
						dayf[i]=Float.parseFloat(day_data.getString(i));
					}
					// A list of the wrong length is ignored and the earlier values stay, because
					// labels and values are paired by index.
					if(dayf.length==6){
					lineValues = dayf;
					}
				    JSONArray week_data = jsonObj.getJSONArray("weekList");
				    float[] weekf=new float[week_data.length()];
				    for(int i=0;i<week_data.length();i++){
				    	weekf[i]=Float.parseFloat(week_data.getString(i));
				    }
				    if(weekf.length==7){
				    lineValues_week = weekf;
				    }
				    JSONArray month_data = jsonObj.getJSONArray("monthList");
				    float[] monthf=new float[month_data.length()];
				    for(int i=0;i<month_data.length();i++){
				    	monthf[i]=Float.parseFloat(month_data.getString(i));
				    }
				    if(monthf.length==4){
				    lineValues_month = monthf;
				    }
				   
					// Redraws all three charts, not just the visible one, so switching pages later
					// shows the new numbers.
					updateLineChart();//日
				    updateLineCharto();//周
					updateLineChartb();//月
				} catch (JSONException e) {
					e.printStackTrace();
				}finally{
					closeProgressDialog();
				}
			}
		});
	}

	/**
	 * The dialog is created once on first use; later calls only update its title, message and
	 * image before showing it again.
	 */
	public void showProgressDialog(String title, String message) {
		try {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this,R.drawable.progess_ico);
				loadingDialog.setIndeterminate(true);
				loadingDialog.setCancelable(true);
			}
			loadingDialog.setTitle(title);
			loadingDialog.setMessage(message);
			loadingDialog.setImage(R.drawable.progess_ico);
			loadingDialog.show();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (loadingDialog != null) {
			closeProgressDialog();
		}
	}

	public void closeProgressDialog() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
		} catch (Exception excpetion) {
			excpetion.printStackTrace();
		}
	}

	/**
	 * Tab clicks only move the pager. onPageSelected then restyles the tabs, sets text colours and
	 * updates checkNum.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.day_txt:
			day_txt.setBackgroundResource(R.drawable.statis_shape_day_c);
			week_txt.setBackgroundResource(R.color.statis_check);
			month_txt.setBackgroundResource(R.drawable.statis_shape_month);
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
		default:
			break;
		}
	}

	/**
	 * Runs on every resume. It returns to the day page, resets tab backgrounds and redraws all
	 * three charts from the current arrays, which replays their dash animations.
	 */
	private void initView() {

		mViewPager.setCurrentItem(0);
		// 设置背景颜色
		day_txt.setBackgroundResource(R.drawable.statis_shape_day_c);
		week_txt.setBackgroundResource(R.color.statis_check);
		month_txt.setBackgroundResource(R.drawable.statis_shape_month);
		updateLineChart();
		updateLineCharto();
		updateLineChartb();
	}

	/**
	 * mViews holds the pages in day, week, month order; this order is what makes positions 0, 1
	 * and 2 line up with lineList and the tabs.
	 */
	private void iniVariable() {
		// 找到ViewPager对象
		mViewPager = (ViewPager) findViewById(R.id.statis_pager);

		// 准备数据
		mViews = new ArrayList<View>();
		mViews.add(day_statis);
		mViews.add(week_statis);
		mViews.add(month_statis);

		// 为mViewPager添加适配器
		mViewPager.setAdapter(new MyPagerAdapter());
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}

	/**
	 * initView runs before super.onResume, so each return to the activity redraws the charts from
	 * whatever the arrays hold.
	 */
	@Override
	protected void onResume() {
		initView();
		super.onResume();
	}

	/**
	 * Serves the three pre-inflated views. Each view is its own key object, which is why
	 * isViewFromObject compares by identity.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Only detaches the view; it stays in mViews and is added back by a later instantiateItem.
		 */
		@Override
		public void destroyItem(View container, int position, Object o) {
			((ViewPager) container).removeView(mViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getCount() {
			// 页卡数
			return mViews.size();
		}

		/**
		 * Each time a page is attached, its chart is redrawn, so the dash animation plays again
		 * when a page is rebuilt.
		 */
		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(mViews.get(position));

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
			default:
				break;
			}
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		/**
		 * No pager state is saved, so nothing is restored into restoreState.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}
	}

	private class MyPagerOnPageChangeListener implements
			OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Fires on swipes and on tab-driven setCurrentItem calls. It styles the selected tab with
		 * the highlight text colour and the others in black.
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
				month_txt.setTextColor(getResources().getColor(R.color.login_btn_txt_color));
				break;
			default:
				break;
			}
			// Updated last, after styling; showLineTooltip and dismissLineTooltip read it to find
			// the active chart.
			checkNum = position;
		}

	}
	
	private void getData() {
	}
	
	/**
	 * A tap on a point shows its tooltip when none is open. Otherwise it dismisses the open one
	 * and passes the tapped point along so dismissLineTooltip can show that point's tooltip
	 * afterwards.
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
	 * A tap on the chart outside any point dismisses an open tooltip. The -1 entry index tells
	 * dismissLineTooltip not to open a new one.
	 */
	private OnClickListener lineClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (mLineTooltip != null) {
				dismissLineTooltip(-1, -1, null);
			}
		}
	};

	/**
	 * The text is the tapped value truncated to an int, for example 37.8 shows as 37; entryIndex
	 * indexes the array for the current page.
	 */
	private void showLineTooltip(int setIndex, int entryIndex, Rect rect) {

		mLineTooltip = (TextView) getLayoutInflater().inflate(
				R.layout.circular_tooltip, null);
		switch (checkNum) {
		case 0:
			mLineTooltip.setText(Integer.toString((int) lineValues[entryIndex]));
			break;
		case 1:
			mLineTooltip.setText(Integer
					.toString((int) lineValues_week[entryIndex]));
			break;
		case 2:
			mLineTooltip.setText(Integer
					.toString((int) lineValues_month[entryIndex]));
			break;
		default:
			break;
		}
		
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				(int) Tools.fromDpToPx(35), (int) Tools.fromDpToPx(35));

		// Centres the 35dp square on the tapped point: for a rect centred at x = 200px with a 70px
		// width, leftMargin becomes 165.
		layoutParams.leftMargin = rect.centerX() - layoutParams.width / 2;
		layoutParams.topMargin = rect.centerY() - layoutParams.height / 2;

		mLineTooltip.setLayoutParams(layoutParams);

		// On older platforms the tooltip simply appears with no scale, fade or spin animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			mLineTooltip.setPivotX(layoutParams.width / 2);
			mLineTooltip.setPivotY(layoutParams.height / 2);

			mLineTooltip.setAlpha(0);
			mLineTooltip.setScaleX(0);
			mLineTooltip.setScaleY(0);

			mLineTooltip.animate().setDuration(150).alpha(1).scaleX(1)
					.scaleY(1).rotation(360.0f)
					.setInterpolator(enterInterpolator);
		}

		// The tooltip is added to the chart for the current page, the same one dismissLineTooltip
		// later removes it from.
		lineList.get(checkNum).showTooltip(mLineTooltip);
	}

	/**
	 * setIndex, entryIndex and rect describe a point to show once the old tooltip is gone, or
	 * entryIndex is -1 for none.
	 */
	private void dismissLineTooltip(final int setIndex, final int entryIndex,
			final Rect rect) {

		// mLineTooltip is cleared only when the exit animation ends. Until then a second tap still
		// sees a tooltip and starts another dismissal.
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
			// Without withEndAction, the chart's own dismissTooltip is used and the field is
			// cleared at once.
			lineList.get(checkNum).dismissTooltip(mLineTooltip);
			mLineTooltip = null;
			if (entryIndex != -1)
				showLineTooltip(setIndex, entryIndex, rect);
		}

	}

	/**
	 * Draws the day chart from lineLabels and lineValues. The chart is reset first so repeated
	 * calls replace the single data set instead of adding more.
	 */
	private void updateLineChart() {
		
		lineChartViewp.reset();
		//Paint
		mBarGridPaint = new Paint();
		mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
		mBarGridPaint.setStyle(Paint.Style.STROKE);
		mBarGridPaint.setAntiAlias(true);
		mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));
		
		LineSet dataSet = new LineSet();
		// Six labels from 4:00 to 24:00 pair with the six day values; endAt(6) draws all of them.
		dataSet.addPoints(lineLabels, lineValues);
		dataSet.setDots(true)
				.setDotsColor(
						getResources().getColor(R.color.cai_btn_read))
				.setDotsRadius(Tools.fromDpToPx(3))
				.setDotsStrokeThickness(Tools.fromDpToPx(2))
				.setDotsStrokeColor(
						getResources().getColor(R.color.cai_btn_read))
						.setLineColor(
								getResources().getColor(R.color.cai_btn_read)) //折线颜色
				.setLineThickness(Tools.fromDpToPx(3)).beginAt(0)
				.endAt(lineLabels.length);
		lineChartViewp.addData(dataSet);
		
		int NUM = 50;
		int avgNum = 10;
		// Values up to 50 keep the axis at 0–50 in steps of 10; a value from 51 to 200 sets 0–200
		// and one from 201 to 399 sets 0–400, in steps of 20; 400 or more sets the next thousand
		// up (0–1000 for 400 to 1000) in steps of a tenth of it. Each entry is checked in turn,
		// and a later, smaller value does not lower the scale.
		for (int i = 0; i < lineValues.length; ++i) {
			// For example, {30, 250, 80} gives 0–400 in steps of 20: 250 raises NUM to 400 and 80
			// keeps it there through Math.max.
			if (lineValues[i] >= 51 && lineValues[i] < 400 && NUM < 1000) { //Y轴坐标
				NUM = Math.max(NUM, lineValues[i] > 200 ? 400 : 200);
				avgNum = 20;
			} else if (lineValues[i] >= 400) { //Y轴坐标
				NUM = Math.max(NUM, (int) Math.ceil(lineValues[i] / 1000) * 1000);
				avgNum = NUM / 10;
			}
		}

		lineChartViewp.setBorderSpacing(0)
				.setAxisBorderValues(LINE_MIN, NUM, avgNum)
				.setGrid(ChartView.GridType.FULL, mBarGridPaint)
				.setXAxis(false).setYAxis(false)
				.setXLabels(AxisController.LabelPosition.OUTSIDE)
				.setYLabels(AxisController.LabelPosition.OUTSIDE).show();

		// Index 0 is the only data set added above, so this animates the whole line.
		lineChartViewp.animateSet(0, new DashAnimation());


	}

	/**
	 * Same drawing steps as the day chart, applied to the seven weekday labels and
	 * lineValues_week.
	 */
	private void updateLineCharto() {
		lineChartViewo.reset();
		//Paint
		mBarGridPaint = new Paint();
		mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
		mBarGridPaint.setStyle(Paint.Style.STROKE);
		mBarGridPaint.setAntiAlias(true);
		mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));
		
		LineSet dataSet = new LineSet();
		dataSet.addPoints(lineLabels_week, lineValues_week);
		dataSet.setDots(true)
				.setDotsColor(
						getResources().getColor(R.color.cai_btn_read))
				.setDotsRadius(Tools.fromDpToPx(3))
				.setDotsStrokeThickness(Tools.fromDpToPx(2))
				.setDotsStrokeColor(
						getResources().getColor(R.color.cai_btn_read))
				.setLineColor(
						getResources().getColor(R.color.cai_btn_read)).setLineThickness(
						Tools.fromDpToPx(3)).beginAt(0)
				.endAt(lineLabels_week.length);
		lineChartViewo.addData(dataSet);
		
		int NUM = 50;
		int avgNum = 10;
		// The middle band leaves avgNum at 10, so values from 51 to 200 give a 0–200 axis and values
		// from 201 to 399 a 0–400 axis, in steps of 10.
		for (int i = 0; i < lineValues_week.length; ++i) {
			if (lineValues_week[i] >= 51 && lineValues_week[i] < 400 && NUM < 1000) {
				NUM = Math.max(NUM, lineValues_week[i] > 200 ? 400 : 200);
			} else if (lineValues_week[i] >= 400) {
				// For example, 1500 gives ceil(1.5) * 1000 = 2000, and avgNum 200.
				NUM = Math.max(NUM, (int) Math.ceil(lineValues_week[i] / 1000) * 1000);
				avgNum = NUM / 10;
			}
			
		}
		lineChartViewo.setBorderSpacing(0)
				.setAxisBorderValues(LINE_MIN, NUM,avgNum)
				.setGrid(ChartView.GridType.FULL, mBarGridPaint)
				.setXAxis(false).setYAxis(false)
				.setXLabels(AxisController.LabelPosition.OUTSIDE)
				.setYLabels(AxisController.LabelPosition.OUTSIDE).show();

		lineChartViewo.animateSet(0, new DashAnimation());
	}

	/**
	 * Same drawing steps as the day chart, applied to the four week-of-month labels and
	 * lineValues_month.
	 */
	private void updateLineChartb() {
		lineChartViewb.reset();
		
		//Paint
		mBarGridPaint = new Paint();
		mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
		mBarGridPaint.setStyle(Paint.Style.STROKE);
		mBarGridPaint.setAntiAlias(true);
		mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));
		
		
		LineSet dataSet = new LineSet();
		dataSet.addPoints(lineLabels_month, lineValues_month);
		dataSet.setDots(true)
				.setDotsColor(
						getResources().getColor(R.color.cai_btn_read))
				.setDotsRadius(Tools.fromDpToPx(3))
				.setDotsStrokeThickness(Tools.fromDpToPx(2))
				.setDotsStrokeColor(
						getResources().getColor(R.color.cai_btn_read))
				.setLineColor(
						getResources().getColor(R.color.cai_btn_read)).setLineThickness(
						Tools.fromDpToPx(3)).beginAt(0)
				.endAt(lineLabels_month.length);
		lineChartViewb.addData(dataSet);
		
		int NUM = 50;
		int avgNum = 10;
		// Every value is checked and the largest decides. For example, {10, 80, 900, 5} gives a
		// 0–1000 axis in steps of 100, though 80 is reached before 900, and {10, 900, 1200, 5} a
		// 0–2000 axis in steps of 200.
		for (int i = 0; i < lineLabels_month.length; ++i) {
			if (lineValues_month[i] >= 51 && lineValues_month[i] < 400 && NUM < 1000) {
				// Unlike the day and week charts, any value from 51 to 399 sets 400 directly. So
				// {80} gives 0–400 in steps of 20, and {300, 80} also stays at 400.
				NUM = 400;
				avgNum = 20;
			} else if (lineValues_month[i] >= 400) {
				NUM = Math.max(NUM, (int) Math.ceil(lineValues_month[i] / 1000) * 1000);
				avgNum = NUM / 10;
			}
		}
		lineChartViewb.setBorderSpacing(0)
				.setAxisBorderValues(LINE_MIN, NUM,avgNum)
				.setGrid(ChartView.GridType.FULL, mBarGridPaint)
				.setXAxis(false).setYAxis(false)
				.setXLabels(AxisController.LabelPosition.OUTSIDE)
				.setYLabels(AxisController.LabelPosition.OUTSIDE).show();

		// As on the other pages, the dash animation runs on each redraw, including redraws from
		// resume and page creation.
		lineChartViewb.animateSet(0, new DashAnimation());
	}

}
