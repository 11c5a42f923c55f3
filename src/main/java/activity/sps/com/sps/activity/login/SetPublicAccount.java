/*
 * Lets a signed-in user pick which bound account to use and records that choice. The login screen
 * passes the wxList JSON, uid, ticket and isHaveWx as extras. initData turns the array into
 * NumberListEntity rows in the list handed to the grid adapter, marking the first row as selected.
 * Item clicks move the "isNow" mark and the index n. The submit button then saves the choice to
 * the "SPS" preferences and opens shop setup or the main screen; with isHaveWx "0" a binding
 * notice is shown instead.
 */
package activity.sps.com.sps.activity.login;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.activity.shop.ShopSettingActivity;
import activity.sps.com.sps.adapter.CheckPublicAdapter;
import activity.sps.com.sps.data.NumberListEntity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetPublicAccount extends BaseActivity {
	private GridView number_gridView;
	private CheckPublicAdapter adapter;
	private List<NumberListEntity> list = new ArrayList<NumberListEntity>();
	private Button submit_public,go_bangv;
	private String userId;
	private String ticket;
	private TextView ttt;
	private String isHaveWx;
	private String isHaveStore;
	/**
	 * Index into list of the selected account; 0 matches the row that initData marks first.
	 */
	private int n = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_public_account);
		userId = getIntent().getStringExtra("userID");
		ticket = getIntent().getStringExtra("ticket");
		isHaveWx = getIntent().getStringExtra("isHaveWx");
		initView();
		initData();
	}
	
	private void initView(){
		number_gridView = (GridView)findViewById(R.id.number_gridView);
		adapter = new CheckPublicAdapter(SetPublicAccount.this);
		adapter.setSelected("isNow");
		adapter.setNumberList(list);
		number_gridView.setAdapter(adapter);
		number_gridView.setOnItemClickListener(new MyItemClickListener());
		adapter.notifyDataSetChanged();
		submit_public = (Button)findViewById(R.id.submit_public);
		submit_public.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Only "1" proceeds. Otherwise the button reads as back and just closes this
				// screen, returning to the login screen that stayed open.
				if("1".equals(isHaveWx)){
					goToMain(n);
				}else{
					finish();
				}
			}
		});
		ttt = (TextView)findViewById(R.id.ttt);
		go_bangv = (Button)findViewById(R.id.go_bangv);
		go_bangv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();         
				intent.setAction(Intent.ACTION_VIEW);         
				Uri content_url = Uri.parse("http://www.shopapp.example");         
				intent.setData(content_url);        
				startActivity(intent);
			}
		});
	}
	
	private void initData(){
		if("0".equals(isHaveWx)){
			ttt.setText("您的账号尚未绑定公众号\n请前往www.shopapp.example进行绑定操作");
			submit_public.setText("返回");
			go_bangv.setVisibility(View.VISIBLE);
		}else{
			try {
				go_bangv.setVisibility(View.GONE);
				String infStr = getIntent().getStringExtra("infStr");
				JSONArray array = new JSONArray(infStr);
				// A single account is laid out in one column.
				if(array.length()==1){
					number_gridView.setNumColumns(1);
				}
				for(int i = 0;i<array.length();i++){
					JSONObject jsonObject = array.getJSONObject(i);
					NumberListEntity nle = new NumberListEntity();
					nle.setCompanyName(jsonObject.getString("wxname"));
					// Exactly the first row starts selected, which matches the initial n = 0.
					if(i==0){
						nle.setIsCheck("isNow");
					}else{
						nle.setIsCheck("no");
					}
					nle.setHeaderpic(jsonObject.getString("headerpic"));
					nle.setIsHaveStore(Integer.parseInt(jsonObject.getString("isHaveStore")));
					nle.setCid(jsonObject.getString("cid"));
					nle.setToken(jsonObject.getString("token"));
					list.add(nle);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/***
	 * 跳转进入首页
	 * n,第几个公众号
	 */
	private void goToMain(int n){
		// Writes the uid, token and isHaveStore values that LoginActivity checks for auto-login.
		// Storing 1 enables auto-login on the next start; 0 sends the user to shop setup now and
		// to manual login later.
		SharedPreferences share = getSharedPreferences("SPS", MODE_PRIVATE);
		SharedPreferences.Editor edit = share.edit();
		edit.putString("uid", userId);
		edit.putString("ticket", ticket);
		edit.putString("cid", list.get(n).getCid());
		edit.putString("token", list.get(n).getToken());
		if(list.get(n).getIsHaveStore()==0){
			Intent intent = new Intent();
			intent.putExtra("goMain", "1");
			intent.setClass(this,ShopSettingActivity.class);
			startActivity(intent);
			edit.putInt("isHaveStore", 0);
			edit.commit();
			finish();
		}else{
			edit.putInt("isHaveStore", 1);
			edit.commit();
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	class MyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position,
				long id) {
			// Clears every mark so that only one row is selected at a time, then marks the clicked
			// row and redraws the grid.
			for(int i=0;i<list.size();i++){
				if(list.get(i).getIsCheck().equals("isNow")){
					list.get(i).setIsCheck("no");
				}
			}
			n = position;
			list.get(position).setIsCheck("isNow");
			adapter.notifyDataSetChanged();
		}
		
	}
}
