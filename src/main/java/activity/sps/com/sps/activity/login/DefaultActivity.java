/*
 * Acts as a launch screen that decides where to go each time it resumes, using values saved in the
 * "SPS" preferences. If the first-run flag is "false" and a password is saved, it logs in
 * automatically. If the flag is "false" and no password is saved, it waits 1.5 s and opens
 * `LoginActivity`. Anything else opens `StartActivity`. The login reply is mapped to error toasts,
 * version and expiry checks, stored account details, and then `MainActivity` or
 * `SetPublicAccount`. `MD5` builds the hex digest used for the ticket.
 */
package activity.sps.com.sps.activity.login;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.activity.guide.StartActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.security.MessageDigest;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultActivity extends BaseActivity {
	private String ticket;
	private String infStr = "";
	private String userID = "";
	private String user_name = "";
	private String password = "";
	/**
	 * The handlers are created as fields while the activity is built on the main thread, so the
	 * runnables posted to them run on the main thread.
	 */
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		public void run() {
			// Reads `user_name` and `password` when it runs, after `gogo` has loaded them from
			// preferences.
			loginForUser(user_name, password, true);
		}
	};
	Handler toLoginhandler = new Handler();
	Runnable runnableLogin = new Runnable() {
		public void run() {
			startUtilAcitvity(LoginActivity.class, null);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.strart);
	}

	private void gogo() {

		SharedPreferences sharedPreferences = getSharedPreferences("SPS",
				MODE_PRIVATE);
		// If "isFrist" was never saved it is null, neither "false" branch matches, and the
		// `StartActivity` branch is taken.
		String isFrist = sharedPreferences.getString("isFrist", null);
		sharedPreferences.getString("uid", null);
		sharedPreferences.getString("token", null);
		user_name = sharedPreferences.getString("username", "");
		password = sharedPreferences.getString("password", "");
		if ("false".equals(isFrist) && !"".equals(password)) {
			// The worker thread posts at once, so auto-login starts on the main thread with no
			// delay.
			new Thread(new Runnable() {
				@Override
				public void run() {

					handler.post(runnable);

				}
			}).start();

		} else if ("false".equals(isFrist) && "".equals(password)) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					try {
						// Keeps the launch layout on screen for 1500 ms before opening the login
						// screen.
						Thread.sleep(1500);
						toLoginhandler.post(runnableLogin);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();

		} else {
			startUtilAcitvity(StartActivity.class, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running the decision in `onResume` means it runs again every time this activity comes
		// back to the front.
		gogo();

	}

	private void loginForUser(String userName, String passWord,
			final boolean isZiDong) {
		AjaxParams params = new AjaxParams();

		params.put("account", userName);
		params.put("password", passWord);
		params.put("system", "android");
		FinalHttp fh = new FinalHttp();
		// Requests that take longer than 5000 ms go to `onFailure`, which shows the server-error
		// toast and opens the login screen.
		fh.configTimeout(5000);
		fh.post("https://api.sample-shop.example/Api/Users/authLogin/", params,
				new AjaxCallBack<Object>() {
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);

						Toast.makeText(DefaultActivity.this, "服务器异常",
								Toast.LENGTH_SHORT).show();
						startUtilAcitvity(LoginActivity.class, null);

					}

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(Object o) {
						super.onSuccess(o);
						String data = o.toString();

						try {
							JSONObject json = new JSONObject(data);

							// Each of the six listed error statuses shows its toast and opens
							// `LoginActivity`. Any other status is treated as success and must
							// carry a "data" object.
							if ("1003".equals(json.getString("statusCode"))) {
								Toast.makeText(DefaultActivity.this, "账号不存在",
										Toast.LENGTH_SHORT).show();
								startUtilAcitvity(LoginActivity.class, null);
							} else if ("1204".equals(json
									.getString("statusCode"))) {
								Toast.makeText(DefaultActivity.this, "密码错误",
										Toast.LENGTH_SHORT).show();
								startUtilAcitvity(LoginActivity.class, null);
							} else if ("1001".equals(json
									.getString("statusCode"))) {
								startUtilAcitvity(LoginActivity.class, null);
								Toast.makeText(DefaultActivity.this,
										"账号长度少于规定个字符", Toast.LENGTH_SHORT)
										.show();
							} else if ("1002".equals(json
									.getString("statusCode"))) {
								startUtilAcitvity(LoginActivity.class, null);
								Toast.makeText(DefaultActivity.this,
										"账号长度多于规定个字符", Toast.LENGTH_SHORT)
										.show();
							} else if ("1201".equals(json
									.getString("statusCode"))) {
								startUtilAcitvity(LoginActivity.class, null);
								Toast.makeText(DefaultActivity.this,
										"密码长度少于规定字符", Toast.LENGTH_SHORT).show();
							} else if ("1202".equals(json
									.getString("statusCode"))) {
								startUtilAcitvity(LoginActivity.class, null);
								Toast.makeText(DefaultActivity.this,
										"密码长度多于规定字符", Toast.LENGTH_SHORT).show();
							} else {

								JSONObject object = json.getJSONObject("data");

								// Versions "4" and "3" are always turned away. Versions "2", "5"
								// and "7" are turned away only when "isExpireVersion" is "1".
								// Example: "5" with "0" continues to the account check below.
								if ("4".equals(object.getString("currVersion"))) {
									Toast.makeText(DefaultActivity.this,
											"大众版账号暂时无法使用微单品系列产品，请前往官网进行升级",
											Toast.LENGTH_SHORT).show();
									startUtilAcitvity(LoginActivity.class, null);
									return;
								} else if ("3"
										.equals(object
												.getString("currVersion"))) {
									Toast.makeText(DefaultActivity.this,
											"免费版版账号暂时无法使用微单品系列产品，请前往官网进行升级",
											Toast.LENGTH_SHORT).show();
									startUtilAcitvity(LoginActivity.class, null);
									return;
								} else if ("2".equals(object
										.getString("currVersion"))) {
									if (object.has("isExpireVersion")) {
										if ("1".equals(object.getString("isExpireVersion"))) {
											Toast.makeText(DefaultActivity.this,
													"您的账号试用期已到，请前往官网进行续费充值，继续体验微单品的各项功能",
													Toast.LENGTH_SHORT).show();
											startUtilAcitvity(LoginActivity.class,
													null);
											return;
										}
									}

								} else if ("5".equals(object.getString("currVersion"))) {
									if (object.has("isExpireVersion")) {
										if ("1".equals(object.getString("isExpireVersion"))) {
											Toast.makeText(DefaultActivity.this,
													"您的专业版账号使用期已到，请前往官网进行续费充值，继续体验微单品的各项功能",
													Toast.LENGTH_SHORT).show();
											startUtilAcitvity(LoginActivity.class,
													null);
											return;
										}
									}

								} else if ("7".equals(object.getString("currVersion"))) {
									if (object.has("isExpireVersion")) {
										if ("1".equals(object.getString("isExpireVersion"))) {
											Toast.makeText(DefaultActivity.this,
													"您的账号使用期已到，请前往官网进行续费充值，继续体验微单品的各项功能",
													Toast.LENGTH_SHORT).show();
											startUtilAcitvity(LoginActivity.class,
													null);
											return;
										}
									}

								}

								String isHaveWx = object
										.getString("isHaveWx");
								// When "isHaveWx" is "0", only that flag is passed to
								// `SetPublicAccount`. Nothing is saved and this activity is not
								// finished.
								if ("0".equals(isHaveWx)) {

									Intent intent = new Intent();
									intent.putExtra("isHaveWx", isHaveWx);
									intent.setClass(DefaultActivity.this,
											SetPublicAccount.class);
									startActivity(intent);

								} else {

									JSONObject info = object
											.getJSONObject("accountInfo");

									SharedPreferences sharedPreferences = getSharedPreferences(
											"SPS", MODE_PRIVATE);
									SharedPreferences.Editor editor = sharedPreferences.edit();
									editor.putString("hurl",
											info.getString("hurl"));
									editor.putString("email",
											info.getString("email"));
									editor.putString("username",
											info.getString("username"));
									editor.putString("username",
											info.getString("username"));
									editor.putString("mp",
											info.getString("mp"));
									// This saves the password loaded from preferences, not a value
									// from the reply.
									editor.putString("password",
											password);
									editor.putString("infStr", info.toString());

									// `commit` writes synchronously on the main thread before the
									// next screen starts.
									editor.commit();

									JSONArray array = object
											.getJSONArray("wxList");
									infStr = array.toString();
									userID = object.getString("uid");
									System.out.println(data);
									// The ticket is the MD5 of the stored user name, the password
									// and a fixed suffix, joined in that order.
									ticket = MD5(String.valueOf(user_name)
											+ password + "TICKET_SALT_PLACEHOLDER");
									// The only caller in this class passes true, so this path
									// opens `MainActivity`.
									if (isZiDong) {
										startUtilAcitvity(MainActivity.class,
												null);
									} else {
										Intent intent = new Intent();
										intent.putExtra("isHaveWx", isHaveWx);
										intent.putExtra("infStr", infStr);
										intent.putExtra("userID", userID);
										intent.putExtra("ticket", ticket);
										intent.setClass(DefaultActivity.this,
												SetPublicAccount.class);
										startActivity(intent);

									}
									// The activity is finished only on this stored-account path.
									// Every other path leaves it on the back stack.
									finish();

								}

							}
						} catch (JSONException e) {
							// A malformed reply is only printed, so the user stays on the launch
							// screen with no message.
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * Returns 32 uppercase hex characters for the 16-byte digest, or null if hashing throws.
	 * `getBytes` uses the platform's default charset.
	 */
	public static final String MD5(String s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] btInput = s.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to an int, and `& 0xf` keeps only the high nibble.
				// Example: 0xA7 (-89) becomes 0xFFFFFFA7, shifting gives 0x0FFFFFFA, masking gives
				// 0xA ('A'), and the low nibble gives '7'.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
