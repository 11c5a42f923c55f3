/*
 * Profile screen that shows the avatar, user name, phone and email stored in the SPS preferences,
 * and routes taps to the edit screens. Views are bound once in onCreate but filled in onResume, so
 * returning from an edit screen shows the newly stored values. The shop name and password rows
 * only navigate; their text is whatever the layout sets.
 */
package activity.sps.com.sps.activity.setting;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.utils.ImageLoader;
import activity.sps.com.sps.view.CircleImageView;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 个人信息：头像、用户名、手机号码、邮箱，进入修改店铺名称、手机号码、邮箱和密码
 */
public class PersonalMessageActivity extends BaseActivity {
	private ImageButton btn_left;
	private Button btn_right;
	private TextView title, username, phone_lay, email_lay, name_lay, password_lay;
	private CircleImageView headimg;
	private SharedPreferences sharedPreferences;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_message);
		// Same preference file that the preview screen reads storename and storeLogoUrl from.
		sharedPreferences = getSharedPreferences("SPS", Context.MODE_PRIVATE);
		imageLoader = new ImageLoader(this);
		initView();
	}

	private void initView() {
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.title);
		title.setText("个人信息");

		headimg = (CircleImageView) findViewById(R.id.headimg);
		username = (TextView) findViewById(R.id.username);
		name_lay = (TextView) findViewById(R.id.name_lay);
		name_lay.setOnClickListener(this);
		phone_lay = (TextView) findViewById(R.id.phone_lay);
		phone_lay.setOnClickListener(this);
		email_lay = (TextView) findViewById(R.id.email_lay);
		email_lay.setOnClickListener(this);
		password_lay = (TextView) findViewById(R.id.password_lay);
		password_lay.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 修改手机号码或邮箱后回到这里时重新读取
		imageLoader.DisplayImage(sharedPreferences.getString("hurl", ""), headimg);
		// Missing keys show as empty text, which leaves only the label prefix on the phone and
		// email rows.
		username.setText(sharedPreferences.getString("username", ""));
		phone_lay.setText("手机号码：" + sharedPreferences.getString("mp", ""));
		email_lay.setText("邮箱：" + sharedPreferences.getString("email", ""));
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every branch; only the chosen branch sets its target class and starts
		// it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.name_lay:
			intent.setClass(this, SetShopNameActivity.class);
			startActivity(intent);
			break;
		case R.id.phone_lay:
			intent.setClass(this, SetEmailPhoneActivity.class);
			// The phone and email rows open the same edit screen, and the flag extra tells it
			// which field to change.
			intent.putExtra("flag", "phone");
			startActivity(intent);
			break;
		case R.id.email_lay:
			intent.setClass(this, SetEmailPhoneActivity.class);
			intent.putExtra("flag", "email");
			startActivity(intent);
			break;
		case R.id.password_lay:
			intent.setClass(this, SetPassWordActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
