/*
 * Shows a shop-decoration screen that fills the shop name, logo and an image carousel from a
 * server reply. On creation it reads stored session values and posts them to a decoration
 * endpoint. The reply handler collects up to five image addresses into picList and sets isTopImg.
 * InitViewPager then builds the pages and indicator dots, closes the loading dialog and attaches
 * the pager adapter. Clicking a page opens an image editor under request code 2015, and returning
 * with 2000 or 2015 reruns the whole request, while 1000 carries back a new shop name.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.weixiu.TemplatePreviewActivity;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.utils.ImageLoader;
import activity.sps.com.sps.view.CircleImageView;
import activity.sps.com.sps.view.LoadingDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopDecActivity extends BaseActivity implements OnClickListener {
    private TextView title;
    private ImageButton btn_left;
    private TextView the_shop_name;
    private Button btn_right;
    private String shopName;
    private EditText editText;
    private CircleImageView shop_logo_img;
    private ImageLoader imageLoader;
    private FinalBitmap fb;
    private List<String> picList;
    private List<View> listViews=new ArrayList<View>(); 
    /**
     * Pages shown by the pager, rebuilt on every InitViewPager run; the adapter reads its size and
     * items directly.
     */
    private ArrayList<View> mViews;//滑动的图片集合
	private ArrayList<View> litedianViews;
	private ViewPager myPager;//页卡内容
	private LinearLayout show_dian;
	private MyViewpaggerAdapter adapter;
	private Button update_templet_btn;
	/**
	 * Chooses the header-banner page layout (true) or the full-background layout (false). It is
	 * cleared only when the reply's template type is "bgMultiImg", and nothing here sets it back
	 * to true, so later reloads keep false.
	 */
	private boolean isTopImg=true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // imageLoader and fb are created before initData because the response callback and
        // InitViewPager use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_dec);
        imageLoader = new ImageLoader(this);
        fb = FinalBitmap.create(this);
        initView();
        initData();
        
    }
    
    private void initView(){
        title = (TextView) findViewById(R.id.title);
        title.setText("钻铺装修");
        btn_left = (ImageButton)findViewById(R.id.btn_left);
        btn_left.setOnClickListener(this);
        the_shop_name = (TextView)findViewById(R.id.the_shop_name);
        the_shop_name.setOnClickListener(this);
        update_templet_btn = (Button)findViewById(R.id.update_templet_btn);
        update_templet_btn.setOnClickListener(this);
        btn_right = (Button)findViewById(R.id.btn_right);
        btn_right.setText("预览");
        btn_right.setOnClickListener(this);
        shop_logo_img = (CircleImageView)findViewById(R.id.shop_logo_img);
        show_dian=(LinearLayout)findViewById(R.id.show_dian);
        
    }
    
    private void initData(){
    		
    		// A fresh list on every call, so a reload after request 2000 or 2015 replaces the
    		// images instead of appending to them.
    		picList=new ArrayList<String>();
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                "SPS", Activity.MODE_PRIVATE);
        String uid = sharedPreferences.getString("uid", null);
        String ticket = sharedPreferences.getString("ticket", null);
        String token = sharedPreferences.getString("token", null);
        String cid = sharedPreferences.getString("cid", null);
        // If any session value is missing, no request is sent, no dialog appears and InitViewPager
        // never runs, so the pager gets no adapter.
        if (uid != null && ticket != null && token != null && cid != null) {
            // The dialog is closed either in onFailure or at the end of InitViewPager.
            showProgressDialog("", "");
            AjaxParams params = new AjaxParams();
            params.put("uid", uid);
            params.put("ticket", ticket);
            params.put("token", token);
            params.put("cid", cid);
            FinalHttp fh = new FinalHttp();
            fh.post("https://api.shop.example/Api/Wstore/decorateIndex/", params, new AjaxCallBack<Object>() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // The failure path closes the dialog but does not build the carousel.
                    closeProgressDialog();
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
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
                    	
                        JSONObject json = new JSONObject(data).getJSONObject("data");
                        //店铺名称，过长时截断显示
                        if(json.getString("storeName")!=null && json.getString("storeName").length()>=11){
                        		the_shop_name.setText(json.getString("storeName").substring(0,8)+"..");
                        }else{
                        	the_shop_name.setText(json.getString("storeName"));
                        }
                        if("bgMultiImg".equals(json.getString("storeTplType"))){//顶部banner还是背景banner
                        	isTopImg=false;
                        }

                        shopName = json.getString("storeName");
                        //店铺logo
                        imageLoader.DisplayImage(json.getString("storeLogoUrl"), shop_logo_img);
                        //轮播图片地址
                        JSONArray jsonArray = json.getJSONArray("bgImageUrl");
                        // Images are collected only when the array is non-empty and its first
                        // entry is not an empty string; otherwise picList stays empty and
                        // InitViewPager shows a default page.
                        if(jsonArray.length()>0 && !"".equals(jsonArray.getString(0))){

	                        for (int i = 0; i < jsonArray.length(); i++) {
	                        	// Caps the carousel at five pages: with seven addresses, indices 0
	                        	// to 4 are added and the loop stops at 5.
	                        	if(i==5){//设置只显示5张，最多
	                        		break;
	                        	}
	                        	picList.add(jsonArray.getString(i));
	                        }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally{
                    	// Runs even when parsing throws, so the carousel is built from whatever
                    	// was collected, or from the default page.
                    	InitViewPager();//请求结束后再初始化轮播
                    }
                }
            });
        }
        
        
        
    }
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    }
    
    @Override
    protected void onStop() {
    	// Closes the dialog when the screen stops so it is not left showing; closeProgressDialog
    	// also checks isShowing.
    	if(loadingDialog!=null) {
    		closeProgressDialog();
    	}
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
        	case R.id.btn_left:
		    finish();
		    break;
        case R.id.btn_right:
            // The preview address comes from the application object, and isShop tells the preview
            // screen to treat it as a shop.
            intent.putExtra("open_url",MyApplication.getMyApplation().getShopPreviewUrl());
            intent.putExtra("isShop",true);
            intent.setClass(ShopDecActivity.this, TemplatePreviewActivity.class);
            startActivity(intent);
            break;
        case R.id.update_templet_btn://修改
            intent.setClass(this, UpdateModelActivity.class);
            intent.putExtra("decType",2);
            startActivity(intent);
            // The editor is started without a result and this screen finishes, so returning from
            // it does not reach onActivityResult here.
            finish();
            break;
        case R.id.the_shop_name:
            startActivityForResult(intent.setClass(this, UpdateShopDecName.class).putExtra("shopName", shopName), 1000);
            break;
        default:break;
        }
    }
    
    /**
     * Lazily creates one LoadingDialog in the inherited loadingDialog field and reuses it for
     * later calls; any exception while showing it is printed and ignored.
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
     * Shop name returned under request code 1000, read by handler to update the header.
     */
    private String shopforRes;
    public void closeProgressDialog() {
        try {
            if (loadingDialog != null&&loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch uses only requestCode; resultCode is never checked, so a cancelled 2000 or 2015
        // still triggers a reload.
        switch (requestCode){
            case 1000:
                if(data != null){
                   shopforRes = data.getStringExtra("shop_name");
                   // Calls handleMessage directly with an empty Message, so the header updates at
                   // once on the current thread instead of through the queue.
                   handler.handleMessage(new Message());
                }
                break;
            case 2000:
            		initData();
            		break;
            // Request 2015 comes from carousel page clicks; after reloading it falls into default,
            // which does nothing more.
            case 2015://背景图更换
	   			initData();//全图模式和头部模式的修改，也是来自同一个图集
	   		default:
	   			break;
        }
    }
    
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Applies the same truncation rule as the initial load: 11 or more characters become
            // the first 8 plus "..".
            if(shopforRes != null && shopforRes.length() >= 11){
                the_shop_name.setText(shopforRes.substring(0, 8)+"..");
            }else{
                the_shop_name.setText(shopforRes);
            }
        }
    };

    /**
     * Builds a shop-name editing dialog prefilled with the current header text. The dialog_cancel
     * button copies the edited text into the header only, with nothing sent to the server, and the
     * close button just dismisses it.
     */
    private void showDialog(){
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(
                this).inflate(R.layout.my_dialog, null);
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(layout);
        editText = (EditText)layout.findViewById(R.id.shop_name_edit);
        editText.setText(the_shop_name.getText().toString());
        Button btnCancel = (Button)layout.findViewById(R.id.dialog_cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(),"确定",Toast.LENGTH_SHORT).show();
                the_shop_name.setText(editText.getText());
                dialog.dismiss();
            }
        });

        ImageButton btnClose = (ImageButton)layout.findViewById(R.id.dialog_close);
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    
    /**
     * Must run after picList and isTopImg are set, which is why it is called from the response's
     * finally block.
     */
    private void InitViewPager() {//每个页面为一个viewPage
        mViews = new ArrayList<View>();  
        myPager = (ViewPager) this.findViewById(R.id.myvp);
        litedianViews=new ArrayList<View>();
        // Removes dots left over from a previous run before new ones are added.
        show_dian.removeAllViewsInLayout();
     //轮播处理：每个图片地址对应一个页面，个数不确定
        if(picList.size()>0){
		        for(int i=0;i<picList.size();i++){
					View	view ;
					if(isTopImg){
						 view = LinearLayout.inflate(this, R.layout.shop_pager, null);
					}else{
						 view = LinearLayout.inflate(this, R.layout.shop_pagger_full, null);
					}
					
					// The listener reads isTopImg when clicked, choosing between
					// ShopDecImageChange and ShopBgLunActivity, both under request code 2015.
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent();
							if(isTopImg){
			    				intent.putExtra("imageType", "topMultiImg");
			    				intent.setClass(ShopDecActivity.this,ShopDecImageChange.class);
			    			}else{
			    				intent.putExtra("imageType", "bgMultiImg");
			    				intent.setClass(ShopDecActivity.this,ShopBgLunActivity.class);
			    				}
							startActivityForResult(intent,2015);
						}
					});
							
					final ImageView image =(ImageView) view.findViewById(R.id.show_pager_img);
					image.setScaleType(ImageView.ScaleType.FIT_XY);//适应控件比例扩大显示
					// fb loads each address into its page's image view.
					fb.display(image,
							picList.get(i));
					mViews.add(view);
					ImageView imageView=new ImageView(this);
					// The first dot gets the unfocused drawable and the rest get the focused one;
					// onPageSelected uses the same assignment, so the current page always carries
					// the unfocused drawable.
					if(0==i){//焦点默认
		                imageView.setBackgroundResource(R.drawable.page_indicator_unfocused);
		            }else{
		                imageView.setBackgroundResource(R.drawable.page_indicator_focused);
		            }
					// Each dot has a 20-pixel left margin, which the centring formula below relies
					// on.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(20,0,0,0);
					imageView.setLayoutParams(lp);
					if(!isTopImg){ //只有在背景轮播布局下还要重新设置点放的位置
						DisplayMetrics metric = new DisplayMetrics();
		                getWindowManager().getDefaultDisplay().getMetrics(metric);
		                int width = metric.widthPixels;     // 屏幕宽度（像素）
		                int height = metric.heightPixels;   // 屏幕高度（像素）
						RelativeLayout.LayoutParams show_dianlp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
						// The params are replaced on every pass, so the last pass wins, with
						// mViews.size() equal to the page count. On a 1080×1920 screen with 3
						// pages, the left margin is 540-60=480 and the top margin is
						// 1920-640+100=1380.
						show_dianlp.setMargins(width/2-mViews.size()*20,height-height/3+100,0,0);//left,top,right,bottom
						show_dian.setLayoutParams(show_dianlp);
					}
					show_dian.addView(imageView);
				}
	        }else{//没有图片时显示默认图片
	        		View	view ;
					if(isTopImg){
						 view = LinearLayout.inflate(this, R.layout.shop_pager, null);
					}else{
						 view = LinearLayout.inflate(this, R.layout.shop_pagger_full, null);
					}
					final ImageView image =(ImageView) view.findViewById(R.id.show_pager_img);
					image.setScaleType(ImageView.ScaleType.FIT_XY);//适应控件比例扩大显示
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent();
							if(isTopImg){
			    				intent.putExtra("imageType", "topMultiImg");
			    				intent.setClass(ShopDecActivity.this,ShopDecImageChange.class);
			    			}else{
			    				intent.putExtra("imageType", "bgMultiImg");
			    				intent.setClass(ShopDecActivity.this,ShopBgLunActivity.class);
			    				}
							startActivityForResult(intent,2015);
						}
					});
					fb.display(image,
							"http://admin.shop.example/uploads/e/e5a31a260134bbb/1/6/3/8/thumb_55483636d18b6.png");
					mViews.add(view);
					
	        }
    	
    	// This is where the successful request closes its loading dialog.
    	closeProgressDialog();
	// A new adapter replaces any earlier one, so a reload shows the rebuilt mViews.
	adapter = new MyViewpaggerAdapter();
	myPager.setAdapter(adapter);
	myPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	adapter.notifyDataSetChanged();
    }
  //页面滑动监听
    private class MyPagerOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Dots are indexed like pages, which holds because one dot is added per picture page.
            show_dian.getChildAt(position).setBackgroundResource(R.drawable.page_indicator_unfocused);
            for(int i=0;i<mViews.size();i++){//背景焦点变化
            		if(position!=i){
            			show_dian.getChildAt(i).setBackgroundResource(R.drawable.page_indicator_focused);
            		}
            	
            }
            switch (position) {  
             default:  
                          break;  
            }  
        }  
    }; 

    /**中间卡片适配器
     */
    private class MyViewpaggerAdapter extends PagerAdapter{  

        @Override  
        public void destroyItem(View container, int position, Object obj) {  
        	 // A page is removed only when there is more than one; a lone page stays attached to
        	 // the pager.
        	 if(mViews.size()>position){
        		 if(mViews.size()>1){//只有大于一就删，剩余一个都不删
        			 ((ViewPager) container).removeView(mViews.get(position));
        		 }
         }
        }  

      @Override  
      public void finishUpdate(View container) {  
      }  

      @Override  
      public boolean isViewFromObject(View view, Object o) {  
        // Each page view is its own key, matching what instantiateItem returns.
        return view==o;  
      }  

      @Override  
      public int getCount() {  
        return mViews.size();  
      }  

      /**
       * Adds the prebuilt view rather than creating a new one, so the same View object is reused
       * each time its position is instantiated.
       */
      @Override  
      public Object instantiateItem(View container, int position) {  
          ((ViewPager) container).addView(mViews.get(position));
          return mViews.get(position); 
      }  

    }  
    
}
