/*
 * Screen with a single button that opens the ShareSDK one-key share panel. The SDK is initialised
 * in onResume and stopped in onStop, so it is active only while the screen is in front. The button
 * calls showOnekeyshare with no platform and silent set to true.
 */
package activity.sps.com.sps.activity.weixiu;

import activity.sps.com.sps.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

public class ShareActivity extends Activity
{
	private Button share;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.share);
		super.onCreate(savedInstanceState);
		share = (Button) findViewById(R.id.share);
		
		share.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				showOnekeyshare(null, true);
			}
		});
	}
	@Override
	protected void onStop()
	{
		ShareSDK.stopSDK(this);
		super.onStop();
	}
	@Override
	protected void onResume()
	{
		ShareSDK.initSDK(this);
		super.onResume();
	}
	
	
	
	
	// 分享
	public void showOnekeyshare(String platform, boolean silent)
	{
		// Fills the share with a fixed title, text, image, link and location. A non-null platform
		// together with silent sends straight to that platform instead of offering a choice.
		OnekeyShare oks = new OnekeyShare();

		// 分享时Notification的图标和文字
		 oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
		// address是接收人地址
		oks.setAddress("user@vendor.example");
		// 标题
		oks.setTitle("分享组件");
		// 标题链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("下载单品通天天有惊喜!");

		oks.setImageUrl("http://images.liqucn.com/h015/h32/img201406110847220462_info320X534.jpg");

		oks.setUrl("http://app.vendor.example/am?v=1.1.0");
		oks.setSiteUrl("http://sharesdk.cn");

		oks.setLatitude(23.122620f);
		oks.setLongitude(113.372340f);

		// 是否直接分享
		oks.setSilent(silent);
		// 指定分享平台，和silent一起使用可以直接分享到指定的平台
		if (platform != null)
		{
			oks.setPlatform(platform);
		}

		oks.show(this);
	}
	
	
	
}
