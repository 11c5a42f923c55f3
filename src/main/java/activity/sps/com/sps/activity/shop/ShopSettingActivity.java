/*
 * Lets the user edit a store's company name, short name, phone number and logo, then posts them to
 * a remote store-settings endpoint. The logo can come from the camera or the gallery, and both
 * paths hand a file path to CropImageActivity through onActivityResult, which shows the cropped
 * bitmap in addimgbtn. Saving reads the logo back from addimgbtn's drawing cache, encodes it as
 * JPEG and then Base64, and sends it with the session values kept in the "SPS" preferences. The
 * goMain extra decides whether the request is an add or an edit, and whether success opens
 * MainActivity or returns result code 3000 to the caller.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.entity.NothingBody;
import activity.sps.com.sps.utils.ImageLoader;
import activity.sps.com.sps.view.LoadingDialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSettingActivity extends Activity {

	private TextView title;
	private ImageView addimgbtn;
	/**
	 * Set only after a successful crop in onActivityResult; a null decode leaves the previous
	 * image on screen.
	 */
	private Bitmap mHeadBitmap;
	private EditText nameEt;
	private EditText shortnameEt;
	private EditText phoneEt;
	private Button btn_right;
	private ImageButton btn_left;
	/**
	 * Request codes that let onActivityResult tell camera, gallery and crop results apart.
	 */
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_CROP_DATA = 3022;
	/**
	 * Restored in onCreate from the saved state, so a CAMERA_WITH_DATA result can still find the
	 * file if the activity was recreated while the camera was open.
	 */
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	/**
	 * Set in initView from AbFileUtil's image download directory and left null when that directory
	 * is empty.
	 */
	private File PHOTO_DIR = null;
	private String mFileName;
	private PhotoPopupWindow photoPopupWindow;
	private SharedPreferences sharedPreferences;
	private Editor editor;
	private LoadingDialog loadingDialog;
	private String storeName = "";
	private String companyName = "";
	private String storeLogoUrl = "";
	private String storeTel = "";
	private ImageLoader imageLoader;
	/**
	 * "1" means first-time setup: the request uses act=add and success opens MainActivity. Any
	 * other value, including a missing extra turned into "", means edit.
	 */
	private String goMain = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
		}
		setContentView(R.layout.activity_shop_setting);
		// The same "SPS" file that commit reads uid, ticket and token from, and that holds
		// storeLogoUrl.
		sharedPreferences = getSharedPreferences("SPS", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
		imageLoader = new ImageLoader(this);
		
		Intent intent = getIntent();
		storeName = intent.getStringExtra("storeName");
		companyName = intent.getStringExtra("companyName");
		storeLogoUrl = intent.getStringExtra("storeLogoUrl");
		storeTel = intent.getStringExtra("storeTel");
		goMain = intent.getStringExtra("goMain");
		// Normalised so that the later goMain.equals("1") checks cannot throw on a missing extra.
		if(goMain == null){
			goMain = "";
		}
		initView();
	}

	public void initView() {
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setText("保存");
		btn_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With the drawing cache on, getDrawingCache returns a bitmap of whatever
				// addimgbtn currently shows, either the loaded logo or a new crop. commit encodes
				// it before returning, so the cache can be turned off right after.
				addimgbtn.setDrawingCacheEnabled(true);
				commit(addimgbtn.getDrawingCache(), nameEt.getText().toString().trim(),shortnameEt.getText().toString().trim(),phoneEt.getText().toString().trim());
				addimgbtn.setDrawingCacheEnabled(false);
			}
		});

		title = (TextView) findViewById(R.id.title);
		title.setText("公司信息设置");

		String photo_dir = AbFileUtil.getImageDownloadDir(this);
		if (AbStrUtil.isEmpty(photo_dir)) {
			AbToastUtil.showToast(this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(photo_dir);
		}

		addimgbtn = (ImageView) findViewById(R.id.addimgbtn);
		nameEt = (EditText) findViewById(R.id.nameEt);
		shortnameEt = (EditText) findViewById(R.id.shortnameEt);
		phoneEt = (EditText) findViewById(R.id.phoneEt);

		addimgbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				photoPopupWindow = new PhotoPopupWindow(ShopSettingActivity.this,
						photoPopupWindowItemclick);
				photoPopupWindow.showAtLocation(getLayoutInflater().inflate(
						R.layout.activity_add_commodity, null, false),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		// The companyName extra fills the full-name field and storeName fills the short-name
		// field.
		nameEt.setText(companyName);
		shortnameEt.setText(storeName);
		phoneEt.setText(storeTel);
		// The logo comes from the saved preference, which commit updates on success, not from the
		// storeLogoUrl extra.
		imageLoader.DisplayImage(sharedPreferences.getString("storeLogoUrl", ""), addimgbtn);
	}

	private OnClickListener photoPopupWindowItemclick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Every popup choice dismisses the popup first, cancel included.
			photoPopupWindow.dismiss();
			switch (v.getId()) {
			case R.id.choose_cam:
				AbDialogUtil.removeDialog(v.getContext());
				doPickPhotoAction();
				break;
			case R.id.choose_album:
				AbDialogUtil.removeDialog(v.getContext());
				try {
					// Any image picker app may answer; its content Uri is turned into a file path
					// in onActivityResult before cropping.
					Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
					i.setType("image/*");
					startActivityForResult(i, PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(ShopSettingActivity.this, "没有找到照片");
				}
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
	 * The camera is only offered when external storage is mounted, because the photo is written to
	 * a file there.
	 */
	private void doPickPhotoAction() {
		// 用户点击了从照相机获取
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(this, "没有可用的存储卡");
		}
	}

	protected void doTakePhoto() {
		try {
			// Launch camera to take a photo
			mFileName = System.currentTimeMillis() + ".jpg";
			// A millisecond timestamp name gives each capture its own file in PHOTO_DIR.
			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// EXTRA_OUTPUT makes the camera write the full image to this file. That is why the
			// CAMERA_WITH_DATA branch reads the path from mCurrentPhotoFile rather than from the
			// result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(mCurrentPhotoFile));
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

	// 处理结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {

		super.onActivityResult(requestCode, resultCode, mIntent);
		// Gallery and camera results both lead into CAMERA_CROP_DATA with isMask 1, and only the
		// crop result changes the displayed logo. Any non-OK result code is ignored.
		switch (requestCode) {
		// 如果是直接从相册获取
		case PHOTO_PICKED_WITH_DATA: {
			if (resultCode == Activity.RESULT_OK) {
				Uri originalUri = mIntent.getData();
				String path = getPath(originalUri);
				// The path is empty when the Uri has no authority or the media store row has no
				// DATA value; in that case no crop is started.
				if (AbStrUtil.isEmpty(path)) {
					AbToastUtil.showToast(this, "未在存储卡中找到这个文件");
					break;
				}

				// 去裁剪
				Intent intent = new Intent(ShopSettingActivity.this, CropImageActivity.class);
				intent.putExtra("PATH", path);
				intent.putExtra("isMask", 1);

				startActivityForResult(intent, CAMERA_CROP_DATA);
			}
			break;
		}

			// 拍照的裁剪
		case CAMERA_CROP_DATA: {
			if (resultCode == Activity.RESULT_OK) {
				// CropImageActivity returns the cropped file's location in the same "PATH" extra
				// that was used to send the source path.
				String path = mIntent.getStringExtra("PATH");

				AbLogUtil.d(ShopSettingActivity.class, "裁剪后得到的图片的路径是 = " + path);

				mHeadBitmap = AbFileUtil.getBitmapFromSD(new File(path), 1, -2, -2);
				if (mHeadBitmap != null) {
					addimgbtn.setImageBitmap(mHeadBitmap);
				}
			}
			break;
		}

		case CAMERA_WITH_DATA: {
			if (resultCode == Activity.RESULT_OK) {
				AbLogUtil.d(ShopSettingActivity.class,"将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
				String path = mCurrentPhotoFile.getPath();

				// 去裁剪
				Intent intent = new Intent(ShopSettingActivity.this, CropImageActivity.class);
				intent.putExtra("PATH", path);
				intent.putExtra("isMask", 1);

				startActivityForResult(intent, CAMERA_CROP_DATA);
			}

			break;
		}

		}
	}

	/**
	 * Looks up the media store DATA column for the Uri. It returns null when the authority is
	 * empty, no cursor comes back, the column is missing or there are no rows. managedQuery ties
	 * the cursor to this activity's lifecycle.
	 */
	public String getPath(Uri uri) {
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
		}
		return path;
	};
	
	/**
	 * Quality 100 keeps the full JPEG quality. The stream is in memory, so flush and close cannot
	 * lose data.
	 */
	public byte[] getBitmapByte(Bitmap bitmap){  
        ByteArrayOutputStream out = new ByteArrayOutputStream();  
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);  
        try {  
            out.flush();  
            out.close();  
        } catch (IOException e) {  
            e.printStackTrace();  
        } 
        return out.toByteArray();  
    }
	
	/**
	 * The dialog is built once and reused. Exceptions are only printed, so a dialog failure does
	 * not stop the save request.
	 */
	public void showProgressDialog(String title,String message){
		try {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this, R.drawable.progess_ico);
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
	  * Cancels only a dialog that exists and is showing, so calling it twice is harmless.
	  */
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
	  * Runs on the UI thread: it shows the dialog, builds the form from the field values and
	  * preference tokens, and posts it. The callbacks close the dialog before handling the reply.
	  */
	 public void commit(Bitmap addbitmap,final String name,final String shortName,final String tel){
		
			showProgressDialog("", "");
			AjaxParams params = new AjaxParams();
			
			SharedPreferences sp = this.getSharedPreferences("SPS", Context.MODE_PRIVATE);
			String uid = sp.getString("uid", "");
			String ticket = sp.getString("ticket", "");
			String token = sp.getString("token", "");
			params.put("ticket",ticket);
			params.put("uid",uid);
			params.put("token",token);
			params.put("name",name);
			params.put("shortName",shortName);
			params.put("tel",tel);
			// Base64.DEFAULT wraps output lines, so the logo field holds a multi-line string.
			params.put("logoData", Base64.encodeToString(getBitmapByte(addbitmap), Base64.DEFAULT));
			
			if(goMain.equals("1")){
				params.put("act", "add");
			}else{
				params.put("act", "edit");
			}
			
			FinalHttp fh = new FinalHttp();
			// Timeout of 5000 ms; a timeout arrives through onFailure as the generic server-error
			// toast.
			fh.configTimeout(5000);
			fh.post("https://api.shop.example/Api/Wstore/baseSetting/", params,
					new AjaxCallBack<Object>() {
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							closeProgressDialog();
							Toast.makeText(ShopSettingActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							closeProgressDialog();
							// statusCode "200" means success. The codes 4000 to 4008 and 4100 each
							// map to a field-specific toast, and any other code only closes the
							// dialog and leaves the form open.
							NothingBody body = JSON.parseObject(t.toString(), NothingBody.class);
							if(body.getStatusCode().equals("200")){
								try {
									JSONObject jsonObject = new JSONObject(t.toString());
									JSONObject dataObject = jsonObject.getJSONObject("data");
									// Storing data.logoUrl means the next initView shows the
									// server's copy of the logo.
									String logourl = dataObject.getString("logoUrl");
									editor.putString("storeLogoUrl", logourl);
									editor.commit();
									
									Intent intent = new Intent();
									intent.putExtra("logourl", logourl);
									intent.putExtra("name", name);
									intent.putExtra("shortName", shortName);
									// The phone number is read again from phoneEt, while name and
									// shortName use the values captured when commit was called.
									intent.putExtra("tel", phoneEt.getText().toString().trim());
									if(goMain.equals("1")){
										// isHaveStore is set to 1 only on the first-time setup
										// path, just before MainActivity opens.
										editor.putInt("isHaveStore", 1);
										editor.commit();
										intent.setClass(ShopSettingActivity.this, MainActivity.class);
										startActivity(intent);
										finish();
									}else{
										// The caller receives result code 3000 with the extras
										// logourl, name, shortName and tel.
										setResult(3000, intent);
										finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}else if(body.getStatusCode().equals("4000")){
								Toast.makeText(ShopSettingActivity.this, "公司名称为空", Toast.LENGTH_SHORT).show();
							}else if(body.getStatusCode().equals("4001")){
								Toast.makeText(ShopSettingActivity.this, "公司名称长度多于规定字符", Toast.LENGTH_SHORT).show();
							}else if(body.getStatusCode().equals("4002")){
								Toast.makeText(ShopSettingActivity.this, "公司简称为空", Toast.LENGTH_SHORT).show();
							}else if(body.getStatusCode().equals("4003")){
								Toast.makeText(ShopSettingActivity.this, "公司简称长度多于规定字符", Toast.LENGTH_SHORT).show();
							}else if(body.getStatusCode().equals("4004")){
								Toast.makeText(ShopSettingActivity.this, "电话为空", Toast.LENGTH_SHORT).show();
							}else if(body.getStatusCode().equals("4005")){
								Toast.makeText(ShopSettingActivity.this, "电话格式错误", Toast.LENGTH_SHORT).show();
							}else if(body.getStatusCode().equals("4006")){
								Toast.makeText(ShopSettingActivity.this, "图片数据为空", Toast.LENGTH_SHORT).show();
							}else if(body.getStatusCode().equals("4007")){
								Toast.makeText(ShopSettingActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
							}else if(body.getStatusCode().equals("4008")){
								Toast.makeText(ShopSettingActivity.this, "非允许图片文件类型", Toast.LENGTH_SHORT).show();
							}else if(body.getStatusCode().equals("4100")){
								Toast.makeText(ShopSettingActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
							}
							
						}
					});
		}
	 
}
