/*
 * Lets the user view, replace, add and remove up to five shop decoration images, then saves the
 * resulting URL list to the server. On create it reads stored credentials and fetches the existing
 * image URLs into imageUrlList. A background runnable copies them into loadedList, and updateUI
 * moves them into list on the UI thread and appends an "add" entry that stays last. Tapping a row
 * opens a popup for album or camera; both routes pass through CropImageActivity, and the cropped
 * bitmap replaces the tapped entry or is inserted before the add entry. That bitmap is then
 * compressed, Base64-encoded and uploaded, and the returned URL is written back into list.
 * Saving joins every entry's URL with commas and posts it; updatePosition, set on tap and read on
 * crop and upload, ties these steps together.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.activity.setting.PersonalMessageActivity;
import activity.sps.com.sps.entity.ShopDec;
import activity.sps.com.sps.utils.ImageLoader;
import activity.sps.com.sps.view.LoadingDialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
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
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDecImageChange extends BaseActivity implements OnClickListener, OnItemClickListener {

	//下载图片
	List<ShopDec> list = new ArrayList<ShopDec>();
	ImageChangeAdapter adapter;
	private ListView   list_img;
	private ImageLoader imageLoader;
	private ImageButton btn_left;// 左边按钮
	private Button btn_right;// 右边按钮
	private TextView title;// 标题
	private PhotoPopupWindow photoPopupWindow;// 图片选择popupWindow
	/**
	 * Stays null when the library reports no image download directory; the camera file in
	 * doTakePhoto is then built against a null parent.
	 */
	private File PHOTO_DIR = null;// 拍照路径
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	private String mFileName;
	private String filename;
	private String imageType;// 图片类型
	/**
	 * The three request codes chain the flow: album or camera results are sent to cropping, and
	 * the crop result triggers the upload.
	 */
	private static final int PHOTO_PICKED_WITH_DATA = 3021;// 从相册中选择图片的标识
	
	private static final int CAMERA_CROP_DATA = 3022;// 裁剪图片的标识
	private static final int CAMERA_WITH_DATA = 3023;// 从Camera中拍照获取图片的标识
	
	protected LoadingDialog loadingDialog;// 加载进度条
	/**
	 * Row index of the last tapped item; onActivityResult uses it to decide which entry the
	 * cropped image replaces, and the upload callback uses it to write the server URL back.
	 */
	private int updatePosition = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
		}
		setContentView(R.layout.shop_dec_image_change);
		imageLoader = new ImageLoader(this);
		list_img = (ListView) findViewById(R.id.list_img);
		adapter = new ImageChangeAdapter(this);
		list_img.setAdapter(adapter);
		list_img.setOnItemClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("修改图片");
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setText("保存");
		btn_right.setOnClickListener(this);
		imageType = getIntent().getStringExtra("imageType");
		String photo_dir = AbFileUtil.getImageDownloadDir(this);
		if (AbStrUtil.isEmpty(photo_dir)) {
			AbToastUtil.showToast(this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(photo_dir);
		}
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The fetch only runs when all four stored credentials are present; the same four values
		// are sent with every request in this class.
		SharedPreferences sp = getSharedPreferences("SPS", MODE_PRIVATE);
		String uid = sp.getString("uid", null);
		String ticket = sp.getString("ticket", null);
		String token = sp.getString("token",null);
		String cid = sp.getString("cid",null);
		// Shown before the credential check and closed by the failure callback or by loadImages once
		// parsing has finished.
		showProgressDialog("","");
		if (uid != null && ticket != null&&token!=null&&cid!=null) {
			AjaxParams params = new AjaxParams();
			params.put("uid", uid);
			params.put("ticket", ticket);
			params.put("token", token);
			params.put("cid", cid);
			FinalHttp fh = new FinalHttp();
			fh.post("https://api.store.example/Api/Wstore/decorateIndex/", params, new AjaxCallBack<Object>(){

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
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
						JSONObject jsonObject = new JSONObject(data);
						if("200".equals(jsonObject.getString("statusCode"))){
							JSONObject json = jsonObject.getJSONObject("data");
							if(json.has("bgImageUrl")){
								JSONArray jsonArray = json.getJSONArray("bgImageUrl");
								// A first element that is an empty string is treated as "no
								// images", so nothing is added.
								if(jsonArray.length()>0&&!"".equals(jsonArray.getString(0))){
									for (int i = 0; i < jsonArray.length(); i++) {
										// Caps the fetched URLs at five, matching the five-image
										// limit enforced in onItemClick.
										if(i==5) break;
										imageUrlList.add(jsonArray.getString(i));
									}
								}
							}
							// Even when no URLs were added, the thread still runs, so the dialog
							// is closed and the add entry is appended.
							new Thread(loadImages).start();
						}else{
							Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			updateImageUrl();
			break;
		default:
			break;
		}
	}
	
	private void updatePaggerImg(){
		// Posting showProgress disables the save button and shows the dialog; both are restored in
		// the upload callback's onFailure and onSuccess finally block.
		new Handler().post(showProgress);
		
		SharedPreferences sp = getSharedPreferences("SPS", MODE_PRIVATE);
		String uid = sp.getString("uid", null);
		String ticket = sp.getString("ticket", null);
		String token = sp.getString("token",null);
		String cid = sp.getString("cid",null);
		if (uid != null && ticket != null&&token!=null&&cid!=null) {
			AjaxParams params = new AjaxParams();
			params.put("uid", uid);
			params.put("ticket", ticket);
			params.put("token", token);
			params.put("cid", cid);
			params.put("imageType", imageType);
			// Only entries whose URL lacks "http" are uploaded; a freshly cropped entry carries
			// "111", so it qualifies, while entries loaded from the server do not.
			if(!list.get(updatePosition).getImg_url().contains("http")){
				// getBitmapByte shrinks the JPEG to roughly 100 KB before Base64 encoding, so the
				// request body stays bounded.
				params.put("imageData", Base64.encodeToString(getBitmapByte(list.get(updatePosition).getShowBitMap()), Base64.DEFAULT)); 
				updateOneImg(params);
			}
		}
	}
	
	/**
	 * 修改一张图片
	 */
	private void updateOneImg(AjaxParams params){
		FinalHttp fh = new FinalHttp();
		// Five-second timeout; a timeout lands in onFailure, which closes the dialog and re-enables
		// the save button.
		fh.configTimeout(5000);
		fh.post("https://api.store.example/Api/Wstore/singleImageUpload/", params, new AjaxCallBack<Object>(){
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				btn_right.setClickable(true);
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
					JSONObject json = new JSONObject(data);
					System.out.println(data);
					if("200".equals(json.getString("statusCode"))){
						JSONObject object = json.getJSONObject("data");
						// The URL is read from the "imgageUrl" key exactly as the response names
						// it; an empty value leaves list unchanged.
						if(!"".equals(object.getString("imgageUrl"))){
							// When the tapped index is still in range, only that entry's URL is
							// replaced and its bitmap is kept. Otherwise the last entry is
							// dropped, the new one appended and a fresh add entry re-appended, so
							// the add entry stays last.
							if(updatePosition<list.size()){
								ShopDec s  = list.get(updatePosition);
								s.setImg_url(object.getString("imgageUrl"));
								list.set(updatePosition, s);
							}else{
								ShopDec s = new ShopDec();
								s.setImg_url(object.getString("imgageUrl"));
								list.remove(list.size()-1);//移除"+"号图片
								list.add(s);
								ShopDec addEntry = new ShopDec();
								addEntry.setImg_url("");
								list.add(addEntry);
							} 
							adapter.notifyDataSetChanged();
						}
					}else if("4006".equals(json.getString("statusCode"))){
						Toast.makeText(getApplicationContext(), "图片数据为空,更新失败", Toast.LENGTH_SHORT).show();
					}else if("4007".equals(json.getString("statusCode"))){
						Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
					}else if("4008".equals(json.getString("statusCode"))){
						Toast.makeText(getApplicationContext(), "非允许图片文件类型", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}finally{
					// Runs for every status and for parse errors, so the save button is always
					// re-enabled after an upload answer.
					btn_right.setClickable(true);
					closeProgressDialog();
				}
			}
		});
	}
	/**
	 * Server URLs in row order. A delete removes the same index, and a replaced row gets "" here,
	 * so positions stay aligned with list.
	 */
	private List<String> imageUrlList = new ArrayList<String>();
	/**
	 * 更新服务器
	 */
	private void updateImageUrl(){
		SharedPreferences sp = getSharedPreferences("SPS", MODE_PRIVATE);
		String uid = sp.getString("uid", null);
		String ticket = sp.getString("ticket", null);
		String token = sp.getString("token",null);
		String cid = sp.getString("cid",null);
		
		AjaxParams params = new AjaxParams();
		params.put("uid", uid);
		params.put("ticket", ticket);
		params.put("token", token);
		params.put("cid", cid);
		params.put("imageType", imageType);
		StringBuilder sb = new StringBuilder();
		// Joins every entry's URL in row order, the trailing add entry included; for entries "a",
		// "b" and "" the parameter becomes "a,b,".
		for (int i = 0; i < list.size(); i++) {
			if(i==0){
				sb.append(list.get(i).getImg_url());
			}else{
				sb.append(","+list.get(i).getImg_url());
			}
		}
		params.put("imageUrlList", sb.toString());
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(5*1000);
		fh.post("https://api.store.example/Api/Wstore/decorateImgs/", params, new AjaxCallBack<Object>(){

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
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
					JSONObject json = new JSONObject(data);
					if("200".equals(json.getString("statusCode"))){
						Intent intent = new Intent();
						intent.setClass(ShopDecImageChange.this,ShopDecActivity.class);
						// Result code 2015 tells the calling screen that the images were saved.
						setResult(2015,intent);
						finish();
					}else if("4006".equals(json.getString("statusCode"))){
						// Status "4006" on save is shown as a request to upload at least one
						// image; other non-200 statuses are ignored silently.
						Toast.makeText(getApplicationContext(),"请您最少上传一张图片", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With five images plus the add entry the list holds six rows, so tapping position 5 (the
		// add entry) is refused. With fewer images the add entry sits lower and stays tappable.
		if (position == 5 && list.size() >= 6) {
			Toast.makeText(this, "只能上传5张图片", Toast.LENGTH_SHORT).show();
		} else {
			// Remembered before the popup opens, because the chosen image only comes back later in
			// onActivityResult.
			updatePosition = position;
			photoPopupWindow = new PhotoPopupWindow(this, photoPopupWindowItemclick);
			// The popup is anchored to a newly inflated view and shown at the bottom centre of the
			// window.
			photoPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_add_commodity, null, false), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		
	}
	
	/**
	 * 实现类，响应按钮点击事件
	 */
	private OnClickListener photoPopupWindowItemclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed first, so every button, cancel included, closes it.
			photoPopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.choose_album:
				AbDialogUtil.removeDialog(v.getContext());
				try {
					// Any app that handles image content may answer; its URI is turned into a file
					// path in onActivityResult.
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
					intent.setType("image/*");
					startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException ex) {
					AbToastUtil.showToast(ShopDecImageChange.this, "没有找到照片");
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
	/**
	 * 显示加载对话框
	 */
	public void showProgressDialog(String title, String message) {
		try {
			// The dialog is created once and reused; later calls only reset title, message and
			// image before showing it again.
			if (this.loadingDialog == null) {
				this.loadingDialog = new LoadingDialog(this, R.drawable.progess_ico);
				this.loadingDialog.setIndeterminate(true);
				this.loadingDialog.setCancelable(true);
			}
			this.loadingDialog.setTitle(title);
			this.loadingDialog.setMessage(message);
			this.loadingDialog.setImage(R.drawable.progess_ico);
			this.loadingDialog.show();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void closeProgressDialog() {
		try {
			// Cancelled only when it exists and is showing, so repeated close calls from several
			// callbacks are harmless.
			if ((this.loadingDialog != null) && (this.loadingDialog.isShowing())) {
				this.loadingDialog.cancel();
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 适配器.
	 */
	class ImageChangeAdapter extends BaseAdapter {
		/**
		 * Loads each row's image URL into its ImageView.
		 */
		private FinalBitmap fb;
		private LayoutInflater layoutInflater;
		private Context mContext;
		private ViewHolder viewHolder;

		public ImageChangeAdapter(Context context) {
			mContext = context;
			fb = FinalBitmap.create(context);
			layoutInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.shop_dec_img_item, null, false);
				viewHolder.dec_change_img = (ImageView) convertView.findViewById(R.id.dec_change_img);
				viewHolder.del_dec_img = (ImageView) convertView.findViewById(R.id.del_dec_img);
				
			} else {
				viewHolder.dec_change_img = (ImageView) convertView.findViewById(R.id.dec_change_img);
				viewHolder.del_dec_img = (ImageView) convertView.findViewById(R.id.del_dec_img);
			}
			// The last row is always drawn as the add entry: a centred add icon with the delete
			// button hidden, whatever URL or bitmap that entry holds.
			if(position==list.size()-1){
				viewHolder.dec_change_img.setScaleType(ScaleType.CENTER);
				Drawable dra=getResources().getDrawable(R.drawable.shop_dec_img_add);   
				BitmapDrawable bd=(BitmapDrawable)dra;      
				viewHolder.dec_change_img.setImageBitmap(bd.getBitmap());   
				viewHolder.del_dec_img.setVisibility(View.INVISIBLE);
			}else{
				viewHolder.dec_change_img.setScaleType(ScaleType.FIT_XY);
				// Rows are drawn from their URL, so a freshly cropped entry whose URL is still
				// "111" is shown through that URL rather than its bitmap.
				fb.display(viewHolder.dec_change_img, list.get(position).getImg_url());
				viewHolder.del_dec_img.setVisibility(View.VISIBLE);
				viewHolder.del_dec_img.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Removes the matching imageUrlList slot only when that index exists, so
						// rows added in this session can be deleted without an index error.
						if(imageUrlList.size()>position){
							imageUrlList.remove(position);
						}
						
						list.remove(position);
						adapter.notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}
	}

	/** 包含的用于listview显示的view */
	static class ViewHolder {
		public ImageView dec_change_img;
		public ImageView del_dec_img;
	}
	
	Handler downloadHandler = new Handler();
	List<ShopDec> loadedList = new ArrayList<ShopDec>();
	/**
	 * Runs on the worker thread started by initData and copies each non-empty fetched URL into
	 * loadedList, leaving the adapter's list to the UI thread. Its finally block always closes the
	 * dialog and posts updateUI to downloadHandler, which was created with the activity.
	 */
	Runnable loadImages = new Runnable() {
		@Override
		public void run() {
			try {
				for (int i = 0; i < imageUrlList.size(); i++) {
					if (!"".equals(imageUrlList.get(i))) {
						ShopDec shopDec = new ShopDec();
						shopDec.setImg_url(imageUrlList.get(i));
						loadedList.add(shopDec);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeProgressDialog();
				downloadHandler.post(updateUI);
			}
		}
	};
	
	
	/**
	 * Moves the loaded entries into list, appends the add entry with an empty URL and the add icon
	 * as its bitmap, making it the last row, then refreshes the adapter.
	 */
	Runnable updateUI = new Runnable() {
		@Override
		public void run() {
			list.addAll(loadedList);
			ShopDec shopDec = new ShopDec();
			Drawable dra=getResources().getDrawable(R.drawable.shop_dec_img_add);   
			BitmapDrawable bd=(BitmapDrawable)dra;      
			shopDec.setImg_url("");
			shopDec.setShowBitMap(bd.getBitmap());
			list.add(shopDec);
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * 禁用保存按钮并显示加载对话框
	 */
	Runnable showProgress = new Runnable(){
		@Override
		public void run() {
			btn_right.setClickable(false);
			showProgressDialog("", "");
		}
	};
	/**
	 * 选择图片处理
	 */
	private void doPickPhotoAction() {
		// The camera is only offered when external storage is mounted, since the photo is written
		// to a file there.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();// 用户点击了从照相机获取
		} else {
			AbToastUtil.showToast(this, "没有可用的存储卡");
		}
	}
	protected void doTakePhoto() {
		try {
			// A timestamp file name keeps each capture separate. The file is kept in
			// mCurrentPhotoFile because onActivityResult reads the photo's path from it rather
			// than from the returned intent.
			mFileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(this, "未找到系统相机程序");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mCurrentPhotoFile", mCurrentPhotoFile);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的
			if (resultCode==Activity.RESULT_OK) {
				Uri uri = data.getData();
				String currentFilePath = getPath(uri);
				if (!AbStrUtil.isEmpty(currentFilePath)) {
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					// The album route passes crop size extras of 700 by 350; the camera route
					// sends only the path.
					intent.putExtra("surwHeight", 700);
					intent.putExtra("surwWidth", 350);
					startActivityForResult(intent, CAMERA_CROP_DATA);
				} else {
					AbToastUtil.showToast(this, "请选择相册中的文件");
				}
			}
			break;
		case CAMERA_CROP_DATA:
			if (resultCode==Activity.RESULT_OK) {
				// Shows the dialog as soon as a crop comes back; updatePaggerImg posts the same
				// runnable again.
				new Handler().post(showProgress);
				String path = data.getStringExtra("PATH");
				Bitmap updateBitmap = AbFileUtil.getBitmapFromSD(new File(path), 1,-2, -2);
				if (updateBitmap != null) {
					// When the tapped row is not the add entry, the new image replaces it in
					// place, and its imageUrlList slot is blanked so a later delete stays aligned.
					if(updatePosition!=list.size()-1){
						ShopDec shopdec = new ShopDec();
						shopdec.setShowBitMap(updateBitmap);
						shopdec.setImg_url("111");
						list.set(updatePosition, shopdec);
						if(imageUrlList.size()>updatePosition){
							imageUrlList.set(updatePosition, "");
						}
					}else{
						// When the add entry was tapped, it is removed, the new image appended,
						// and a new add entry appended after it, keeping the add entry last.
						ShopDec shopdec = new ShopDec();
						shopdec.setShowBitMap(updateBitmap);
						shopdec.setImg_url("111");
						list.remove(list.size()-1);
						list.add(shopdec);
						
						Drawable dra=getResources().getDrawable(R.drawable.shop_dec_img_add);   
						BitmapDrawable bd=(BitmapDrawable)dra;   
						ShopDec addEntry = new ShopDec();
						addEntry.setImg_url("");
						addEntry.setShowBitMap(bd.getBitmap());
						list.add(addEntry);
					}
					// The new entry's URL is "111", so updatePaggerImg uploads its bitmap for the
					// row at updatePosition.
					updatePaggerImg();
					System.gc();
				}
			}
			break;
		case CAMERA_WITH_DATA:
			if (resultCode==Activity.RESULT_OK) {
				AbLogUtil.d(PersonalMessageActivity.class,"将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
				// Uses the file chosen in doTakePhoto, since MediaStore.EXTRA_OUTPUT made the
				// camera write there.
				String currentFilePath = mCurrentPhotoFile.getPath();
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.putExtra("PATH", currentFilePath);
				startActivityForResult(intent, CAMERA_CROP_DATA);
			}
			break;
		}
	}
	/**
	 * 通过URI获取路径
	 * 
	 * @param uri
	 *            the uri
	 * @return the string
	 */
	public String getPath(Uri uri) {
		String[] projection = { Images.Media.DATA };
		Cursor cursor = null;
		// Queries the media provider only for URIs with an authority; otherwise null is returned
		// and the caller shows a toast.
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			cursor = managedQuery(uri, projection, null, null, null);
			// Reads the DATA column of the first row as the file path.
			int column_index = cursor == null ? -1 : cursor.getColumnIndex(Images.Media.DATA);
			if (column_index < 0 || !cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(column_index);
		} else {
			return null;
		}
	}
	
	/**
	 * Bitmap转byte[]，压缩到100kb以内
	 * @param bit 要转换的图片
	 * @return 压缩后的JPEG数据
	 */
	public byte[] getBitmapByte(Bitmap bit){
	    // Starts at JPEG quality 100 and lowers it by 10 per pass while the output exceeds 100 KB
	    // by whole-kilobyte division, stopping at quality 0. For example, 103,424 bytes gives 101 and
	    // triggers another pass, while 102,400 bytes gives 100 and is accepted.
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	        bit.compress(Bitmap.CompressFormat.JPEG, 100, out);
	        int options = 100;
	        while (out.toByteArray().length / 1024 > 100 && options > 0) {
	            out.reset();// 清空out
	            options -= 10;// 每次都减少10
	            bit.compress(Bitmap.CompressFormat.JPEG, options, out);// 这里压缩options%，把压缩后的数据存放到out中
	        }
	    try {
			// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
			// returns the data afterwards.
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    return out.toByteArray();
	}
	
}
