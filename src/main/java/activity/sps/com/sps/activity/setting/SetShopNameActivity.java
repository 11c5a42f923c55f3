/*
 * Lets the user edit the shop name and submit it to the server. initView wires the title bar and
 * the clear button, and the save button passes the trimmed EditText text to commit. commit shows
 * the loading dialog, reads the session values from the "SPS" preferences and posts them with
 * act=updateName. The response callback closes the dialog, maps the returned status code to a
 * toast, and finishes the activity only on "200".
 */
package activity.sps.com.sps.activity.setting;

import activity.sps.com.sps.R;
import activity.sps.com.sps.entity.NothingBody;
import activity.sps.com.sps.view.LoadingDialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class SetShopNameActivity extends Activity{
	
	/**
	 * Created lazily by showProgressDialog and reused for every later request; closeProgressDialog
	 * only cancels it, so the same instance is shown again on the next save.
	 */
	private LoadingDialog loadingDialog;
	
	private ImageButton leftBtn;
	private Button rightBtn;
	private TextView title;
	
	private EditText nameET;
	
	private ImageView deletebtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_set_shop_name);
		
		initView();
	}
	

	/**
	 * Must run after setContentView because every findViewById here depends on the inflated
	 * layout; nameET is assigned further down but is only read when a click fires, by which time
	 * it is set.
	 */
	public void initView(){
		rightBtn = (Button) findViewById(R.id.btn_right);
		leftBtn = (ImageButton) findViewById(R.id.btn_left);
		
		rightBtn.setText("保存");
		rightBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commit(nameET.getText().toString().trim());
			}
		});
		
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		title = (TextView) findViewById(R.id.title);
		title.setText("店铺名称");
		
		nameET = (EditText) findViewById(R.id.nameET);
		deletebtn = (ImageView) findViewById(R.id.deletebtn);
		deletebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nameET.setText("");
			}
		});
	}
	
	/**
	 * Both dialog helpers print and swallow any exception, so a failure to show or cancel the
	 * dialog never stops the request flow.
	 */
	public void showProgressDialog(String title, String message){
		try{
			if(loadingDialog==null){
				loadingDialog = new LoadingDialog(this, R.drawable.progess_ico);
				loadingDialog.setIndeterminate(true);
				loadingDialog.setCancelable(true);
			}
			loadingDialog.setTitle(title);
			loadingDialog.setMessage(message);
			loadingDialog.setImage(R.drawable.progess_ico);
			loadingDialog.show();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	public void closeProgressDialog(){
		try{
			if(loadingDialog!=null && loadingDialog.isShowing()){
				loadingDialog.cancel();
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Each getString defaults to "", so a missing preference is sent as an empty parameter. Any
	 * status code other than the four handled ones closes the dialog without a toast and keeps the
	 * screen open.
	 */
	public void commit(String name){
		showProgressDialog("", "");
		AjaxParams params = new AjaxParams();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"SPS", Context.MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", "");
		String ticket = sharedPreferences.getString("ticket", "");
		String cid = sharedPreferences.getString("cid", "");
		String token = sharedPreferences.getString("token", "");
		params.put("ticket", ticket);
		params.put("uid", uid);
		params.put("token", token);
		params.put("cid", cid);
		params.put("name", name);
		params.put("act", "updateName");
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(5000);
		fh.post("https://api.shop-sample.example/Api/Wstore/baseSetting/", params, new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				closeProgressDialog();
				Toast.makeText(SetShopNameActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
				// Example: a reply with status code "4001" shows the name-too-long toast and
				// leaves the text in place for editing, while "200" shows the saved toast and
				// closes the screen.
				if (nb.getStatusCode().equals("200")) {
					Toast.makeText(SetShopNameActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
					SetShopNameActivity.this.finish();
				} else if (nb.getStatusCode().equals("4000")) {
					Toast.makeText(SetShopNameActivity.this, "公司名称为空", Toast.LENGTH_SHORT).show();
					
				} else if (nb.getStatusCode().equals("4001")) {
					Toast.makeText(SetShopNameActivity.this, "公司名称过长", Toast.LENGTH_SHORT).show();

				} else if (nb.getStatusCode().equals("4100")) {
					Toast.makeText(SetShopNameActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
