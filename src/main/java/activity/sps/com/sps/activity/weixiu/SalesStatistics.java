/*
 * Shows income statistics as a horizontally paged set of line charts, one page per period returned
 * by a POST request. onCreate and the radio buttons call getData with a period type and a date
 * pattern. onSuccess rebuilds every page, fills the total, and for each period computes the axis
 * maximum, runs setStep and draws the chart through updateLineChart. The fields LINE_MAX, step,
 * lineLabels, mLineValues and mListLineChartViews are shared between these steps and the tooltip
 * code, which maps a tapped dot back to its value using the scroll view's current page. The radio
 * buttons stay disabled while a request is in flight.
 */
package activity.sps.com.sps.activity.weixiu;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.entity.wealth;
import activity.sps.com.sps.view.DefinedScrollView;
import activity.sps.com.sps.view.LoadingDialog;

import android.animation.TimeInterpolator;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class SalesStatistics extends BaseActivity implements View.OnClickListener {

	private static final int LINE_MIN = 0;
	private FinalHttp finalHttp = new FinalHttp();
	private LoadingDialog loadingDialog;
	/**
	 * Upper bound of the y axis for the chart being built; each period resets it, the largest
	 * sample raises it and setStep rounds it.
	 */
	private int LINE_MAX = 20;

	/**
	 * Spacing between y-axis labels, set by setStep from LINE_MAX.
	 */
	private int step = 5;
	private ImageButton btn_left;
	private DefinedScrollView definedScrollView;
	private TextView tv_sum_number;
	private RadioButton rbtn_month, rbtn_weeks, rbtn_day;
	private View addview;
	private LayoutInflater inflater;
	private LinearLayout mLinearLayout;
	private LinearLayout.LayoutParams param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sv_demo);
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		definedScrollView = (DefinedScrollView) findViewById(R.id.definedScrollView);
		tv_sum_number = (TextView) findViewById(R.id.tv_sum_number);
		rbtn_month = (RadioButton) findViewById(R.id.rbtn_month);
		rbtn_weeks = (RadioButton) findViewById(R.id.rbtn_weeks);
		rbtn_day = (RadioButton) findViewById(R.id.rbtn_day);
		rbtn_month.setOnClickListener(this);
		rbtn_weeks.setOnClickListener(this);
		rbtn_day.setOnClickListener(this);
		// The first load uses the day period, and lineLabels already holds the six day labels by
		// default, so no label swap is needed here.
		getData("day", "yyyy年MM月dd日");
	}

	@Override
	public void onClick(View v) {
		LINE_MAX = 30;
		// Returns to the first page before a reload, so the page index read by the tooltip code
		// starts at zero.
		definedScrollView.setToScreen(0);
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.rbtn_day:
			String strDay[] = { "4:00", "8:00", "12:00", "16:00", "20:00", "24:00" };
			// The labels must be set before getData, because updateLineChart only draws a period
			// whose sample count equals lineLabels.length, six here.
			lineLabels = strDay;
			getData("day", "yyyy年MM月dd日");
			break;
		case R.id.rbtn_weeks:
			String strWeeks[] = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
			lineLabels = strWeeks;
			getData("week", "MM月dd日");
			break;
		case R.id.rbtn_month:
			String strMonth[] = { "第一周", "第二周", "第三周", "第四周" };
			lineLabels = strMonth;
			getData("month", "yyyy年MM月");
			break;

		default:
			break;
		}
	}

	/**
	 * type selects the period on the server, and pattern formats each period's end time for its
	 * page title. Credentials come from the SPS preferences and are empty strings when absent.
	 */
	private void getData(final String type, final String pattern) {
		SharedPreferences sharedPreferences = getSharedPreferences("SPS", MODE_PRIVATE); // 私有数据
		String uid = sharedPreferences.getString("uid", "");
		String ticket = sharedPreferences.getString("ticket", "");
		String cid = sharedPreferences.getString("cid", "");
		String token = sharedPreferences.getString("token", "");
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("ticket", ticket); 
		ajaxParams.put("uid", uid);
		ajaxParams.put("token", token);
		ajaxParams.put("cid", cid);
		ajaxParams.put("type", type);
		finalHttp.post("https://api.shop.example/Api/Wstore/wealth/", ajaxParams, new AjaxCallBack<Object>() {

			@Override
			public void onStart() {
				super.onStart();
				// Disabling the radio buttons stops a second request from starting before this one
				// rebuilds the pages; onSuccess and onFailure both re-enable them.
				setRadioButton(false);
				showProgressDialog("", "");
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				JSONObject jsonObject = JSONObject.parseObject(t.toString());
				if ("200".equals(jsonObject.getString("statusCode"))) {
					// Pages, chart references, the open tooltip and stored values are cleared
					// together, so page indexes and value offsets line up with the new response.
					definedScrollView.removeAllViews();
					mListLineChartViews.clear();
					mLineTooltip = null;
					mLineValues.clear();
					// incomeTotal is parsed as a float and shown through setNumber.
					tv_sum_number.setText(setNumber(new Float(JSONObject.parseObject(jsonObject.getString("data")).getString("incomeTotal"))));
					JSONArray jsonArray = JSONObject.parseObject(jsonObject.getString("data")).getJSONArray("list");
					for (int i = 0; i < jsonArray.size(); i++) {
						// Each period starts from a y maximum of 20, so a series of small values
						// still gets a 0 to 30 axis after setStep.
						LINE_MAX = 20;
						JSONObject jsonObject1 = JSONObject.parseObject(jsonArray.get(i).toString());
						JSONArray tempJA = JSONObject.parseArray(jsonObject1.getString("list"));
						param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
						inflater = getLayoutInflater();
						addview = inflater.inflate(R.layout.caifu_item_layout, null);
						mLinearLayout = new LinearLayout(SalesStatistics.this);
						mLinearLayout.addView(addview, param);
						// Appending three zeros turns a timestamp in seconds into milliseconds for
						// SimpleDateFormat, e.g. 1500000000 becomes 1500000000000.
						String endTime = jsonObject1.getString("endTime") + "000";
						SimpleDateFormat df = new SimpleDateFormat(pattern);
						String dateTime = df.format(Long.parseLong(endTime));
						// Week titles show a range: the start date in full, a dash, then the end
						// date in the MM月dd日 pattern.
						if (type.equals("week")) {
							SimpleDateFormat dfWeeks = new SimpleDateFormat("yyyy年MM月dd日");
							String startTime = jsonObject1.getString("startTime") + "000";
							dateTime = dfWeeks.format(Long.parseLong(startTime)) + "-" + dateTime;
						}

						TextView tvTitle = (TextView) addview.findViewById(R.id.tv_title);
						tvTitle.setText(dateTime);
						LineChartView tempLCV = (LineChartView) addview.findViewById(R.id.linechart);
						tempLCV.setOnEntryClickListener(lineEntryListener);
						tempLCV.setOnClickListener(lineClickListener);
						// The order of this list matches the page order in the scroll view, and
						// the tooltip code relies on that.
						mListLineChartViews.add(tempLCV);
						definedScrollView.addView(mLinearLayout);
						float tempf[] = new float[tempJA.size()];
						for (int j = 0; j < tempJA.size(); j++) {
							wealth item = JSONObject.parseObject(tempJA.get(j).toString(), wealth.class);
							String val = item.getUnitSales();
							// A sample above the current maximum raises it to its ceiling, e.g.
							// 23.4 gives 24, which setStep then rounds to 30.
							if (Float.parseFloat(val) > LINE_MAX) {
								LINE_MAX = (int) Math.ceil(Double.parseDouble(val));
							}
							tempf[j] = Float.parseFloat(val);
							// Samples from all periods go into one flat list; the tooltip finds a
							// value by page number times samples per page, plus the entry index.
							mLineValues.add(Float.parseFloat(val));
						}
						setStep();
						updateLineChart(tempf, tempLCV);
					}
					definedScrollView.setPageListener(new DefinedScrollView.PageListener() {
						@Override
						public void page(int page) {
							mListLineChartViews.size();
						}
					});
				} else {
					// Any status other than 200 keeps the current pages and shows the returned
					// code.
					showToast("数据异常" + jsonObject.getString("statusCode"));
				}
				// Both branches close the dialog and re-enable the buttons.
				closeProgressDialog();
				setRadioButton(true);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				closeProgressDialog();
				showToast("请求异常");
				setRadioButton(true);
			}
		});
	}

	private void setRadioButton(boolean isEnabled) {
		rbtn_month.setEnabled(isEnabled);
		rbtn_weeks.setEnabled(isEnabled);
		rbtn_day.setEnabled(isEnabled);
	}

	private TextView mLineTooltip;
	private LinkedList<LineChartView> mListLineChartViews = new LinkedList<LineChartView>();

	private final TimeInterpolator enterInterpolator = new DecelerateInterpolator(1.5f);

	private final TimeInterpolator exitInterpolator = new AccelerateInterpolator();

	/**
	 * Builds a 35dp circular tooltip centred on the tapped dot and attaches it to the chart on the
	 * current page.
	 */
	private void showLineTooltip(int setIndex, int entryIndex, Rect rect) {

		mLineTooltip = (TextView) getLayoutInflater().inflate(R.layout.circular_tooltip, null);

		// Index example: 3 pages and 18 values give 6 per page, so entry 2 on page 1 reads value
		// 8. Every page must hold the same number of samples for this mapping.
		mLineTooltip.setText(Float.toString(mLineValues.get(definedScrollView.getCurScreen() * (mLineValues.size() / mListLineChartViews.size()) + entryIndex)));

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) Tools.fromDpToPx(35),
				(int) Tools.fromDpToPx(35));
		layoutParams.leftMargin = rect.centerX() - layoutParams.width / 2;
		layoutParams.topMargin = rect.centerY() - layoutParams.height / 2;
		mLineTooltip.setLayoutParams(layoutParams);

		// View pivot, scale, alpha and animate() are only called from HONEYCOMB_MR1 on; below that
		// the tooltip appears without the pop-in animation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			mLineTooltip.setPivotX(layoutParams.width / 2);
			mLineTooltip.setPivotY(layoutParams.height / 2);

			mLineTooltip.setAlpha(0);
			mLineTooltip.setScaleX(0);
			mLineTooltip.setScaleY(0);

			mLineTooltip.animate().setDuration(150).alpha(1).scaleX(1).scaleY(1).rotation(360)
					.setInterpolator(enterInterpolator);

		}
		int indexOnclick = definedScrollView.getCurScreen();
		mListLineChartViews.get(indexOnclick).showTooltip(mLineTooltip);
	}

	/**
	 * Removes the open tooltip. When entryIndex is not -1 a new tooltip is then shown for that
	 * entry, so tapping another dot moves the tooltip.
	 */
	private void dismissLineTooltip(final int setIndex, final int entryIndex, final Rect rect) {
		// withEndAction needs JELLY_BEAN, so on older devices the tooltip is removed at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mLineTooltip.animate().setDuration(100).scaleX(0).scaleY(0).alpha(0).setInterpolator(exitInterpolator)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							mListLineChartViews.get(definedScrollView.getCurScreen())
									.removeView(mLineTooltip);
							// Clearing the field lets the next dot tap take the show branch in
							// lineEntryListener.
							mLineTooltip = null;
							if (entryIndex != -1) {
								showLineTooltip(setIndex, entryIndex, rect);
							}
						}
					});
		} else {
			mListLineChartViews.get(definedScrollView.getCurScreen()).dismissTooltip(mLineTooltip);
			mLineTooltip = null;
			if (entryIndex != -1) {
				showLineTooltip(setIndex, entryIndex, rect);
			}
		}
	}

	/**
	 * Default x labels for the day period; onClick replaces them for week and month.
	 */
	private String[] lineLabels = { "4:00", "8:00", "12:00", "16:00", "20:00", "24:00" };
	private float[] lineValues = { 0, 0, 0, 0 };
	private List<Float> mLineValues = new ArrayList<Float>();

	/**
	 * Draws one period's samples against the shared lineLabels, with the y range taken from
	 * LINE_MIN, LINE_MAX and step. An array whose length differs from lineLabels is skipped, and
	 * its page stays without data.
	 */
	private synchronized void updateLineChart(float[] array, LineChartView lineChartView) {
		if (lineLabels.length == array.length) {
			// reset clears earlier data from this chart before the new set is added.
			lineChartView.reset();
			mBarGridPaint = new Paint();
			mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
			mBarGridPaint.setStyle(Paint.Style.STROKE);
			mBarGridPaint.setAntiAlias(true);
			mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));
			LineSet dataSet = new LineSet();
			dataSet.addPoints(lineLabels, array);
			dataSet.setDots(true).setDotsColor(getResources().getColor(R.color.cai_btn_read))
					.setDotsRadius(Tools.fromDpToPx(3)).setDotsStrokeThickness(Tools.fromDpToPx(3))
					.setDotsStrokeColor(getResources().getColor(R.color.cai_btn_read))
					.setLineColor(getResources().getColor(R.color.cai_btn_read))
					.setLineThickness(Tools.fromDpToPx(3)).beginAt(0).endAt(lineLabels.length);
			lineChartView.addData(dataSet);
			lineChartView.setBorderSpacing(0).setAxisBorderValues(LINE_MIN, LINE_MAX, step)
					.setGrid(ChartView.GridType.FULL, mBarGridPaint).setXAxis(false).setYAxis(false)
					.setXLabels(AxisController.LabelPosition.OUTSIDE).setYLabels(AxisController.LabelPosition.OUTSIDE).show();

			// Animates data set 0, the only set added above.
			lineChartView.animateSet(0, new DashAnimation());
		}
	}

	// 纵轴最大值向上取到10的倍数（已是整十则再加10），超过100时按五等分设置步长，否则步长为5
	private void setStep() {
		// Examples: 24 becomes 30 with step 5, 20 becomes 30, 137 becomes 140 with step 28, and
		// 100 becomes 110 with step 22.
		if (LINE_MAX % 10 != 0) {
			int j = 10 - LINE_MAX % 10;
			LINE_MAX = LINE_MAX + j;
		} else {
			LINE_MAX = LINE_MAX + 10;
		}
		step = LINE_MAX > 100 ? LINE_MAX / 5 : 5;

	}

	private Paint mBarGridPaint;
	/**
	 * A dot tap opens a tooltip when none is shown; otherwise it dismisses the current tooltip and
	 * reopens one on the tapped dot.
	 */
	private final OnEntryClickListener lineEntryListener = new OnEntryClickListener() {
		@Override
		public void onClick(int setIndex, int entryIndex, Rect rect) {
			if (mLineTooltip == null)
				showLineTooltip(setIndex, entryIndex, rect);
			else
				dismissLineTooltip(setIndex, entryIndex, rect);
		}
	};

	/**
	 * A tap on the chart outside a dot only closes an open tooltip, since -1 tells
	 * dismissLineTooltip not to reopen one.
	 */
	private final View.OnClickListener lineClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mLineTooltip != null)
				dismissLineTooltip(-1, -1, null);
		}
	};

	/**
	 * Formats with at most two decimals and the default locale's grouping, e.g. 1234.567 becomes
	 * 1,234.57 in an English locale. Zero is returned as 0.00, while nonzero whole numbers get no
	 * decimals, so 5 gives 5.
	 */
	public String setNumber(float num) {
		String s = "0.00";
		if (num == 0) {
			s = "0.00";
		} else {
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setMaximumFractionDigits(2);
			s = nf.format(num);
		}
		return s;
	}

	/**
	 * The loading dialog is created once and reused, and the title and message are applied on each
	 * call. Exceptions while showing are printed and ignored.
	 */
	public void showProgressDialog(String title, String info) {
		try {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this, R.drawable.progess_ico);
				loadingDialog.setIndeterminate(true);
				loadingDialog.setCancelable(true);
			}
			loadingDialog.setTitle(title);
			loadingDialog.setMessage(info);
			loadingDialog.setImage(R.drawable.progess_ico);
			loadingDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Cancels the dialog only while it is showing, and does nothing when it was never created.
	 */
	public void closeProgressDialog() {
		try {
			if ((loadingDialog != null) && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
