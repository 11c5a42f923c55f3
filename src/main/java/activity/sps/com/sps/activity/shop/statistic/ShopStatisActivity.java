/*
 * Shows three statistics screens as tabs of a TabHost and switches between them with a radio
 * group, sliding an indicator image under the checked button. onCreate inflates the layout and
 * calls initView. initView builds the three tab intents and the title bar, binds the radio
 * controls in iniController, adds the tabs in setupIntent, and only then checks the first button.
 * That order matters because a check change runs onCheckedChanged, which calls
 * mTabHost.setCurrentTabByTag. mCurrentCheckedRadioLeft carries the indicator's last x offset from
 * one check change to the next.
 */
package activity.sps.com.sps.activity.shop.statistic;

import activity.sps.com.sps.R;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

@SuppressWarnings("deprecation")
public class ShopStatisActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener
		,OnViewChangeListener,View.OnClickListener,AdapterView.OnItemLongClickListener,AdapterView.OnItemClickListener{
	private TextView title;
	private ImageButton btn_left;
	private Button btn_right;

	private TabHost mTabHost;
	private RadioGroup mRadioGroup;
	private RadioButton mRadioButton1, mRadioButton2, mRadioButton3;
	private ImageView mImageView;
	private Intent mAIntent, mBIntent, mCIntent;
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Starts at 0f and after each check change holds the dimension of the checked button, so the
	 * next animation slides from the previous tab, e.g. btn1 to btn3 animates from rdo1 to rdo3.
	 */
	private float mCurrentCheckedRadioLeft;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_statis);
		initView();
	}
	/**
	 * 初始化界面
	 */
	private void initView() {

		mAIntent = new Intent(this, ProductStaticActivity.class);
		mBIntent = new Intent(this, OrderStaticActivity.class);
		mCIntent = new Intent(this, BisnessStaticActivity.class);

		// 返回按键
		title = (TextView) findViewById(R.id.title);
		title.setText("店铺统计");
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.INVISIBLE);
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);

		// Controls must be bound and tabs added before the setChecked call below, since the
		// resulting onCheckedChanged touches both the buttons and mTabHost.
		iniController();
		setupIntent();
		// When this changes the check state, the group listener runs onCheckedChanged, selecting
		// A_TAB; the first slide then starts from x = 0 because mCurrentCheckedRadioLeft has not
		// been set yet.
		mRadioButton1.setChecked(true);
	}
	@Override
	public void onClick(View view) {

		// Only the back button is handled; clicks from any other view fall through and do nothing.
		switch(view.getId()){

		case R.id.btn_left://返回
			finish();
			break;

		}

	}
	private void iniController() {

		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mRadioButton1 = (RadioButton) findViewById(R.id.btn1);
		mRadioButton2 = (RadioButton) findViewById(R.id.btn2);
		mRadioButton3 = (RadioButton) findViewById(R.id.btn3);
		mImageView = (ImageView) findViewById(R.id.img1);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		// Registering here makes every later check change, including the one in initView, drive
		// tab switching.
		mRadioGroup.setOnCheckedChangeListener(this);

	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		return false;
	}
	public void OnViewChange(int position) {

	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		TranslateAnimation animation;
		// true makes the child animations share the set's interpolator.
		AnimationSet aniSet = new AnimationSet(true);

		// Each case selects the tab by the tag added in setupIntent, animates the indicator and
		// restyles all three buttons so only the checked one gets the tab background and the
		// shop_static_txt color.
		switch (checkedId) {

		case R.id.btn1:

			mTabHost.setCurrentTabByTag("A_TAB");

			// RadioButton移动到第一项的动画
			
			animation = new TranslateAnimation(
					mCurrentCheckedRadioLeft,
					getResources().getDimension(
							R.dimen.rdo1), 0, 0);
			aniSet.addAnimation(animation);
			aniSet.setFillBefore(false);
			// The translation does not move the view's layout position, so fillAfter keeps the
			// drawn image at the end point, and the next animation starts from that same point via
			// mCurrentCheckedRadioLeft.
			aniSet.setFillAfter(true);//动画执行完后是否停留在执行完的状态
			aniSet.setDuration(100);
			mImageView.startAnimation(aniSet);

			//RadioButton选中状态的变化,及背景色的改变  
			mRadioButton1.setBackgroundResource(R.drawable.shop_stis_tabs_bg);
			mRadioButton2.setBackgroundResource(R.color.transparent);
			mRadioButton3.setBackgroundResource(R.color.transparent);
			mRadioButton1.setTextColor(this.getResources().getColor(R.color.shop_static_txt));
			mRadioButton2.setTextColor(this.getResources().getColor(R.color.white));
			mRadioButton3.setTextColor(this.getResources().getColor(R.color.white));
			mRadioButton2.setBackgroundResource(R.color.transparent);
			mRadioButton3.setBackgroundResource(R.color.transparent);
		
			

			break;

		case R.id.btn2:

			mTabHost.setCurrentTabByTag("B_TAB");
			// RadioButton移动到第二项的动画
			
			animation = new TranslateAnimation(
					mCurrentCheckedRadioLeft,
					getResources().getDimension(
							R.dimen.rdo2), 0, 0);
			aniSet.addAnimation(animation);
			aniSet.setFillBefore(false);
			aniSet.setFillAfter(true);
			aniSet.setDuration(100);
			mImageView.startAnimation(aniSet);

			//RadioButton选中状态的变化,及背景色的改变  
			mRadioButton2.setBackgroundResource(R.drawable.shop_stis_tabs_bg);
			mRadioButton1.setBackgroundResource(R.color.transparent);
			mRadioButton3.setBackgroundResource(R.color.transparent);
			mRadioButton2.setTextColor(this.getResources().getColor(R.color.shop_static_txt));
			mRadioButton1.setTextColor(this.getResources().getColor(R.color.white));
			mRadioButton3.setTextColor(this.getResources().getColor(R.color.white));

			break;

		case R.id.btn3:

			mTabHost.setCurrentTabByTag("C_TAB");
			//RadioButton移动到第三项的动画
			
			animation = new TranslateAnimation(
					mCurrentCheckedRadioLeft,
					getResources().getDimension(
							R.dimen.rdo3), 0, 0);
			aniSet.addAnimation(animation);
			aniSet.setFillBefore(false);
			aniSet.setFillAfter(true);
			aniSet.setDuration(100);
			mImageView.startAnimation(aniSet);
			//RadioButton选中状态的变化,及背景色的改变  
			mRadioButton3.setBackgroundResource(R.drawable.shop_stis_tabs_bg);
			mRadioButton1.setBackgroundResource(R.color.transparent);
			mRadioButton2.setBackgroundResource(R.color.transparent);
			mRadioButton3.setTextColor(this.getResources().getColor(R.color.shop_static_txt));
			mRadioButton1.setTextColor(this.getResources().getColor(R.color.white));
			mRadioButton2.setTextColor(this.getResources().getColor(R.color.white));

			break;
		}

		// Updated only after the animation starts, so the animation above used the previous
		// position as its start.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
		Log.i("zj","getCurrentCheckedRadioLeft="+getCurrentCheckedRadioLeft());
		Log.i("zj","getDimension="+getResources().getDimension(R.dimen.rdo2));

		// Scroll x is the checked button's offset minus rdo2: for btn2 it is 0, and for btn1 it is
		// negative when rdo1 is less than rdo2, which smoothScrollTo clamps to 0.
		mHorizontalScrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft
				- (int) getResources().getDimension(
						R.dimen.rdo2), 0);

	}

	/**
	 * ViewPager切换监听方法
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
			if (position == 0) {

			} else if (position == 1) {
				mRadioButton1.performClick();
			} else if (position == 2) {
				mRadioButton2.performClick();
			} else if (position == 3) {
				mRadioButton3.performClick();
			}
		}

	}


	/**
	 * 得到TabHost
	 */
	private void setupIntent() {
		// Tags given here must match the strings passed to setCurrentTabByTag in onCheckedChanged,
		// or the tab does not switch.
		this.mTabHost = getTabHost();

		mTabHost.addTab(mTabHost.newTabSpec("A_TAB").setContent(mAIntent)
				.setIndicator("A_TAB"));
		mTabHost.addTab(mTabHost.newTabSpec("B_TAB").setContent(mBIntent)
				.setIndicator("B_TAB"));
		mTabHost.addTab(mTabHost.newTabSpec("C_TAB").setContent(mCIntent)
				.setIndicator("C_TAB"));
	}

	/**
	 * 得到当前RadioButton的左侧位置
	 */
	private float getCurrentCheckedRadioLeft() {
		// Maps the checked button to its offset dimension; returns 0 when none is checked.
		if (mRadioButton1.isChecked()) {
			return getResources().getDimension(R.dimen.rdo1);
		} else if (mRadioButton2.isChecked()) {
			return getResources().getDimension(R.dimen.rdo2);
		} else if (mRadioButton3.isChecked()) {
			return getResources().getDimension(R.dimen.rdo3);
		} else {

			return 0;
		}
	}


}
