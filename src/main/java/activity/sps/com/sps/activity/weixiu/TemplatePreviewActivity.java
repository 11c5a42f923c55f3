/*
 * Previews a page in a WebView and shares it. onCreate resolves url, name, intro and logo from
 * whichever extras the caller sent, and for shop previews fills gaps from the SPS preferences. The
 * share button passes these four values to SelectPicPopupWindow.
 */
package activity.sps.com.sps.activity.weixiu;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.view.SelectPicPopupWindow;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 预览：在WebView里显示微秀（url、title）或店铺、单品（open_url、storeName、intro、storeLogoUrl）的页面，
 * 右上角分享这个页面
 */
public class TemplatePreviewActivity extends BaseActivity {
	private ImageButton btn_left;
	private Button btn_right;
	private TextView title;
	private WebView webview;
	private SelectPicPopupWindow menuWindow;

	private String url;
	private String name;
	private String intro;
	private String storeLogoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_template_preview);

		Intent intent = getIntent();
		// open_url wins over url, and storeName over title, so the shop and item keys take
		// precedence when both are present.
		url = intent.getStringExtra("open_url");
		if (url == null) {
			url = intent.getStringExtra("url");
		}
		name = intent.getStringExtra("storeName");
		if (name == null) {
			name = intent.getStringExtra("title");
		}
		intro = intent.getStringExtra("intro");
		storeLogoUrl = intent.getStringExtra("storeLogoUrl");
		// 店铺装修的预览只带了地址，店铺名称和logo取本地保存的
		if (intent.getBooleanExtra("isShop", false)) {
			SharedPreferences sharedPreferences = getSharedPreferences("SPS",
					Context.MODE_PRIVATE);
			// Preferences only fill values the intent left null; extras sent by the caller are
			// kept.
			if (name == null) {
				name = sharedPreferences.getString("storename", "");
			}
			if (storeLogoUrl == null) {
				storeLogoUrl = sharedPreferences.getString("storeLogoUrl", "");
			}
		}
		// intro falls back to name, so it can still be null when no name was found.
		if (intro == null) {
			intro = name;
		}
		initView();
	}

	private void initView() {
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setText("分享");
		btn_right.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		// An empty or missing name shows the generic preview title.
		title.setText(name == null || name.equals("") ? "预览" : name);

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本页打开
		webview.setWebViewClient(new WebViewClient());
		// With no url the WebView stays blank, but the screen still opens.
		if (url != null) {
			webview.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			// A new popup is built on each tap, using the values resolved in onCreate.
			menuWindow = new SelectPicPopupWindow(this, url, name, intro, storeLogoUrl);
			menuWindow.showAtLocation(webview,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}
}
