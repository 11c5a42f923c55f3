/*
 * Shows a shop's sales statistics as three line charts (day, week, month) on swipeable pages, with
 * three tab labels to choose a page. onCreate inflates the three page views, attaches the shared
 * tooltip listeners to their charts, installs the pager adapter and sends one POST request. The
 * response replaces the static value arrays and redraws every chart. The three update methods
 * rebuild a chart from those arrays and scale its Y axis to the data; the adapter and onResume
 * call them as well. checkNum is set on page change and picks the chart and array the tooltip code
 * uses, and mLineTooltip holds the single tooltip on screen.
 */
package activity.sps.com.sps.activity.shop.statistic;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.view.LoadingDialog;

import android.animation.TimeInterpolator;
import android.content.Context;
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

public class BisnessStaticActivity extends BaseActivity implements View.OnClickListener{

	
	/**
	 * The tooltip now shown on the current chart, or null when none is shown; the entry listener
	 * uses this null check to decide between showing and dismissing.
	 */
	private TextView mLineTooltip;

    private LineChartView lineChartViewp;
    
    private LineChartView lineChartViewo;
    
    private LineChartView lineChartViewb;


    /**
     * The six labels pair with the six values below, and the response parser only accepts a day
     * list of exactly this length.
     */
    private static final String[] lineLabels = {"4:00", "8:00", "12:00", "16:00", "20:00","24:00"};
    /**
     * Static, so the last values received stay in place after this activity is recreated; all
     * zeros until the first successful response.
     */
    private static float[] lineValues = {0, 0, 0, 0, 0,0};

    private static final String[] lineLabels_week = {"周一", "周二", "周三", "周四", "周五","周六","周日"};
    private static float[] lineValues_week = {0, 0, 0, 0, 0,0,0};
    

    private static final String[] lineLabels_month = {"第一周", "第二周", "第三周", "第四周"};
    private static float[] lineValues_month = {0, 0, 0, 0};

    private static final int LINE_MAX = 200;
    private static final int LINE_MIN = 0;
    private static final int LINE_AVERAGE = 20;
    
    /**
     * Holds the day, week and month charts in that order, so an index into it matches checkNum and
     * the page position.
     */
    private List<LineChartView> lineList = new ArrayList<LineChartView>();

    private Paint mBarGridPaint;
    /**
     * Index of the selected page (0 day, 1 week, 2 month), updated in onPageSelected and read by
     * the tooltip methods.
     */
    private int checkNum=0;

    /**
     * Used when the tooltip appears, so its pop-in slows toward the end; exitInterpolator speeds
     * up the shrink on dismissal.
     */
    private final TimeInterpolator enterInterpolator = new DecelerateInterpolator(1.5f);

    private final TimeInterpolator exitInterpolator = new AccelerateInterpolator();

	private TextView day_txt;

	private TextView week_txt;

	private TextView month_txt;
	

	private ViewPager mViewPager;

	private ArrayList<View> mViews;
	
