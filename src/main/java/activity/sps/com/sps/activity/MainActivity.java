/*
 * Hosts the four post-login screens as child activities of a TabHost and switches between them
 * from a bottom RadioGroup. TabActivity does not extend BaseActivity, so onCreate registers itself
 * with MyApplication directly. The tabs are built first, then shop and home are selected in that
 * order, and only after that is the radio listener attached.
 */
package activity.sps.com.sps.activity;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.hometabs.HomeActivity;
import activity.sps.com.sps.activity.setting.SettingActivity;
import activity.sps.com.sps.activity.shop.ShopActivity;
import activity.sps.com.sps.activity.weixiu.PromoteActivity;
import activity.sps.com.sps.data.MyApplication;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

/**
 * 登录后的主界面：底部四个单选按钮切换首页、店铺、推广、更多四个标签页
 */
public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Each tag is also the tab's indicator text, and it is the value onCheckedChanged selects by.
	 */
	private static final String TAB_HOME = "home";
	private static final String TAB_SHOP = "shop";
	private static final String TAB_PROMOTE = "promote";
	private static final String TAB_MORE = "more";

	private TabHost mTabHost;
	private RadioGroup main_radio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintabs);
		// 登记到页面集合，退出登录时一起关闭
		((MyApplication) getApplication()).addActivity(this);

		mTabHost = getTabHost();
		mTabHost.addTab(mTabHost.newTabSpec(TAB_HOME).setIndicator(TAB_HOME)
				.setContent(new Intent(this, HomeActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_SHOP).setIndicator(TAB_SHOP)
				.setContent(new Intent(this, ShopActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_PROMOTE).setIndicator(TAB_PROMOTE)
				.setContent(new Intent(this, PromoteActivity.class)));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_MORE).setIndicator(TAB_MORE)
				.setContent(new Intent(this, SettingActivity.class)));
		mTabHost.setCurrentTabByTag(TAB_SHOP);// 先建好店铺页，添加单品成功时要用它设的刷新handler
		// Selecting home last makes it the visible tab at launch, while the shop child activity
		// already exists from the previous line.
		mTabHost.setCurrentTabByTag(TAB_HOME);

		main_radio = (RadioGroup) findViewById(R.id.main_radio);
		main_radio.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Button ids map one-to-one to tab tags; any other id keeps the current tab.
		switch (checkedId) {
		case R.id.radio_button0:
			mTabHost.setCurrentTabByTag(TAB_HOME);
			break;
		case R.id.radio_button1:
			mTabHost.setCurrentTabByTag(TAB_SHOP);
			break;
		case R.id.radio_button2:
			mTabHost.setCurrentTabByTag(TAB_PROMOTE);
			break;
		case R.id.radio_button3:
			mTabHost.setCurrentTabByTag(TAB_MORE);
			break;
		default:
			break;
		}
	}
}
