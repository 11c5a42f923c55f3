/*
 * Shows three guide screens as swipeable pages. Each guide runs as an embedded child activity of
 * this ActivityGroup, and its decor view becomes one page of the ViewPager.
 */
package activity.sps.com.sps.activity.guide;

import activity.sps.com.sps.R;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：三个引导页面（GuideOne、GuideTwo、GuideThree）左右滑动切换。
 * 三个页面作为子页面启动，第三页的按钮进入登录并关闭自己，子页面关闭时本页面一起关闭。
 */
public class StartActivity extends ActivityGroup {
	private ViewPager viewpager;
	private List<View> views = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);

		// Pages are built once, in order, before the adapter is set; the adapter only adds and
		// removes these same view objects.
		views.add(getLocalActivityManager().startActivity("GuideOne",
				new Intent(this, GuideOneActivity.class)).getDecorView());
		views.add(getLocalActivityManager().startActivity("GuideTwo",
				new Intent(this, GuideTwoActivity.class)).getDecorView());
		views.add(getLocalActivityManager().startActivity("GuideThree",
				new Intent(this, GuideThreeActivity.class)).getDecorView());

		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new GuidePagerAdapter());
	}

	/**
	 * 引导页的适配器，每页是一个子页面的视图
	 */
	private class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page keys are the views themselves, so instantiateItem returns the view and
			// identity comparison matches it.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the pager only; it stays in the list for when the page is
			// shown again.
			container.removeView((View) object);
		}
	}
}
