/*
 * Shows the settings home screen, where the user name, store name and header picture come from the
 * "SPS" preferences and each row opens another screen or the share popup. onCreate also calls
 * scaleImg, which writes the bundled share logo to imagePath. SettingPopupWindow later reads that
 * same path as the share image, so the file has to exist before a share starts. onResume reloads
 * the header picture each time the screen returns to the front.
 */
package activity.sps.com.sps.activity.setting;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.entity.ZpShare;
import activity.sps.com.sps.utils.ImageLoader;
import activity.sps.com.sps.view.CircleImageView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SettingActivity extends BaseActivity {
	private ImageButton btn_left;
	private Button btn_right;
	private SettingPopupWindow menuWindow;
	private TextView title, username, shopname;
	private RelativeLayout user_top, tellfriends_lay, aboutus_lay,
			fankui_lay;
	private CircleImageView head_img;
	private SharedPreferences sharedPreferences;
	private ImageLoader imageLoader;
	private String head_img_url = "";
	/**
	 * Must match the literal path passed to setImagePath in SettingPopupWindow.shareData; changing
	 * one without the other breaks the shared image.
	 */
	public String imagePath = "/sdcard/wdplogo.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		sharedPreferences = getSharedPreferences("SPS",
				Context.MODE_PRIVATE);
		imageLoader = new ImageLoader(this);
		initView();
		scaleImg();
	}

	private void initView() {
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		// Both title bar buttons are hidden, but the right button's listener is still set, so
		// making it visible is enough to open the message screen.
		btn_left.setVisibility(View.GONE);
		btn_right.setText("消息");
		btn_right.setVisibility(View.GONE);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,MessageActivity.class);
				startActivity(intent);
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText("更多设置");
		username = (TextView) findViewById(R.id.username);
		shopname = (TextView) findViewById(R.id.shopname);
		username.setText(sharedPreferences.getString("username", ""));
		shopname.setText("钻铺："+sharedPreferences.getString("storename", ""));

		user_top = (RelativeLayout) findViewById(R.id.user_top);
		// The rows register the activity itself as listener, so all their clicks arrive in onClick
		// below and are told apart by view id.
		user_top.setOnClickListener(this);
		tellfriends_lay = (RelativeLayout) findViewById(R.id.tellfriends_lay);
		tellfriends_lay.setOnClickListener(this);
		aboutus_lay = (RelativeLayout) findViewById(R.id.aboutus_lay);
		aboutus_lay.setOnClickListener(this);
		fankui_lay = (RelativeLayout) findViewById(R.id.fankui_lay);
		fankui_lay.setOnClickListener(this);
		head_img = (CircleImageView) findViewById(R.id.head_img);
		head_img_url = sharedPreferences.getString("hurl", "");
		imageLoader.DisplayImage(head_img_url, head_img);
	}

	@Override
	public void onClick(View view) {
		// One Intent is built up front and given a target class only in the branches that start an
		// activity; the share branch does not use it.
		Intent intent = new Intent();
		super.onClick(view);
		switch (view.getId()) {
		case R.id.user_top:
			intent.setClass(SettingActivity.this,PersonalMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.tellfriends_lay:
			ZpShare mZpShare = new ZpShare();
			// A new popup is built on each tap rather than reused, and it is anchored at the
			// bottom centre of the root layout.
			menuWindow = new SettingPopupWindow(SettingActivity.this,
					mZpShare);
			menuWindow.showAtLocation((View) findViewById(R.id.ll_root),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.aboutus_lay:
			intent.setClass(SettingActivity.this,AboutusActivity.class);
			startActivity(intent);
			break;
		case R.id.fankui_lay:
			intent.setClass(SettingActivity.this,SuggestionActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the preference again instead of using the cached field, so a changed "hurl" value
		// shows when the user comes back to this screen.
		head_img_url = sharedPreferences.getString("hurl", "");
		imageLoader.DisplayImage(head_img_url, head_img);
	}

	/**
	 * The logo is decoded and re-encoded at its decoded size with no scaling step; any old file at
	 * imagePath is deleted first so the write replaces it.
	 */
	protected void scaleImg() {
		Bitmap bm;
		Resources res = getResources();
		bm = BitmapFactory.decodeResource(res, R.drawable.wdp_share_logo);
		OutputStream stream = null;

		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		// PNG is lossless, so Bitmap.compress ignores this quality value.
		int quality = 100;
		try {
			File f = new File(imagePath);
			if (f.exists()) {
				f.delete();
			}
			stream = new FileOutputStream(imagePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// If the output stream could not be opened, nothing is written and the method returns
		// without notice.
		if (stream != null) {
			bm.compress(format, quality, stream);
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
