/*
 * Runs the shop decoration screen. On creation it posts the saved credentials to the server and
 * reads the template type, background image, shop name and logo from the reply, then shows them in
 * the views that fit that template. Tapping the background opens a picker for the album or the
 * camera. Either source goes through CropImageActivity and comes back under CAMERA_CROP_DATA. The
 * cropped bitmap is then compressed, Base64-encoded and uploaded. The fields templateType,
 * updateBitmap and shopforRes link these steps, so an upload sends whatever template type the last
 * load stored.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.activity.setting.PersonalMessageActivity;
import activity.sps.com.sps.activity.weixiu.TemplatePreviewActivity;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.utils.ImageLoader;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//铺子装修-页面配图
public class ShopDecBGActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Request codes for startActivityForResult. Both the album and the camera paths end in
	 * CAMERA_CROP_DATA, and onActivityResult also handles the literal codes 1000 and 2000.
	 */
	private static final int CAMERA_CROP_DATA = 3022;
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_WITH_DATA = 3023;
	/**
	 * Set in initView only when the image download directory is non-empty, otherwise it stays
	 * null. Camera photos are created inside it.
	 */
	private File PHOTO_DIR = null;
	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so the CAMERA_WITH_DATA result can
	 * still find the file if the activity is recreated while the camera is open.
	 */
	private File mCurrentPhotoFile;// 照相机照的照片文件
	private String mFileName;
	private PhotoPopupWindow photoPopupWindow;
	private ImageButton btn_left;
	private TextView title;
	private Button btn_right;
	private ImageView shop_bg_img;
	private ImageView shop_logo_img;
	private Button update_templet_btn;//铺子 换模板
	private TextView the_shop_name;//铺子名称
	private String previewUrl;
	private String shopName;
	private RelativeLayout dec_bg_rel;
	/**
	 * Starts from the "isNoBG" intent extra, and initData may later set it to true. While it is
	 * true, taps on the background show a toast instead of the picker.
	 */
	private boolean isNoBg;
	private ImageView shop_full_bg;//全屏背景图
	private ImageLoader imageLoader;
	private FinalBitmap fb;
	/**
	 * Copied from the server's storeTplType. It picks which ImageView shows an uploaded bitmap and
	 * is sent as imageType with the upload.
	 */
	private String templateType;
	/**
	 * Holds the decoded crop from onActivityResult through upDateBG until the handler displays it.
	 */
	private Bitmap updateBitmap;
	/**
	 * Shop name returned by UpdateShopDecName. The handler's non-10 branch reads it.
	 */
	private String shopforRes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
		}
		setContentView(R.layout.shop_dec_bg);
		imageLoader=new ImageLoader(this);
		dec_bg_rel=(RelativeLayout) findViewById(R.id.dec_bg_rel);
		dec_bg_rel.setOnClickListener(this);
		fb=FinalBitmap.create(this);
		
		// Read before initData runs, so the server's template type can still override it.
		isNoBg=getIntent().getBooleanExtra("isNoBG", false);
		initView();
		initData();
	}

	private void initView() {
		shop_bg_img = (ImageView) findViewById(R.id.shop_bg_img);
		shop_bg_img.setScaleType(ScaleType.FIT_XY);
		
		shop_bg_img.setOnClickListener(this);
		shop_logo_img = (ImageView) findViewById(R.id.shop_logo_img);
		title = (TextView) findViewById(R.id.title);
		title.setText("钻铺装修");
		// 判断是否挂载了SD卡
		String PHOTO_DIR_ORG = AbFileUtil.getImageDownloadDir(this);
		if (AbStrUtil.isEmpty(PHOTO_DIR_ORG)) {
			AbToastUtil.showToast(this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(PHOTO_DIR_ORG);
		}
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);

		the_shop_name = (TextView) findViewById(R.id.the_shop_name);
		the_shop_name.setOnClickListener(this);

		update_templet_btn = (Button) findViewById(R.id.update_templet_btn);
		update_templet_btn.setOnClickListener(this);

		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setText("预览");
		btn_right.setOnClickListener(this);

		// Shown for the bgSingleImg template, while shop_bg_img serves the other templates.
		shop_full_bg= (ImageView) findViewById(R.id.shop_full_bg_ral);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.update_templet_btn://修改模版
			Intent upDate=new Intent();
			upDate.setClass(this, UpdateModelActivity.class);
			// The current screen finishes right after launch with decType 1, so this activity is
			// not returned to from the template change.
			upDate.putExtra("decType", 1);
			startActivity(upDate);
			this.finish();
			break;
		case R.id.btn_right:
			//预览
			Intent preIntent = new Intent();
			// The preview URL comes from the application object, not from the previewUrl field.
			preIntent.putExtra("open_url", MyApplication.getMyApplation().getShopPreviewUrl());
			preIntent.putExtra("isShop", true);
			preIntent.setClass(ShopDecBGActivity.this,
					TemplatePreviewActivity.class);
			startActivity(preIntent);
			break;
		case R.id.the_shop_name:
			// The edited name comes back under request code 1000 as the "shop_name" extra.
			startActivityForResult(new Intent(this, UpdateShopDecName.class).putExtra("shopName", shopName), 1000);
			break;
		case R.id.dec_bg_rel://点击背景图
			if (isNoBg) {
				Toast.makeText(this, "此模板不能添加图片", Toast.LENGTH_SHORT).show();
			}else{
				showPhotoSel();
			}
			
			break;
		// Same handling as the dec_bg_rel tap, so both the container and the image open the
		// picker.
		case R.id.shop_bg_img://点击背景图
			if (isNoBg) {
				Toast.makeText(this, "此模板不能添加图片", Toast.LENGTH_SHORT).show();
			}else{
				showPhotoSel();
			}
			
			break;
		default:
			break;
		}
	}

	
	/**
	 * 功能描述：显示选择图片弹出框
	 * @return void
	 */
	private void showPhotoSel() {
		// 实例化PhotoPopupWindow
		photoPopupWindow = new PhotoPopupWindow(ShopDecBGActivity.this, photoPopupWindowItemclick);
		// 显示窗口
		photoPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.shop_dec_bg, null, false), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置布局底部居中显示

	}
	
	
	/**
	 * Needs all four of uid, ticket, token and cid in the "SPS" preferences. If any is missing, no
	 * request is sent and no dialog appears. It posts with a 5-second timeout and reads everything
	 * from the reply's "data" object.
	 */
	private void initData() {
		SharedPreferences sharedPreferences = getSharedPreferences("SPS",MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", null);
		String ticket = sharedPreferences.getString("ticket", null);
		String token = sharedPreferences.getString("token", null);
		String cid = sharedPreferences.getString("cid", null);
		if (uid != null && ticket != null && token != null && cid != null) {
			showProgressDialog("", "");
			AjaxParams params = new AjaxParams();
			params.put("uid", uid);
			params.put("ticket", ticket);
			params.put("token", token);
			params.put("cid", cid);
			FinalHttp fh = new FinalHttp();
			fh.configTimeout(5 * 1000);
			fh.post("https://api.shop-app.example/Api/Wstore/decorateIndex/", params,new AjaxCallBack<Object>() {

				@Override
				public void onFailure(Throwable t, int errorNo,
						String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					closeProgressDialog();
					Toast.makeText(ShopDecBGActivity.this, "服务器异常",
							Toast.LENGTH_SHORT).show();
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
						JSONObject jsonObject = new JSONObject(data).getJSONObject("data");
						
						// 模板类型
						templateType=jsonObject.getString("storeTplType");
						// bgSingleImg fills the full-screen view and topSingleImg fills the top
						// banner. catLogoImg, pLogoImg or an empty type shows the default icon and
						// blocks picking. Any other type leaves both views untouched.
						if ("bgSingleImg".equals(templateType)) {													
							shop_full_bg.setVisibility(View.VISIBLE);
							JSONArray array=jsonObject.getJSONArray("bgImageUrl");
							if (array.length()>0) {
								 // Only the first URL of bgImageUrl is used, and an empty string
								 // is skipped.
								 if (!"".equals(array.getString(0))) {
									 shop_full_bg.setScaleType(ScaleType.FIT_XY);
									 fb.display(shop_full_bg, array.getString(0));
								}
							}
						}else if("topSingleImg".equals(templateType)){
							shop_bg_img.setVisibility(View.VISIBLE);
							shop_bg_img.setScaleType(ScaleType.FIT_XY);
							JSONArray array=jsonObject.getJSONArray("bgImageUrl");
							if (array.length()>0) {
								 if (!"".equals(array.getString(0))) {
									 fb.display(shop_bg_img, array.getString(0));
								}
							}
						}else if ("catLogoImg".equals(templateType)||"pLogoImg".equals(templateType)||"".equals(templateType)) {
							isNoBg=true;
							shop_bg_img.setVisibility(View.VISIBLE);
							shop_bg_img.setScaleType(ScaleType.FIT_XY);
							shop_bg_img.setImageResource(R.drawable.shop_dflate_icon);
							
						}
						// Names of 11 or more characters are cut to the first 8 plus "..", so a
						// 12-character name shows 8 characters followed by "..". Names of 9 or 10
						// characters are shown whole.
						if (jsonObject.getString("storeName") != null
								&& jsonObject.getString("storeName").length() >= 11) {
							the_shop_name.setText(jsonObject.getString("storeName")
									.substring(0, 8) + "..");
						} else {
							the_shop_name.setText(jsonObject.getString("storeName"));
						}
						shopName=jsonObject.getString("storeName");
						imageLoader.DisplayImage(jsonObject.getString("storeLogoUrl"), shop_logo_img);
					} catch (JSONException e) {	
						e.printStackTrace();
					}finally{
						closeProgressDialog();
					}
				}
			});
		}		
	}

	/**
	 * what 10 means an upload succeeded. Any other value is treated as a name update. The code
	 * here calls handleMessage directly, so it runs synchronously on the calling thread, not
	 * through the message queue.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what==10) {
				//更换图片成功
				if ("bgSingleImg".equals(templateType)) {
					shop_full_bg.setImageBitmap(updateBitmap);
				}else{
					shop_bg_img.setImageBitmap(updateBitmap);
				}
				
			}else{			
				// Keeps shopName in sync so the next edit starts from the new name. The display
				// uses the same 11/8 truncation as initData.
				shopName=shopforRes;
				if (shopforRes!= null
						&& shopforRes.length() >= 11) {
					the_shop_name.setText(shopforRes
							.substring(0, 8) + "..");
				} else {
					the_shop_name.setText(shopforRes);
				}
			}	
		};
		
	};
	
	/**
	 * 功能描述：选择照片
	 * @return void
	 */
	private void doPickPhotoAction() {
		// 判断是否有SD卡
		boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// Checks that external storage is mounted before building a camera file.
		if (!isSDCardExist) {
			AbToastUtil.showToast(ShopDecBGActivity.this, "没有可用的存储卡");
			return;
		}
		doTakePhoto();
	}

	/**
	 * 功能描述：拍照
	 * @return void
	 */
	protected void doTakePhoto() {
		try {
			// The file name comes from the current time in milliseconds. The File is kept in
			// mCurrentPhotoFile because the camera result is read from that file.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera write the full image to that file. The
			// CAMERA_WITH_DATA branch never reads the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(ShopDecBGActivity.this, "未找到系统相机程序");
		}
	}

	/**
	 * 功能描述：点击更改图片
	 * @return void
	 */
	private OnClickListener photoPopupWindowItemclick = new OnClickListener() {
		public void onClick(View v) {
			// The popup is dismissed first for every choice, including cancel.
			photoPopupWindow.dismiss();

			switch (v.getId()) { // 根据id判断点击的是哪个控件，做出相应的操作
			case R.id.choose_album:
				AbDialogUtil.removeDialog(v.getContext());
				try {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
					intent.setType("image/*");
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(ShopDecBGActivity.this, "没有找到照片");
				}
				break;
			case R.id.choose_cam:
				AbDialogUtil.removeDialog(v.getContext());
				doPickPhotoAction();
				break;
			case R.id.choose_cancel:
				AbDialogUtil.removeDialog(v.getContext());
				break;
			default:
				break;
			}

		}
	};
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mCurrentPhotoFile", mCurrentPhotoFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String currentFilePath;
		switch (requestCode) {
		// 2000 reloads the decoration data. For 1000, resultCode is not checked, and the name goes
		// to the handler with what 0 so its else branch runs.
		case 2000:
			initData();
			break;
		case 1000:
			if (data!=null) {
				shopforRes=data.getStringExtra("shop_name");
				handler.handleMessage(new Message());
			}
			break;
		case PHOTO_PICKED_WITH_DATA:
			if (resultCode == RESULT_OK) {
				Uri originalUri = data.getData(); // 获得图片的uri
				currentFilePath = getPath(originalUri);

				// The crop step needs a file path. Uris that getPath cannot resolve end in a
				// toast.
				if (!AbStrUtil.isEmpty(currentFilePath)) {
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					AbToastUtil.showToast(ShopDecBGActivity.this, "请选择相册中的文件");
				}
			}
			break;
		case CAMERA_WITH_DATA:// 拍照
			if (resultCode == RESULT_OK) {
				AbLogUtil.d(PersonalMessageActivity.class, "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
				currentFilePath = mCurrentPhotoFile.getPath();
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.putExtra("PATH", currentFilePath);
				// isMask 0 is passed only on the camera path.
				intent.putExtra("isMask", 0);
				startActivityForResult(intent, CAMERA_CROP_DATA);
			}
			break;
		case CAMERA_CROP_DATA:// 裁减图片后的回调
			if (resultCode == RESULT_OK) {
				String path = data.getStringExtra("PATH");
				AbLogUtil.d(PersonalMessageActivity.class, "裁剪后得到的图片的路径是 = " + path);
				// 展示、上传
				updateBitmap = AbFileUtil.getBitmapFromSD(new File(path), 1, -2, -2);
				// The upload starts only when the cropped file decoded into a bitmap.
				if (updateBitmap != null) {
					upDateBG();
				}
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Looks up the MediaStore DATA column for the uri. It returns null when the uri has no
	 * authority, the cursor is null, the column is missing or the cursor is empty. managedQuery
	 * leaves the cursor to the activity, so it is not closed here.
	 */
	public String getPath(Uri contentUri) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		if (!AbStrUtil.isEmpty(contentUri.getAuthority())) {
			Cursor cursor = this.managedQuery(contentUri, proj, null, null,null);
			int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				res = cursor.getString(column_index);
			}
		}
		return res;
	}
	
	/**
	 * Compresses to JPEG at quality 100, then lowers quality by 10 per pass while the result is
	 * over 200 KB. Integer division means the loop only continues at 205,824 bytes or more. For
	 * example, 300 KB at quality 100 retries at 90, then 80, and so on. The loop stops at quality
	 * 0 at the latest, after ten passes. Closing a ByteArrayOutputStream does nothing, so
	 * toByteArray still returns the data.
	 */
	public byte[] getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		int options = 100;
		while (out.toByteArray().length / 1024 > 200 && options > 0) {
			out.reset();
			options -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, out);

		}
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return out.toByteArray();
	}
	
	//更换图片
	private void upDateBG(){
		SharedPreferences sharedPreferences = getSharedPreferences("SPS",MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", null);
		String ticket = sharedPreferences.getString("ticket", null);
		String token = sharedPreferences.getString("token", null);
	    String cid = sharedPreferences.getString("cid", null);
		if (uid != null && ticket != null && token != null && cid != null) {
			showProgressDialog("", "");
			AjaxParams params = new AjaxParams();
			params.put("uid", uid);
			params.put("ticket", ticket);
			params.put("token", token);
			params.put("cid", cid);
			params.put("imageData0", Base64.encodeToString(getBitmapByte(updateBitmap),Base64.DEFAULT));
			params.put("imageCount", "1");
			params.put("imageType", templateType);
			FinalHttp fh = new FinalHttp();
			fh.post("https://api.shop-app.example/Api/Wstore/decorateImgs/", params,new AjaxCallBack<Object>() {

				@Override
				public void onFailure(Throwable t, int errorNo,
						String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					closeProgressDialog();
					Toast.makeText(ShopDecBGActivity.this, "服务器异常",
							Toast.LENGTH_SHORT).show();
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
						if ("200".equals(jsonObject.getString("statusCode"))) {
							Message msg=new Message();
							msg.what=10;
							// Called directly, so the bitmap is set before the finally block
							// closes the dialog.
							handler.handleMessage(msg);
							
						}else if ("30001".equals(jsonObject.getString("statusCode"))) {
							Toast.makeText(ShopDecBGActivity.this, "图片错误", Toast.LENGTH_SHORT).show();
						} else if("4006".equals(jsonObject.getString("statusCode"))){
							Toast.makeText(ShopDecBGActivity.this, "图片数据为空", Toast.LENGTH_SHORT).show();
							
						}else if ("4008".equals(jsonObject.getString("statusCode"))) {
							Toast.makeText(ShopDecBGActivity.this, "非允许图片文件类型", Toast.LENGTH_SHORT).show();							
						}else if ("4100".equals(jsonObject.getString("statusCode"))) {
							Toast.makeText(ShopDecBGActivity.this, "图片替换失败", Toast.LENGTH_SHORT).show();
						}
						
					} catch (JSONException e) {	
						e.printStackTrace();
					}finally{
						closeProgressDialog();
					}
				}
			});
		}
	}
	
	
	/**
	 * Builds the LoadingDialog once and reuses it for each request, resetting the title, message
	 * and image each time. Exceptions are printed and swallowed, so a failed show does not stop
	 * the request.
	 */
	public void showProgressDialog(String title,String message){
		try {			
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this,R.drawable.progess_ico);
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
	
	public void closeProgressDialog(){
		try {			
			// Cancels the dialog only while it is showing, so the failure path and the finally
			// block can both call this safely.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the ImageLoader cache when the screen is destroyed.
		if (imageLoader!=null) {
			imageLoader.clearCache();
		}
	}
}
