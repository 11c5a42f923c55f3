/*
 * Signs a user in against a remote login endpoint and sends them onward. onCreate fills in the
 * saved username. When preferences already hold a uid, a token and a nonzero isHaveStore (written
 * by SetPublicAccount after an earlier login), it repeats the login automatically with the stored
 * password. A manual login runs checkText and then loginForUser. The response callback either
 * shows an error in the fading prompt bar, or saves account details and opens SetPublicAccount
 * (manual) or MainActivity (automatic). A lazily created LoadingDialog shows during the request;
 * it is closed on failure, on each early return, after the response is handled, and in onStop.
 */
package activity.sps.com.sps.activity.login;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.security.MessageDigest;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private Button login_btn,go_regist;
	private TextView create_accunt,forget_pas,prompt_txt;
	private EditText user_name,password;
	private RelativeLayout prompt_lay;
	private ImageView del_username,del_pass;
	private LoadingDialog loadingDialog;
	/**
	 * JSON text of the wxList array from the last successful login, passed to SetPublicAccount as
	 * the infStr extra.
	 */
	private String infStr="";
	/**
	 * Uppercase hex MD5 of the username field, the password field and a fixed suffix; computed in
	 * onSuccess and passed on as the ticket extra.
	 */
	private String ticket;
	/**
	 * The uid from the login response data, forwarded as the userID extra.
	 */
	private String userID="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
		// All saved login state lives in the private "SPS" preferences file, which
		// SetPublicAccount also writes.
		SharedPreferences share = getSharedPreferences("SPS", MODE_PRIVATE);
		String loginUser = share.getString("uid", null);
		String token = share.getString("token", null);
		String  username = share.getString("username", null);
		if (username!= null) {
			user_name.setText(username);
		}
		// Auto-login needs a non-empty uid and a token, which SetPublicAccount stores only after
		// an account is chosen. isHaveStore must also be nonzero, so a user sent to shop setup
		// (isHaveStore 0) signs in by hand next time.
		if (loginUser!= null&&!"".equals(loginUser) && token != null) {
			int isHaveStore  =  share.getInt("isHaveStore", 0);
			if(isHaveStore!=0){
				// Reads back the password that onSuccess saved, defaulting to an empty string when
				// it is absent.
				String password = share.getString("password", "");
				loginForUser(username,password,true);
			}
		}
		
	}
	
	/**
	 * Binds the views and registers this activity as click listener for the login button, the two
	 * text links and the two clear icons. Each field also gets a TextWatcher that toggles its
	 * clear icon.
	 */
	private void initView(){
		login_btn = (Button)findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);
		
		forget_pas = (TextView)findViewById(R.id.forget_pas);
		forget_pas.setOnClickListener(this);
		
		user_name = (EditText)findViewById(R.id.user_name);
		SharedPreferences share = getSharedPreferences("SPS", MODE_PRIVATE);
		String uesrname = share.getString("uid", null);
		user_name.addTextChangedListener(new EditChangedListenerUname());
		
		password = (EditText)findViewById(R.id.password);
		password.addTextChangedListener(new EditChangedListenerPass());
		create_accunt = (TextView)findViewById(R.id.create_accunt);
		create_accunt.setOnClickListener(this);
		prompt_lay = (RelativeLayout)findViewById(R.id.prompt_lay);
		prompt_txt = (TextView)findViewById(R.id.prompt_txt);
		del_username = (ImageView)findViewById(R.id.del_username);
		del_username.setOnClickListener(this);
		del_pass = (ImageView)findViewById(R.id.del_pass);
		del_pass.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.del_username:
			user_name.setText("");
			password.setText("");
			del_username.setVisibility(View.INVISIBLE);
			del_pass.setVisibility(View.INVISIBLE);
			break;
		case R.id.del_pass:
			password.setText("");
			del_pass.setVisibility(View.INVISIBLE);
			break;
		case R.id.login_btn:
			String name = user_name.getText().toString();
			String pass = password.getText().toString();
			checkText(name,pass);
			break;
		case R.id.forget_pas:
			startUtilAcitvity(GetBackPasActivity.class, null);
			break;
		case R.id.create_accunt:
			startUtilAcitvity(CreateAccount.class, null);
			break;
		}
		super.onClick(v);
	}
	/**
	 * Checks only for empty strings, not length; the server reports length limits through status
	 * codes. On empty input it sets the prompt text and attaches a 3-second fade from opaque to
	 * transparent to the prompt bar. Only when both fields are filled is the bar hidden and the
	 * request sent.
	 */
	private void checkText(String name,String pass){
		if (name.equals("")) {
			prompt_txt.setText("请输入用户名");
			AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
			aa.setDuration(3000);  
			prompt_lay.setAnimation(aa); 
		}else if(pass.equals("")){
			prompt_txt.setText("请输入密码");
			AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
			aa.setDuration(3000);  
			prompt_lay.setAnimation(aa); 
		}else{
			prompt_lay.setVisibility(View.INVISIBLE);
			loginForUser(name,pass,false);
		}
		
	}
	
	
	/**
	 * Posts account, password and a fixed system value as form parameters with a 5-second timeout.
	 * isZiDong is true only for the onCreate auto-login, and it decides which screen opens after
	 * success.
	 */
	private void loginForUser(final String name,final String pass, final boolean isZiDong){
		showProgressDialog("","");
		AjaxParams params= new AjaxParams();
		params.put("account", name);
		params.put("password", pass);
		params.put("system", "android");
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(5000);
		fh.post("https://api.shopapp.example/Api/Users/authLogin/", params, new AjaxCallBack<Object>(){

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				closeProgressDialog();
				Toast.makeText(LoginActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String result = t.toString();
				// Made visible before parsing so that whichever message is set below is shown.
				prompt_lay.setVisibility(View.VISIBLE);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Each known error status code sets its own prompt text with a 3-second fade
					// and then falls through to the final dialog close. Any other code is treated
					// as success, and its data object is read.
					if("1003".equals(jsonObject.getString("statusCode"))){
						prompt_txt.setText("账号不存在");
						AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
						aa.setDuration(3000);  
						prompt_lay.setAnimation(aa); 
					}else if("1204".equals(jsonObject.getString("statusCode"))){
						prompt_txt.setText("密码错误");
						AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
						aa.setDuration(3000);  
						prompt_lay.setAnimation(aa); 
					}else if("1001".equals(jsonObject.getString("statusCode"))){
						prompt_txt.setText("账号长度少于规定个字符");
						AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
						aa.setDuration(3000);  
						prompt_lay.setAnimation(aa); 
					}else if("1002".equals(jsonObject.getString("statusCode"))){
						prompt_txt.setText("账号长度多于规定个字符");
						AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
						aa.setDuration(3000);  
						prompt_lay.setAnimation(aa); 
					}
					else if("1201".equals(jsonObject.getString("statusCode"))){
						prompt_txt.setText("密码长度少于规定字符");
						AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
						aa.setDuration(3000);  
						prompt_lay.setAnimation(aa); 
					}else if("1202".equals(jsonObject.getString("statusCode"))){
						prompt_txt.setText("密码长度多于规定字符");
						AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
						aa.setDuration(3000);  
						prompt_lay.setAnimation(aa); 
					}else{
						// Version checks run before anything is saved. Versions 3 and 4 are always
						// rejected; 2, 5 and 7 are rejected only when isExpireVersion is present
						// and equals "1". Each rejection uses an 8-second fade, closes the dialog
						// itself and returns early, skipping the shared close at the end.
						JSONObject dataObj = jsonObject.getJSONObject("data");
						String currVersion = dataObj.getString("currVersion");
						if("4".equals(currVersion)){
							prompt_txt.setText("大众版账号暂时无法使用微单品系列产品，请前往官网进行升级");
							AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
							aa.setDuration(8000);  
							prompt_lay.setAnimation(aa); 
							closeProgressDialog();
							return;
						}
						if("3".equals(currVersion)){
							prompt_txt.setText("免费版版账号暂时无法使用微单品系列产品，请前往官网进行升级");
							AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
							aa.setDuration(8000);  
							prompt_lay.setAnimation(aa); 
							closeProgressDialog();
							return;
							
						}
						if("2".equals(currVersion)){//试用版
							if(dataObj.has("isExpireVersion") && "1".equals(dataObj.getString("isExpireVersion"))){
								prompt_txt.setText("您的账号试用期已到，请前往官网进行续费充值，继续体验微单品的各项功能");
								AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
								aa.setDuration(8000);  
								prompt_lay.setAnimation(aa); 
								closeProgressDialog();
								return;
							}
							
						}
						if("5".equals(currVersion)){//专业版
							if(dataObj.has("isExpireVersion") && "1".equals(dataObj.getString("isExpireVersion"))){
								prompt_txt.setText("您的专业版账号使用期已到，请前往官网进行续费充值，继续体验微单品的各项功能");
								AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
								aa.setDuration(8000);  
								prompt_lay.setAnimation(aa); 
								closeProgressDialog();
								return;
							}
							
						}
						if("7".equals(currVersion)){
							if(dataObj.has("isExpireVersion") && "1".equals(dataObj.getString("isExpireVersion"))){
								prompt_txt.setText("您的账号使用期已到，请前往官网进行续费充值，继续体验微单品的各项功能");
								AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);  
								aa.setDuration(8000);  
								prompt_lay.setAnimation(aa); 
								closeProgressDialog();
								return;
							}
							
						}
						
						// When isHaveWx is "0", opens SetPublicAccount with only that extra, where
						// the binding notice is shown. This activity is not finished in that case,
						// so the user can come back to it.
						String isHaveWx = dataObj.getString("isHaveWx");
						
						if("0".equals(isHaveWx)){//无公众号
							Intent setPublic = new Intent();
							setPublic.putExtra("isHaveWx",isHaveWx);
							setPublic.setClass(LoginActivity.this, SetPublicAccount.class);
							LoginActivity.this.startActivity(setPublic);
						}else{
							// Profile fields, the username and the password are saved only when
							// accounts are bound, and before the screen changes.
							JSONObject accountInfo = dataObj.getJSONObject("accountInfo");
							SharedPreferences share = getSharedPreferences("SPS", MODE_PRIVATE);
							SharedPreferences.Editor edit = share.edit();
							edit.putString("hurl", accountInfo.getString("hurl"));
							edit.putString("email", accountInfo.getString("email"));
							edit.putString("mp", accountInfo.getString("mp"));
							edit.putString("username", user_name.getText().toString());
							edit.putString("password", pass);
							edit.commit();
							
							JSONArray inf = dataObj.getJSONArray("wxList");
							infStr = inf.toString();
							userID = dataObj.getString("uid");
							String name1 = user_name.getText().toString();
							String pass1 = password.getText().toString();
							// Hashes the current field contents, not the name/pass arguments. For
							// example, username "a" and password "b" hash "ab" followed by the
							// fixed suffix, giving 32 uppercase hex characters.
							ticket = MD5(name1+pass1+"!%@#(");
							// Automatic login skips account selection and relies on the cid and
							// token SetPublicAccount already stored. A manual login always hands
							// the wxList JSON, uid and ticket to SetPublicAccount so the user can
							// pick an account.
							if(isZiDong){
								startUtilAcitvity(MainActivity.class, null);
							}else{
								Intent setPublic = new Intent();
								setPublic.putExtra("isHaveWx",isHaveWx);
								setPublic.putExtra("infStr",infStr);
								setPublic.putExtra("userID",userID);
								setPublic.putExtra("ticket",ticket);
								setPublic.setClass(LoginActivity.this, SetPublicAccount.class);
								LoginActivity.this.startActivity(setPublic);
							}
							// The login screen is finished only on this path.
							finish();
						}
					}
				} catch (JSONException e) {
					// Malformed JSON or a missing key only logs the stack trace. The prompt bar
					// stays visible with whatever text it had, and the dialog is still closed
					// below.
					e.printStackTrace();
				}
				closeProgressDialog();
			}
		});
	}
	/**
	 * 对字符加密,可用于检验
	 */
	public static final String MD5(String s) {
		// Converts the string with the platform default charset. Each digest byte becomes two
		// uppercase hex digits, high nibble first, so the 16-byte MD5 digest yields 32 characters.
		// Any exception yields null.
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] btInput = s.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得密文
			byte[] md = mdInst.digest();
			// 把密文转换成十六进制的字符串形式
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int, so the mask is needed. For 0xAB (-85), >>> 4
				// gives 0x0FFFFFFA and & 0xf leaves 0xA, writing 'A'; the next line writes 'B' for
				// the low nibble.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Creates the LoadingDialog once and reuses it, refreshing its title, message and image on
	 * every call. Any exception is only logged.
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
	
    /**
     * Dismisses a showing dialog when the activity leaves the foreground, for example after
     * finish() or when another screen opens.
     */
    @Override
    protected void onStop() {
    	super.onStop();
    	if(loadingDialog != null)
    		closeProgressDialog();
    }
	/**
	 * Cancels the dialog only if it is showing, so repeated calls from the callback and onStop do
	 * nothing extra; exceptions are only logged.
	 */
	public void closeProgressDialog(){
		try {
			if(loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows the password clear icon only while the field is non-empty and differs from the literal
	 * password prompt text.
	 */
	class EditChangedListenerPass implements TextWatcher{
	    private CharSequence temp;
	    private int editStart;
	    private int editEnd;
	    private final int charMaxNum = 10;
	    
	    
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Kept so that onTextChanged can read the field's text; only its toString() is used.
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			if(temp.toString().equals("")){
				del_pass.setVisibility(View.INVISIBLE);
			}else if(temp.toString().equals("请输入密码")){
				del_pass.setVisibility(View.INVISIBLE);
			}else{
				del_pass.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	};
	/**
	 * Applies the same rule as the password watcher to the username field and its clear icon,
	 * using the username prompt text.
	 */
	class EditChangedListenerUname implements TextWatcher{
	    private CharSequence temp;
	    private int editStart;
	    private int editEnd;
	    private final int charMaxNum = 10;
	    
	    
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			if(temp.toString().equals("")){
				del_username.setVisibility(View.INVISIBLE);
			}else if(temp.toString().equals("请输入账户名")){
				del_username.setVisibility(View.INVISIBLE);
			}else{
				del_username.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
		
	};
}
