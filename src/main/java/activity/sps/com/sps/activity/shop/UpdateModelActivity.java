/*
 * Lets the user pick a shop decoration template from a ViewPager of 16 preview pages and posts the
 * choice to the server. initView binds the widgets and reads decType from the launching Intent
 * into openDec. iniVariable inflates one preview view per page, and tapping any of them calls
 * updateModel. The page-change listener keeps selNum in step with the visible page, and
 * updateModel sends that value as tplId along with the stored session values; on status 200 it
 * opens the next decoration screen and finishes. openDec decides which screen the back button and
 * the Back key return to.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateModelActivity extends BaseActivity implements View.OnClickListener{
	private ImageButton go_back;
	private ViewPager vPager;
	private ImageView templet_img_left,templet_img_right;
	private TextView show_temp_num;
	private Button sumbit_temp;
	private LayoutInflater layoutInflater;
	private RelativeLayout up_par_rel;
	List<View> vViews=new ArrayList<View>();
/**
 * Read by updateModel at request time, so a tap always sends whichever page was last selected.
 */
private int selNum = 17;
/**
 * Launch mode from the decType extra, default 1; only the value 2 routes back navigation to
 * ShopDecActivity, and any other value routes it to ShopDecBGActivity.
 */
private int openDec = 0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_model);
		// layoutInflater and initView must come before iniVariable, which inflates with the
		// inflater and sets the adapter on the vPager that initView looks up.
		layoutInflater= LayoutInflater.from(this);
		initView();
		iniVariable();
		
	}