	/**
	 * Page roots inflated once in onCreate and reused by the pager adapter; they are never
	 * inflated again.
	 */
	View day_statis,week_statis,month_statis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_home_static);
		day_txt=(TextView)findViewById(R.id.day_txt);
		week_txt=(TextView)findViewById(R.id.week_txt);
		month_txt=(TextView)findViewById(R.id.month_txt);
		
		day_txt.setOnClickListener(this);
		week_txt.setOnClickListener(this);
		month_txt.setOnClickListener(this);
		
		day_txt.setTextColor(getResources().getColor(R.color.login_btn_txt_color));
		
		// The pages are inflated here so their charts can be found before the pager adapter
		// attaches the views.
		day_statis=LinearLayout.inflate(this, R.layout.day_statis, null);
		week_statis=LinearLayout.inflate(this, R.layout.week_statis, null);
		month_statis=LinearLayout.inflate(this, R.layout.month_statis, null);
		
		lineChartViewp=(LineChartView)day_statis.findViewById(R.id.day_linechart);
		lineChartViewp.setOnEntryClickListener(lineEntryListener);
        lineChartViewp.setOnClickListener(lineClickListener);
        lineList.add(lineChartViewp);
		
		lineChartViewo=(LineChartView)week_statis.findViewById(R.id.week_linechart);
		lineChartViewo.setOnEntryClickListener(lineEntryListener);
        lineChartViewo.setOnClickListener(lineClickListener);
        lineList.add(lineChartViewo);
		
		lineChartViewb=(LineChartView)month_statis.findViewById(R.id.month_linechart);
		lineChartViewb.setOnEntryClickListener(lineEntryListener);
        lineChartViewb.setOnClickListener(lineClickListener);
        lineList.add(lineChartViewb);
        
		// Must run before onResume, because initView there calls setCurrentItem on the pager that
		// this method assigns.
		iniVariable();
		// Runs once per creation; until the response arrives, the charts draw the values they
		// already hold.
		getStatis();
	}


	/**
	 * Handles the tab labels; setCurrentItem also fires onPageSelected when the page actually
	 * changes, which sets the text colors and checkNum.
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
	 * Runs on every resume, so returning to the screen shows the day page again and replays the
	 * line animation on all three charts.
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
		mViewPager=(ViewPager)findViewById(R.id.statis_pager);
		mViews=new ArrayList<View>();
		mViews.add(day_statis);
		mViews.add(week_statis);
		mViews.add(month_statis);
		// The adapter builds a page's chart when the page is instantiated, and the listener keeps
		// the tabs and checkNum in step with swipes.
		mViewPager.setAdapter(new MyPagerAdapter());
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}
	@Override
	protected void onResume() {
		// Called before super.onResume; onCreate has already assigned the pager and the charts at
		// this point.
		initView();
		super.onResume();
	}
	
	 /**
	    * 获取经营统计
	    */
	   private void getStatis() {
		    // Reads the stored session values; a missing key yields null, which is then passed on
		    // as that parameter.
		    SharedPreferences sp = getSharedPreferences("SPS", Context.MODE_PRIVATE);
			String uid = sp.getString("uid", null);
			String ticket=sp.getString("ticket", null);
			String token=sp.getString("token", null);
			String cid=sp.getString("cid", null);
			
			AjaxParams ap=new AjaxParams();
			ap.put("uid", uid);
			ap.put("ticket", ticket);
			ap.put("token", token);
			ap.put("cid", cid);
			// Asks for sales statistics; the success handler expects data with dayList, weekList
			// and monthList arrays.
			ap.put("statType", "sale");
	        FinalHttp fh=new FinalHttp();
	        fh.post("https://api.store.example/Api/Wstore/stat/", ap, new AjaxCallBack<Object>() {

				@Override
				public void onFailure(Throwable t, int errorNo,
						String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					// On failure the charts keep their current values and the user sees a short
					// toast.
					closeProgressDialog();
					Toast.makeText(BisnessStaticActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					String data=t.toString();
					JSONObject jo;
					try {
						jo = new JSONObject(data);
						
						// Each list is read as strings and parsed to floats, e.g. "12.5" becomes
						// 12.5f.
						JSONObject s=jo.getJSONObject("data");

						JSONArray d= s.getJSONArray("dayList");
						float[] dayf= new float[d.length()];
						for (int i=0;i<d.length();i++) {
							dayf[i]=Float.parseFloat(d.getString(i));
						}
						// Only a list of the expected length replaces the old values; a day list
						// of 5 entries is ignored and the previous six values stay.
						if (dayf.length==6) {
							lineValues=dayf;
						}
						
						JSONArray w= s.getJSONArray("weekList");
						float[] weekf= new float[w.length()];
						for (int i=0;i<w.length();i++) {
							weekf[i]=Float.parseFloat(w.getString(i));
						}
						if (weekf.length==7) {
							lineValues_week=weekf;
						}

						JSONArray m= s.getJSONArray("monthList");
						float[] monthf= new float[m.length()];
						for (int i=0;i<m.length();i++) {
							monthf[i]=Float.parseFloat(m.getString(i));
						}
						if (monthf.length==4) {
							lineValues_month=monthf;
						}
						
						// Inside the try, so a JSONException thrown while reading a list skips the
						// redraw, even though lists parsed before the failure have already
						// replaced their arrays.
						updateLineChart();
				        updateLineCharto();
				        updateLineChartb();
						
					} catch (JSONException e) {
						e.printStackTrace();
					}finally{
						// Runs whether parsing succeeds or fails, so a dialog that is showing is
						// always closed.
						closeProgressDialog();
					}
					
					
				}
			});
	   }
	   
	   
    
	/**
	 * Creates the loading dialog on the first call and reuses it afterward; any exception is
	 * printed instead of thrown.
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
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Closes the loading dialog when the activity is no longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (loadingDialog != null)
			closeProgressDialog();
	}

	/**
	 * Cancels the dialog only while it is showing, so calling this repeatedly or before any dialog
	 * exists does nothing.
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
     * Show a tooltip.
     *
     * @param setIndex   int Data set index
     * @param entryIndex int Entry index
     * @param rect       Rect of region pressed
     */
    private void showLineTooltip(final int setIndex, final int entryIndex, final Rect rect) {
      // A new tooltip view is inflated for each show; the dismiss paths set the field back to null
      // after removing it.
      mLineTooltip = (TextView) getLayoutInflater().inflate(R.layout.circular_tooltip, null);
      switch (checkNum) {
		case 0:
			// Reads the value from the array of the current page and truncates it to an int, e.g.
			// 12.9 is shown as "12"; entryIndex must be within that array.
			mLineTooltip.setText(Integer.toString((int) lineValues[entryIndex]));
			break;
		case 1:
			mLineTooltip.setText(Integer.toString((int) lineValues_week[entryIndex]));
			break;
		case 2:
			mLineTooltip.setText(Integer.toString((int) lineValues_month[entryIndex]));
			break;

		default:
			break;
		}
      

      final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) Tools.fromDpToPx(35),
          (int) Tools.fromDpToPx(35));
      // Centers the 35 dp square on the pressed point: with a rect center of (200, 100) and a
      // width of 70 px (density 2), the margins become left 165 and top 65.
      layoutParams.leftMargin = rect.centerX() - layoutParams.width / 2;
      layoutParams.topMargin = rect.centerY() - layoutParams.height / 2;
      mLineTooltip.setLayoutParams(layoutParams);

      // On older devices the tooltip appears at once, without the scale, fade and spin animation.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
        mLineTooltip.setPivotX(layoutParams.width / 2);
        mLineTooltip.setPivotY(layoutParams.height / 2);

        mLineTooltip.setAlpha(0);
        mLineTooltip.setScaleX(0);
        mLineTooltip.setScaleY(0);

        // Starts from zero scale and alpha set above and grows to full size while spinning once,
        // in 150 ms.
        mLineTooltip.animate().setDuration(150)
            .alpha(1)
            .scaleX(1)
            .scaleY(1)
            .rotation(360)
            .setInterpolator(enterInterpolator);
      }

      // Attaches the tooltip to the chart of the current page, chosen by checkNum.
      switch (checkNum) {
		case 0:
			lineChartViewp.showTooltip(mLineTooltip);
			break;
		case 1:
			lineChartViewo.showTooltip(mLineTooltip);
			break;
		case 2:
			lineChartViewb.showTooltip(mLineTooltip);
			break;

		default:
			break;
		}
    }

    /**
     * Dismiss a tooltip. Dismiss & show again if it was already showing.
     *
     * @param setIndex   int Data set index
     * @param entryIndex int Entry index
     * @param rect       Rect of region pressed
     */
    private void dismissLineTooltip(final int setIndex, final int entryIndex, final Rect rect) {
      // withEndAction needs API 16, so newer devices remove the tooltip after the shrink animation
      // ends and older ones dismiss it through the chart straight away.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        mLineTooltip.animate().setDuration(100)
            .scaleX(0)
            .scaleY(0)
            .alpha(0)
            .setInterpolator(exitInterpolator)
            .withEndAction(new Runnable() {
              @Override
              public void run() {
                // Removes the view from the chart that checkNum indexes in lineList, then clears
                // the field so the next entry click shows a new tooltip.
                lineList.get(checkNum).removeView(mLineTooltip);
                mLineTooltip = null;
                // An entryIndex of -1 comes from a click on the chart background and means dismiss
                // only; any other index shows the tooltip again at the new entry.
                if (entryIndex != -1) showLineTooltip(setIndex, entryIndex, rect);
              }
            });
      } else {

        switch (checkNum) {
  		case 0:
  			lineChartViewp.dismissTooltip(mLineTooltip);
  			break;
  		case 1:
  			lineChartViewo.dismissTooltip(mLineTooltip);
  			break;
  		case 2:
  			lineChartViewb.dismissTooltip(mLineTooltip);
  			break;

  		default:
  			break;
  		}
        mLineTooltip = null;
        if (entryIndex != -1) showLineTooltip(setIndex, entryIndex, rect);
      }
    }


    /**
     * Tapping an entry shows its value; tapping any entry while a tooltip is up dismisses it and
     * then shows the new one.
     */
    private OnEntryClickListener lineEntryListener = new OnEntryClickListener() {
      @Override
      public void onClick(int setIndex, int entryIndex, Rect rect) {
        if (mLineTooltip == null) showLineTooltip(setIndex, entryIndex, rect);
        else dismissLineTooltip(setIndex, entryIndex, rect);
      }
    };

    private View.OnClickListener lineClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap on the chart outside an entry closes the open tooltip and shows no other.
        if (mLineTooltip != null) dismissLineTooltip(-1, -1, null);
      }
    };


   
    /**
     * Redraws the day chart from lineValues; the week and month methods follow the same steps with
     * their own arrays.
     */
    private void updateLineChart() {
    	// Clears the previous data set, so repeated calls from onResume, the adapter and the
    	// response don't stack lines.
    	lineChartViewp.reset();

        mBarGridPaint = new Paint();
        mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
        mBarGridPaint.setStyle(Paint.Style.STROKE);
        mBarGridPaint.setAntiAlias(true);
        mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));


        LineSet dataSet = new LineSet();
        dataSet.addPoints(lineLabels, lineValues);
        dataSet.setDots(true)
            .setDotsColor(getResources().getColor(R.color.cai_btn_read))
            .setDotsRadius(Tools.fromDpToPx(3))
            .setDotsStrokeThickness(Tools.fromDpToPx(2))
            .setDotsStrokeColor(getResources().getColor(R.color.cai_btn_read))
            .setLineColor(getResources().getColor(R.color.cai_btn_read))
            .setLineThickness(Tools.fromDpToPx(3))
            .beginAt(0)
            .endAt(lineLabels.length);
        lineChartViewp.addData(dataSet);
        
        // Y axis top (NUM) and step (avgNum) start at 50 and 10 and only grow with the data.
        int NUM=50;
        int avgNum=10;
        for (int i = 0; i < lineValues.length; i++) {
			// A value in 51..399 raises the top to 200, or to 400 above 200, unless the top is
			// already 1000 or more; e.g. {30, 120, 250} ends at top 400 with step 10.
			if(lineValues[i]>=51&&lineValues[i]<400&&NUM<1000){NUM=Math.max(NUM,lineValues[i]>200?400:200);}
			else if (lineValues[i]>=400) {
				// A value of 400 or more rounds up to the next thousand with a step of a tenth of
				// it: 1500 gives top 2000 and step 200, and 400 gives 1000 and 100.
				NUM=Math.max(NUM,(int)Math.ceil(lineValues[i]/1000)*1000);
				avgNum=NUM/10;
			}
		}
        lineChartViewp.setBorderSpacing(0)
            .setAxisBorderValues(LINE_MIN, NUM, avgNum)
            .setGrid(ChartView.GridType.FULL, mBarGridPaint)
            .setXAxis(false)
            .setYAxis(false)
            .setXLabels(AxisController.LabelPosition.OUTSIDE)
            .setYLabels(AxisController.LabelPosition.OUTSIDE)
            .show();

        // Set index 0 is the only data set added above.
        lineChartViewp.animateSet(0, new DashAnimation());
        
    }
    private void updateLineCharto() {
    	lineChartViewo.reset();

        mBarGridPaint = new Paint();
        mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
        mBarGridPaint.setStyle(Paint.Style.STROKE);
        mBarGridPaint.setAntiAlias(true);
        mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));


        LineSet dataSet = new LineSet();
        dataSet.addPoints(lineLabels_week, lineValues_week);
        dataSet.setDots(true)
            .setDotsColor(getResources().getColor(R.color.cai_btn_read))
            .setDotsRadius(Tools.fromDpToPx(3))
            .setDotsStrokeThickness(Tools.fromDpToPx(2))
            .setDotsStrokeColor(getResources().getColor(R.color.cai_btn_read))
            .setLineColor(getResources().getColor(R.color.cai_btn_read))
            .setLineThickness(Tools.fromDpToPx(3))
            .beginAt(0)
            .endAt(lineLabels_week.length);
        lineChartViewo.addData(dataSet);
             
        int NUM=50;
        int avgNum=10;
        for (int i = 0; i < lineValues_week.length; i++) {
			if(lineValues_week[i]>=51&&lineValues_week[i]<400&&NUM<1000){NUM=Math.max(NUM,lineValues_week[i]>200?400:200);}
			else if (lineValues_week[i]>=400) {
				NUM=Math.max(NUM,(int)Math.ceil(lineValues_week[i]/1000)*1000);
				avgNum=NUM/10;
			}
		}
        
        
        lineChartViewo.setBorderSpacing(0)
            .setAxisBorderValues(LINE_MIN, NUM, avgNum)
            .setGrid(ChartView.GridType.FULL, mBarGridPaint)
            .setXAxis(false)
            .setYAxis(false)
            .setXLabels(AxisController.LabelPosition.OUTSIDE)
            .setYLabels(AxisController.LabelPosition.OUTSIDE)
            .show();

        lineChartViewo.animateSet(0, new DashAnimation());
        
        
    }
    private void updateLineChartb() {
    	lineChartViewb.reset();

        mBarGridPaint = new Paint();
        mBarGridPaint.setColor(getResources().getColor(R.color.bar_grid));
        mBarGridPaint.setStyle(Paint.Style.STROKE);
        mBarGridPaint.setAntiAlias(true);
        mBarGridPaint.setStrokeWidth(Tools.fromDpToPx(.75f));


        LineSet dataSet = new LineSet();
        dataSet.addPoints(lineLabels_month, lineValues_month);
        dataSet.setDots(true)
            .setDotsColor(getResources().getColor(R.color.cai_btn_read))
            .setDotsRadius(Tools.fromDpToPx(3))
            .setDotsStrokeThickness(Tools.fromDpToPx(2))
            .setDotsStrokeColor(getResources().getColor(R.color.cai_btn_read))
            .setLineColor(getResources().getColor(R.color.cai_btn_read))
            .setLineThickness(Tools.fromDpToPx(3))
            .beginAt(0)
            .endAt(lineLabels_month.length);
        lineChartViewb.addData(dataSet);
             
        int NUM=50;
        int avgNum=10;
        for (int i = 0; i < lineValues_month.length; i++) {
			// Unlike the day and week charts, a month value in 51..399 sets top 400 and step 20
			// directly; the NUM<1000 check keeps it from lowering a top set by an earlier large
			// value, e.g. {1500, 100} stays at 2000.
			if(lineValues_month[i]>=51&&lineValues_month[i]<400&&NUM<1000)
				{
				NUM=400;
				avgNum=20;
				}
			else if (lineValues_month[i]>=400) {
				NUM=Math.max(NUM,(int)Math.ceil(lineValues_month[i]/1000)*1000);
				avgNum=NUM/10;
			}
		}
        
        
        lineChartViewb.setBorderSpacing(0)
            .setAxisBorderValues(LINE_MIN, NUM, avgNum)
            .setGrid(ChartView.GridType.FULL, mBarGridPaint)
            .setXAxis(false)
            .setYAxis(false)
            .setXLabels(AxisController.LabelPosition.OUTSIDE)
            .setYLabels(AxisController.LabelPosition.OUTSIDE)
            .show();

        lineChartViewb.animateSet(0, new DashAnimation());
        
        
    }
    
    /**
     * Restyles the three tab labels to mark the selected page and records its position for the
     * tooltip code.
     */
    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				day_txt.setBackgroundResource(R.drawable.statis_shape_day_c);
				week_txt.setBackgroundResource(R.color.statis_check);
				month_txt.setBackgroundResource(R.drawable.statis_shape_month);
				day_txt.setTextColor(getResources().getColor(R.color.login_btn_txt_color));
				week_txt.setTextColor(getResources().getColor(R.color.black));
				month_txt.setTextColor(getResources().getColor(R.color.black));
				break;
				
			case 1:
				day_txt.setBackgroundResource(R.drawable.statis_shape_day);
				week_txt.setBackgroundResource(R.color.white);
				month_txt.setBackgroundResource(R.drawable.statis_shape_month);
				day_txt.setTextColor(getResources().getColor(R.color.black));
				week_txt.setTextColor(getResources().getColor(R.color.login_btn_txt_color));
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
			// Must match the order of lineList and the value arrays, because the tooltip code
			// indexes both with it.
			checkNum=position;
			
		}
    	
    }
    /**
     * Serves the three prebuilt page views instead of creating new ones; a destroyed page's view
     * is only detached and is added back later.
     */
    private class MyPagerAdapter extends PagerAdapter{

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mViews.get(position));
			
		}

		@Override
		public void finishUpdate(View container) {
			
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mViews.get(position));
			// Rebuilding the chart whenever its page is attached replays its line animation.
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
			// The view itself is the page key, which is why isViewFromObject compares by identity.
			return mViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// Returns no saved state, so nothing about the pages is restored.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		
		}
		
	}
    
}
