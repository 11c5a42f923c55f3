/*
 * Lets the user type feedback and submit it together with device and app details. onCreate loads
 * the "SPS" preferences and the app version, initView fills in the user name and header picture,
 * and the submit button sends the trimmed text to commit. commit shows the loading dialog and
 * posts the session values, content, OS version and app version with act=feedback. The callback
 * closes the dialog and maps the status code to a toast, finishing only on "200".
 */
package activity.sps.com.sps.activity.setting;

import activity.sps.com.sps.R;
import activity.sps.com.sps.entity.NothingBody;
import activity.sps.com.sps.utils.ImageLoader;
import activity.sps.com.sps.view.CircleImageView;
import activity.sps.com.sps.view.LoadingDialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class SuggestionActivity extends Activity {
	private SharedPreferences sharedPreferences;
	private ImageButton btn_left;
	private Button btn_right;
	private TextView title, name;
	private EditText contentEt;
	private LoadingDialog loadingDialog;
	private CircleImageView circleimg;
	private ImageLoader imageLoader;
	/**
	 * Stays "" when the version lookup in onCreate throws.
	 */
	private String VERSION = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		sharedPreferences = getSharedPreferences("SPS",
				Context.MODE_PRIVATE);
		imageLoader = new ImageLoader(this);
		try {
			VERSION = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
	}

	public void initView() {
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setText("提交");
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SuggestionActivity.this.finish();
			}
		});

		title = (TextView) findViewById(R.id.title);
		title.setText("意见反馈");
		name = (TextView) findViewById(R.id.name);
		name.setText(sharedPreferences.getString("username", ""));

		contentEt = (EditText) findViewById(R.id.contentEt);

		btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit declares Exception because it calls getVersionName; this catch keeps such
				// an exception from escaping the click handler.
				try {
					commit(contentEt.getText().toString().trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		circleimg = (CircleImageView) findViewById(R.id.circleimg);
		imageLoader.DisplayImage(
				sharedPreferences.getString("hurl", ""),
				circleimg);

	}

	/**
	 * Same lazy, reused dialog as in SetShopNameActivity; exceptions while showing it are printed
	 * and ignored.
	 */
	public void showProgressDialog(String title, String message) {
		try {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this,
						R.drawable.progess_ico);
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
	 * Length checks happen on the server: codes 5000, 5001 and 5002 report empty, too short and
	 * too long content, and the toast texts state the 10 and 100 character bounds. Unhandled codes
	 * close the dialog with no message.
	 */
	public void commit(String content) throws Exception {
		showProgressDialog("", "");
		AjaxParams params = new AjaxParams();
		// This local instance shadows the field loaded in onCreate; both read the same "SPS"
		// preferences.
		SharedPreferences sharedPreferences = getSharedPreferences(
				"SPS", Context.MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", "");
		String ticket = sharedPreferences.getString("ticket", "");
		String token = sharedPreferences.getString("token", "");
		params.put("ticket", ticket);
		params.put("uid", uid);
		params.put("token", token);
		params.put("content", content);
		params.put("system", "android");
		// Build.VERSION.RELEASE is the user-visible Android version string, such as "9" or "13".
		params.put("systemVersion", Build.VERSION.RELEASE);
		// Calls getVersionName again instead of using VERSION, so an exception here propagates out
		// of commit to the click handler.
		params.put("appVersion", getVersionName());
		params.put("act", "feedback");
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(5000);
		fh.post("https://api.shop-sample.example/Api/Wstore/baseSetting/", params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				closeProgressDialog();
				Toast.makeText(SuggestionActivity.this, "服务器异常",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object o) {
				super.onSuccess(o);
				closeProgressDialog();
				NothingBody nb = JSON.parseObject(o.toString(),
						NothingBody.class);
				// Example: status "5002" shows the over-100-characters toast and keeps the screen
				// and text, while "200" shows the submitted toast and closes the screen.
				if (nb.getStatusCode().equals("200")) {
					Toast.makeText(SuggestionActivity.this, "提交成功",
							Toast.LENGTH_SHORT).show();
					SuggestionActivity.this.finish();
				} else if (nb.getStatusCode().equals("5000")) {
					Toast.makeText(SuggestionActivity.this, "内容为空",
							Toast.LENGTH_SHORT).show();

				} else if (nb.getStatusCode().equals("5001")) {
					Toast.makeText(SuggestionActivity.this,
							"内容长度少于10个字符", Toast.LENGTH_SHORT).show();

				} else if (nb.getStatusCode().equals("5002")) {
					Toast.makeText(SuggestionActivity.this,
							"内容长度多于100个字符", Toast.LENGTH_SHORT).show();

				} else if (nb.getStatusCode().equals("4100")) {
					Toast.makeText(SuggestionActivity.this, "提交失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// 获取当前应用的包信息，0表示不附加标志
		PackageInfo packInfo = packageManager.getPackageInfo(
				getPackageName(), 0);
		// versionName comes from the manifest and is null if the manifest declares none.
		return packInfo.versionName;
	}
}