private void initView(){
	templet_img_left = (ImageView) findViewById(R.id.templet_img_left);
	templet_img_right = (ImageView) findViewById(R.id.templet_img_right);
	show_temp_num = (TextView) findViewById(R.id.show_temp_num);
	go_back = (ImageButton) findViewById(R.id.go_back);
	go_back.setOnClickListener(this);
	sumbit_temp = (Button) findViewById(R.id.sumbit_temp);
	sumbit_temp.setOnClickListener(this);
	vPager =(ViewPager) findViewById(R.id.vPager);
	vPager.setOnClickListener(this);
	openDec = getIntent().getIntExtra("decType", 1);
}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			if(openDec == 2){
				startUtilAcitvity(ShopDecActivity.class, null);
			}else{
				startUtilAcitvity(ShopDecBGActivity.class, null);
			}
			// Finishing after starting the target takes this screen off the back stack.
			finish();
			break;
		case R.id.sumbit_temp:
			updateModel();
			break;
		// A click on the pager itself submits the current selNum, just like the submit button.
		case R.id.vPager:
			updateModel();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			if(openDec == 2){
				startUtilAcitvity(ShopDecActivity.class, null);
			}else{
				startUtilAcitvity(ShopDecBGActivity.class, null);
			}
			finish();
		}
		return false;
	}
	private void updateModel(){
		SharedPreferences preferences = getSharedPreferences("SPS", MODE_PRIVATE);
		final String uid = preferences.getString("uid", null);
		final String ticket = preferences.getString("ticket", null);
		final String token = preferences.getString("token", null);
		final String cid = preferences.getString("cid", null);
		
		// If any of the four stored session values is missing, nothing is sent and no dialog or
		// message is shown.
		if(uid==null || ticket==null|| token==null || cid==null){
			
		}else{
			showProgressDialog("", "");
			  AjaxParams params = new AjaxParams();
			  params.put("uid", uid);
			  params.put("ticket", ticket);
			  params.put("token", token);
			  params.put("cid", cid);
			  params.put("tplId", selNum+"");
			  FinalHttp fh = new FinalHttp();
			  // Sets a 5000 ms timeout for this request.
			  fh.configTimeout(5000);
			  fh.post("https://api.shop-service.example/Api/Wstore/decorateTpl/",params, new AjaxCallBack<Object>() {
			  @Override
				public void onFailure(Throwable t, int errorNo,
						String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					closeProgressDialog();
					Toast.makeText(UpdateModelActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
			  @Override
				public void onStart() {
					super.onStart();
				}
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					String data = t.toString();
					try {
						JSONObject jsonObject = new JSONObject(data);
						String statusCode = jsonObject.getString("statusCode");
						if("200".equals(statusCode)){	
							JSONObject dataObject = jsonObject.getJSONObject("data");
							Intent it = new Intent();
							// Templates of type topMultiImg or bgMultiImg continue in
							// ShopDecActivity, with result code 2015 set on the same Intent before
							// it is started; any other type goes to ShopDecBGActivity with no
							// result set.
							if("topMultiImg".equals(dataObject.getString("storeTplType"))||"bgMultiImg".equals(dataObject.getString("storeTplType"))){
								it.setClass(UpdateModelActivity.this, ShopDecActivity.class);
								setResult(2015, it);
								startActivity(it);
							}else{
								startUtilAcitvity(ShopDecBGActivity.class, null);
							}
							finish();
						}else{
							// Any status other than "200" leaves this screen open so another
							// template can be tried.
							Toast.makeText(UpdateModelActivity.this, "模板替换失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}finally{
						// Closing in finally dismisses the dialog even when the response is
						// malformed or lacks a field; such a JSON error is only printed.
						closeProgressDialog();
					}

				}
			  });
		}
	
		
		
	}
	private void iniVariable(){
		// Builds exactly 16 pages, indices 0 to 15, each from its own inflated model_sel layout so
		// the pager can add and remove them independently.
		for(int i=0;i<16;i++){
			View view = layoutInflater.from(this).inflate(R.layout.model_sel, null);
			ImageView imageView=(ImageView) view.findViewById(R.id.center_model);
			switch (i) {
			case 0:
				imageView.setBackgroundResource(R.drawable.cate1332);
				break;
			case 1:
				imageView.setBackgroundResource(R.drawable.cate1331);
				break;
			case 2:
				imageView.setBackgroundResource(R.drawable.cate1330);
				break;
			case 3:
				imageView.setBackgroundResource(R.drawable.cate1329);
				break;
			case 4:
				imageView.setBackgroundResource(R.drawable.cate1328);
				break;
			case 5:         
				imageView.setBackgroundResource(R.drawable.cate1326);
				break;
			case 6:
				imageView.setBackgroundResource(R.drawable.cate1323);
				break;
			case 7:
				imageView.setBackgroundResource(R.drawable.cate1322);
				break;
			case 8:
				imageView.setBackgroundResource(R.drawable.cate1296);
				break;
			case 9:
				imageView.setBackgroundResource(R.drawable.cate1291);
				break;
			case 10:
				imageView.setBackgroundResource(R.drawable.cate1269);
				break;
			case 11:
				imageView.setBackgroundResource(R.drawable.cate1133);
				break;
			case 12:
				imageView.setBackgroundResource(R.drawable.cate1132);
				break;
			case 13:
				imageView.setBackgroundResource(R.drawable.cate1125);
				break;
			case 14:
				imageView.setBackgroundResource(R.drawable.cate147);
				break;
			case 15:
				imageView.setBackgroundResource(R.drawable.cate150);
				break;
			case 16:
				imageView.setBackgroundResource(R.drawable.cate1273);
				break;
			default:
				break;
			}
			
			// Every page shares the same handler; what gets submitted comes from selNum, not from
			// which view was tapped.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					updateModel();
				}
			});
			vViews.add(view);
		}
		System.gc();
		// The adapter is set only after vViews is filled, since getCount reads its size.
		vPager.setAdapter(new MyPagerAdapter());
		vPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		
	}
	@Override
	protected void onResume() {
		// initView runs again on every resume, so it runs twice on first start (once from
		// onCreate). Each run rebinds the widgets and listeners and reads decType again.
		initView();
		
		super.onResume();
	}
	private void getData()
	  {}
	
	

	  /**
	   * Creates the LoadingDialog once and reuses it on later calls, updating its title, message
	   * and image each time; any exception while showing it is printed and swallowed.
	   */
	  public void showProgressDialog(String title, String message)
	  {
	    try
	    {
	      if (this.loadingDialog == null)
	      {
	        this.loadingDialog = new LoadingDialog(this, R.drawable.progess_ico);
	        this.loadingDialog.setIndeterminate(true);
	        this.loadingDialog.setCancelable(true);
	      }
	      this.loadingDialog.setTitle(title);
	      this.loadingDialog.setMessage(message);
	      this.loadingDialog.setImage(R.drawable.progess_ico);
	      this.loadingDialog.show();
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }
	  
	  protected void onStop(){
	        super.onStop();
	        // Closes the dialog whenever the activity stops, including while a request is still in
	        // flight.
	        if (loadingDialog != null) closeProgressDialog();
	    }
	  public void closeProgressDialog()
	  {
	    try
	    {
	      // Cancels only a dialog that exists and is showing, so calling it from both finally and
	      // onStop is harmless.
	      if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
	        this.loadingDialog.cancel();
	      }
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	  }
	
	/**
	 * 当布局被选中时所触发的事件监听
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{

		public void onPageScrollStateChanged(int state) {
			
			
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			
		}

		/**
		 * Page 0 maps to template id 17 and every other page sends its own index, so page 3 sends
		 * tplId 3. selNum starts at 17, the first page's template, and changes only here.
		 */
		public void onPageSelected(int position) {
			if(position == 0){
				 selNum=17;
			}else{
				 selNum=position;
			}
			
			// The left arrow is hidden on page 0 and the right arrow on page 15, the last index.
			// show_temp_num shows the 1-based page number, e.g. position 0 displays 1.
			if(position==0){
				templet_img_left.setVisibility(View.INVISIBLE);
			}else if(position == 15){
				templet_img_right.setVisibility(View.INVISIBLE);
			}else{
				templet_img_left.setVisibility(View.VISIBLE);
				templet_img_right.setVisibility(View.VISIBLE);
			}
			show_temp_num.setText(position+1+"");
		}
		
	}
	/**定义适配器类 **/
	private class MyPagerAdapter extends PagerAdapter{

		/**
		 * Removes by position from vViews, which is not changed after iniVariable fills it, so
		 * positions stay valid.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(vViews.get(position));
		}

		public void finishUpdate(View container) {
			
		}

		public int getCount() {
			return vViews.size();
		}

		/**
		 * Adds the prebuilt view and returns that same view as the page key, which
		 * isViewFromObject compares by identity.
		 */
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(vViews.get(position));
			return vViews.get(position);
		}

		public boolean isViewFromObject(View view, Object object) {
			return (view==object);
		}

		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}

		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores whatever it receives.
			return null;
		}

		public void startUpdate(View container) {
			
		}
		
	}
}
