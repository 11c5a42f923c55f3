/*
 * Lets the user edit a shop's gallery of up to five images in a grid whose last cell is always an
 * add tile. initData fetches the current image URLs, and the loadImages runnable turns them into
 * ShopDec entries off the main thread. updateUI then fills list and appends the add tile. Picking
 * a cell opens a camera/album popup, and onActivityResult chains album or camera, then crop, then
 * a single-image upload that replaces the entry's URL. The save button posts every URL in list as
 * one comma-joined string.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.activity.setting.PersonalMessageActivity;
import activity.sps.com.sps.entity.ShopDec;
import activity.sps.com.sps.utils.ImageLoader;
import activity.sps.com.sps.view.LoadingDialog;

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
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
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

/**
 * The grid shows list through ImageChangeAdapter, so list and imageUrlList must only change on the
 * main thread before notifyDataSetChanged is called.
 */
public class ShopBgLunActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageButton btn_left;
	private Button btn_right;
	private TextView title;
	private GridView gridview;
	// 进入店铺传入的图片类型
	private String imageType;
	private ImageLoader imageLoader;
	/**
	 * The delete-icon listeners in getView refer to this field, so it must be assigned before the
	 * grid is first drawn.
	 */
	ImageChangeAdapter adapter;
	/**
	 * Backs the grid. After updateUI runs, the last element is always the add tile, whose URL is
	 * "" and which is drawn from a drawable, not loaded from a URL.
	 */
	List<ShopDec> list = new ArrayList<ShopDec>();
	/**
	 * Created lazily by showProgressDialog and reused for every later request.
	 */
	protected LoadingDialog loadingDialog;
	// 照片保存路径
	private File PHOTO_DIR = null;
	/**
	 * Index of the grid cell the user tapped. The crop result and the upload response both write
	 * into list at this index.
	 */
	private int updatePosition = 0;
	/**
	 * Target file the camera writes into. It is saved in onSaveInstanceState because the camera
	 * result carries no data and the activity may be recreated meanwhile.
	 */
	private File mCurrentPhotoFile;
	private PhotoPopupWindow photoPopupWindow;
	private String mFileName;
	private final static int CAMERA_CROP_DATA = 3022; // 照片裁剪
	private final static int PHOTO_PICKED_WITH_DATA = 3021; // 从相册中选择
	private final static int CAMERA_WITH_DATA = 3023; // 照相机
	// 网络更新图片地址实体list
	private List<String> imageUrlList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target so CAMERA_WITH_DATA can still find the photo after a
		// recreation.
		if (savedInstanceState != null) {
			mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
		}
		setContentView(R.layout.shop_bg_lun);
		imageLoader = new ImageLoader(this);
		adapter = new ImageChangeAdapter(this);
		title = (TextView) findViewById(R.id.title);
		title.setText("修改图片");

		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);

		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setText("保存");
		btn_right.setOnClickListener(this);

		// Sent with every upload so the server knows which image group is being edited.
		imageType = getIntent().getStringExtra("imageType");
		// 使用SD卡
		String photo_dir = AbFileUtil.getImageDownloadDir(this);
		// With no download directory PHOTO_DIR stays null, and doTakePhoto then builds the file
		// from the bare file name.
		if (AbStrUtil.isEmpty(photo_dir)) {
			AbToastUtil.showToast(ShopBgLunActivity.this, "存储卡不存在");
		} else {
			PHOTO_DIR = new File(photo_dir);
		}
		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
		initData();
	}

	/**
	 * Reads the session credentials from the "SPS" preferences and requests the current decoration
	 * data. It only sends the request when all four values are present.
	 */
	private void initData() {
		SharedPreferences prefs = getSharedPreferences("SPS",
				Context.MODE_PRIVATE);
		String uid = prefs.getString("uid", null);
		String ticket = prefs.getString("ticket", null);
		String token = prefs.getString("token", null);
		String cid = prefs.getString("cid", null);
		showProgressDialog("", "");
		if (uid != null && ticket != null && token != null && cid != null) {
			// 初始化params
			AjaxParams params = new AjaxParams();
			// 相关参数
			params.put("uid", uid);
			params.put("ticket", ticket);
			params.put("token", token);
			params.put("cid", cid);
			FinalHttp fh = new FinalHttp();
			fh.post("https://api.shop.example/Api/Wstore/decorateIndex/", params,
					new AjaxCallBack<Object>() {

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							closeProgressDialog();
							Toast.makeText(getApplicationContext(), "服务器异常",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							// Expected shape is statusCode plus data.bgImageUrl, a JSON array of
							// URL strings.
							String data = t.toString();
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(data);
								if ("200".equals(jsonObject
										.getString("statusCode"))) {
									JSONObject json = jsonObject
											.getJSONObject("data");
									if (json.has("bgImageUrl")) {
										JSONArray jsonArray = json
												.getJSONArray("bgImageUrl");
										// An array whose first element is an empty string counts
										// as having no images, so nothing is added.
										if (jsonArray.length() > 0
												&& !"".equals(jsonArray
														.getString(0))) {
											// 最多取5张
											for (int i = 0; i < jsonArray
													.length() && i != 5; i++) {
												// The loop guard i != 5 caps the copy at five URLs.
												// For example, a seven-element array yields indexes
												// 0 to 4.
												imageUrlList
														.add(jsonArray
																.getString(i));
											}
										}
									}
									// 加载图片
									new Thread(loadImages).start();
								} else {
									Toast.makeText(getApplicationContext(),
											"服务器异常", Toast.LENGTH_SHORT).show();
									// Any status other than "200" closes the screen, because there
									// is nothing valid to edit.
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

	/**
	 * Sends the final ordering of all entries in list, add tile included, under imageUrlList.
	 */
	private void updateImageUrl() {
		showProgressDialog("", "");
		// 初始化params
		SharedPreferences prefs = getSharedPreferences("SPS",
				Context.MODE_PRIVATE);
		String uid = prefs.getString("uid", null);
		String ticket = prefs.getString("ticket", null);
		String token = prefs.getString("token", null);
		String cid = prefs.getString("cid", null);
		AjaxParams params = new AjaxParams();
		// 相关参数
		params.put("uid", uid);
		params.put("ticket", ticket);
		params.put("token", token);
		params.put("cid", cid);
		params.put("imageType", imageType);
		StringBuilder sb = new StringBuilder();
		// Joins URLs with commas. Because the trailing add tile has URL "", a list of a, b and the
		// tile produces "a,b,".
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				sb.append(list.get(i).getImg_url());
			} else {
				sb.append("," + list.get(i).getImg_url());
			}
		}

		params.put("imageUrlList", sb.toString());
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(1000 * 5);
		fh.post("https://api.shop.example/Api/Wstore/decorateImgs/", params,
				new AjaxCallBack<Object>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						closeProgressDialog();
						Toast.makeText(getApplicationContext(), "服务器异常",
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
						JSONObject json = null;
						try {
							json = new JSONObject(data);
							// On "200" it returns result code 2015 to the caller and closes. On
							// "4006" it asks for at least one image and stays open.
							if ("200".equals(json.getString("statusCode"))) {
								Intent intent = new Intent();
								intent.setClass(ShopBgLunActivity.this,
										ShopDecActivity.class);
								setResult(2015, intent);
								finish();
							} else if ("4006".equals(json
									.getString("statusCode"))) {
								Toast.makeText(getApplicationContext(),
										"请您最少上传一张图片", Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} finally {
							closeProgressDialog();
						}
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With five images plus the add tile, list.size() is 6 and position 5 is the add tile, so
		// a sixth image is refused. Taps on existing images at positions 0 to 4 still open the
		// picker to replace them.
		if (position == 5 && list.size() >= 6) {
			Toast.makeText(ShopBgLunActivity.this, "只能上传5张图片",
					Toast.LENGTH_SHORT).show();
		} else {
			// 记录要更新的图片位置
			updatePosition = position;
			// 直接弹出相机相册
			// 实例化PopupWindow对象,创建PhotoPopupWindow菜单选项
			photoPopupWindow = new PhotoPopupWindow(this,
					photoPopupWindowItemclick);
			// 在底部显示
			photoPopupWindow.showAtLocation(this.getLayoutInflater().inflate(
					R.layout.activity_add_commodity, null, false),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}

	/**
	 * 层次布局法
	 */
	static class ViewHolder {
		public ImageView dec_change_img;
		public ImageView del_dec_img;
	}

	/**
	 * 图片改变装配器
	 */
	class ImageChangeAdapter extends BaseAdapter {
		/**
		 * Renders list. It uses FinalBitmap for URL entries and the add drawable for the last
		 * cell.
		 */
		private Context mContext;
		/**
		 * A single holder shared by all rows. Each getView call refreshes its views with
		 * findViewById, so it is never read from a recycled row's tag.
		 */
		private ViewHolder viewHolder;
		private FinalBitmap fb;
		private LayoutInflater layoutInflater;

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
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.shop_bg_lun_item, null, false);
				viewHolder.dec_change_img = (ImageView) convertView
						.findViewById(R.id.dec_change_img);
				viewHolder.del_dec_img = (ImageView) convertView
						.findViewById(R.id.del_dec_img);
			} else {
				viewHolder.dec_change_img = (ImageView) convertView
						.findViewById(R.id.dec_change_img);
				viewHolder.del_dec_img = (ImageView) convertView
						.findViewById(R.id.del_dec_img);
			}
			// The last position is the add tile. It shows the plus icon centred with the delete
			// icon hidden, so the tile itself cannot be removed.
			if (position == list.size() - 1) {
				viewHolder.dec_change_img.setScaleType(ImageView.ScaleType.CENTER);
				Drawable dra = getResources().getDrawable(
						R.drawable.shop_dec_img_add);
				BitmapDrawable bd = (BitmapDrawable) dra;
				viewHolder.dec_change_img.setImageBitmap(bd.getBitmap());
				viewHolder.del_dec_img.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.dec_change_img.setScaleType(ImageView.ScaleType.FIT_XY);
				fb.display(viewHolder.dec_change_img, list.get(position)
						.getImg_url());
				viewHolder.del_dec_img.setVisibility(View.VISIBLE);
				viewHolder.del_dec_img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the index from imageUrlList only when it exists there. Images
						// added in this session have no server URL entry to drop.
						if (imageUrlList.size() > position) {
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

	/**
	 * 图片下载
	 */
	Handler downloadHandler = new Handler();
	// 子线程先放这里，刷新UI时再交给list
	List<ShopDec> loadedList = new ArrayList<ShopDec>();
	/**
	 * Runs on a plain thread. It only builds ShopDec objects from imageUrlList, skipping empty
	 * strings, and hands them to updateUI through loadedList.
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
				// The finally block ensures the dialog closes and the grid refreshes even if
				// building entries throws. The post moves the list update onto the handler's
				// thread.
				closeProgressDialog();
				downloadHandler.post(updateUI);
			}
		}
	};

	/**
	 * 刷新UI
	 */
	Runnable updateUI = new Runnable() {
		// Appends the loaded entries, then one add tile, establishing the rule that the add tile
		// is last.
		public void run() {
			list.addAll(loadedList);
			// 最后加入加号图片
			ShopDec shopDec = new ShopDec();
			Drawable dra = getResources().getDrawable(
					R.drawable.shop_dec_img_add);
			BitmapDrawable bd = (BitmapDrawable) dra;
			shopDec.setImg_url("");
			shopDec.setShowBitMap(bd.getBitmap());
			// The add tile keeps URL "", which updateImageUrl still includes in the joined string.
			list.add(shopDec);
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Reuses one LoadingDialog. Title, message and icon are reset on each call, and failures are
	 * only logged.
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
	 * Cancels only a dialog that is showing, so calling it twice or before any dialog exists does
	 * nothing.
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
	 * 检查存储卡后拍照
	 */
	private void doPickPhotoAction() {
		// Requires mounted external storage before starting the camera, because the photo is
		// written to a file there.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			doTakePhoto();
		} else {
			AbToastUtil.showToast(ShopBgLunActivity.this, "没有可用的存储卡");
		}
	}

	/**
	 * 拍照获取相片
	 */
	protected void doTakePhoto() {
		try {
			// A millisecond timestamp name, such as 1700000000000.jpg, keeps successive photos
			// from overwriting each other.
			mFileName = System.currentTimeMillis() + ".jpg";

			mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			// The camera writes into mCurrentPhotoFile via EXTRA_OUTPUT, so the CAMERA_WITH_DATA
			// branch reads the path from the field rather than from the returned intent.
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e) {
			AbToastUtil.showToast(ShopBgLunActivity.this, "未找到系统相机程序");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("mCurrentPhotoFile", mCurrentPhotoFile);
	}

	/**
	 * 选择图片处理结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Album and camera results both lead to CropImageActivity. Only the crop result,
		// CAMERA_CROP_DATA, changes list and triggers an upload.
		switch (requestCode) {

		case PHOTO_PICKED_WITH_DATA: {
			if (resultCode == RESULT_OK) {
				// Resolves the content URI to a file path. A null or empty path means the item is
				// not a local media file, and the user is asked to pick from the album.
				Uri uri = data.getData();
				String currentFilePath = getPath(uri);
				if (!AbStrUtil.isEmpty(currentFilePath)) {
					// 进行裁剪界面
					Intent intent = new Intent(this, CropImageActivity.class);
					intent.putExtra("PATH", currentFilePath);
					// The album path asks the cropper for a 700 by 350 output. The camera path
					// passes no size extras.
					intent.putExtra("surwHeight", 700);
					intent.putExtra("surwWidth", 350);
					startActivityForResult(intent, CAMERA_CROP_DATA);

				} else {
					AbToastUtil.showToast(ShopBgLunActivity.this, "请选择相册中的文件");
				}
			}
		}
			break;
		case CAMERA_CROP_DATA: {
			if (resultCode == RESULT_OK) {
				String path = data.getStringExtra("PATH");

				// Loads the cropped file. A null bitmap ends the branch with no change and no
				// upload.
				Bitmap updateBitmap = AbFileUtil.getBitmapFromSD(new File(path),
						1, -2, -2);
				// Replacing an existing cell overwrites it in place. The URL "111" contains no
				// "http", so updatePaggerImg will upload this bitmap.
				if (updateBitmap != null) {
					// 不是最后的加号位置时，覆盖
					if (updatePosition != list.size() - 1) {
						ShopDec shopdec = new ShopDec();
						shopdec.setShowBitMap(updateBitmap);
						shopdec.setImg_url("111");
						list.set(updatePosition, shopdec);
						// Blanks the old server URL at this index so the replaced image's URL is
						// no longer held there.
						if (imageUrlList.size() > updatePosition && imageUrlList.size() > 0) {
							imageUrlList.set(updatePosition, "");
						}
					} else {
						// 点击加号时加入
						ShopDec shopdec = new ShopDec();
						shopdec.setShowBitMap(updateBitmap);
						shopdec.setImg_url("111");
						// Tapping the add tile removes it, appends the new image, and appends a
						// fresh add tile, keeping the tile last. Example: size 3 becomes size 4,
						// with the new image at the old tile index.
						list.remove(list.size() - 1);
						list.add(shopdec);
						// 并且后面加上+图片
						Drawable dra = getResources().getDrawable(
								R.drawable.shop_dec_img_add);
						BitmapDrawable bd = (BitmapDrawable) dra;
						ShopDec addEntry = new ShopDec();
						addEntry.setImg_url("");
						addEntry.setShowBitMap(bd.getBitmap());
						list.add(addEntry);
					}
					// Uploads the entry now at updatePosition. For an append, that index holds the
					// new image because it took the tile's old slot.
					updatePaggerImg();
					System.gc();
				}
			}
		}
			break;

		case CAMERA_WITH_DATA: {
			if (resultCode == RESULT_OK) {
				AbLogUtil.d(PersonalMessageActivity.class,
						"将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
				// Uses the path stored before launching the camera, since the result intent
				// carries no data when EXTRA_OUTPUT was set.
				String currentFilePath = mCurrentPhotoFile.getPath();
				Intent intent = new Intent(this, CropImageActivity.class);
				intent.putExtra("PATH", currentFilePath);
				startActivityForResult(intent, CAMERA_CROP_DATA);
			}
		}
			break;
		}

	}

	/**
	 * 更新一张图片
	 */
	private void updatePaggerImg() {
		// 初始化params
		SharedPreferences prefs = getSharedPreferences("SPS",
				Context.MODE_PRIVATE);
		// Uses the same credentials as initData. If any is missing, no upload happens and the
		// local bitmap stays in the grid.
		String uid = prefs.getString("uid", null);
		String ticket = prefs.getString("ticket", null);
		String token = prefs.getString("token", null);
		String cid = prefs.getString("cid", null);
		if (uid != null && ticket != null && token != null && cid != null) {
			AjaxParams params = new AjaxParams();
			// 相关参数
			params.put("uid", uid);
			params.put("ticket", ticket);
			params.put("token", token);
			params.put("cid", cid);
			params.put("imageType", imageType);

			// Entries whose URL already contains "http" are server images and are not re-sent.
			// Only locally cropped bitmaps are encoded.
			if (!list.get(updatePosition).getImg_url().contains("http")) {
				params.put(
						"imageData",
						Base64.encodeToString(
								getBitmapByte(list.get(updatePosition)
										.getShowBitMap()), Base64.DEFAULT));
				updateOneImg(params);
			}
		}
	}

	/**
	 * 更新一张图片
	 * 
	 * @param params
	 */
	private void updateOneImg(AjaxParams params) {
		// On success, the returned URL replaces the entry's placeholder, so a later save sends
		// real URLs.
		showProgressDialog("", "");
		FinalHttp fh = new FinalHttp();
		fh.configTimeout(1000 * 5);
		fh.post("https://api.shop.example/Api/Wstore/singleImageUpload/", params,
				new AjaxCallBack<Object>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						closeProgressDialog();
						Toast.makeText(getApplicationContext(), "服务器异常",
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
						JSONObject json = null;
						try {
							json = new JSONObject(data);
							System.out.println(data);
							// The response key is read as "imgageUrl". An empty value leaves the
							// entry unchanged.
							if ("200".equals(json.getString("statusCode"))) {
								JSONObject object = json
										.getJSONObject("data");
								if (!"".equals(object.getString("imgageUrl"))) {
									// 当前插入位置小于总长度
									if (updatePosition < list.size()) {
										ShopDec s = list.get(updatePosition);
										s.setImg_url(object
												.getString("imgageUrl"));
										list.set(updatePosition, s);
									} else {
										// 长度大于总长度（新加）
										ShopDec s = new ShopDec();
										s.setImg_url(object
												.getString("imgageUrl"));
										list.remove(list.size() - 1);
										list.add(s);
										// 并且后面加上+图片
										ShopDec addEntry = new ShopDec();
										addEntry.setImg_url("");
										list.add(addEntry);
									}
									adapter.notifyDataSetChanged();
								}
							} else if ("4006".equals(json
									.getString("statusCode"))) {
								Toast.makeText(getApplicationContext(),
										"图片数据为空,更新失败", Toast.LENGTH_SHORT).show();

							} else if ("4007".equals(json
									.getString("statusCode"))) {
								Toast.makeText(getApplicationContext(),
										"图片上传失败", Toast.LENGTH_SHORT).show();

							} else if ("4008".equals(json
									.getString("statusCode"))) {
								Toast.makeText(getApplicationContext(),
										"非允许图片文件类型", Toast.LENGTH_SHORT).show();

							}
						} catch (JSONException e) {
							Toast.makeText(getApplicationContext(), "图片上传失败",
									Toast.LENGTH_SHORT).show();

							e.printStackTrace();
						} finally {
							// The finally block always re-enables the save button and closes the
							// dialog, whether parsing succeeded, failed or hit an unknown status.
							btn_right.setClickable(true);
							closeProgressDialog();
						}
					}
				});
	}

	/**
	 * 选择图片后，获取图片的路径
	 * 
	 * @param uri
	 * @return
	 */
	public String getPath(Uri uri) {
		// Queries the MediaStore DATA column for the URI. It returns null when the URI has no
		// authority, the cursor is null, the column is absent, or there is no row.
		String[] projection = { MediaStore.Images.Media.DATA };
		String path = null;
		if (!AbStrUtil.isEmpty(uri.getAuthority())) {
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}

		}
		return path;
	}

	/**
	 * 图片转换为字节数组   ，压缩到100kb
	 * 
	 * @param bmp
	 * @return
	 */
	public byte[] getBitmapByte(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Starts at JPEG quality 100, then recompresses in steps of 10 while the output is over
		// 100 KB.
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Integer division means looping continues while the output is at least 103424 bytes.
		// Quality stops at 0, so the result can still exceed 100 KB. Example: 400 KB at quality
		// 100 drops to 90, 80 and so on until it fits.
		while (baos.toByteArray().length / 1024 > 100 && options > 0) {
			baos.reset();
			options -= 10;
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * 弹出菜单选项点击
	 */
	private View.OnClickListener photoPopupWindowItemclick = new View.OnClickListener() {

		// Dismisses the popup first, then handles the chosen option: the album starts a
		// GET_CONTENT picker, the camera goes through the storage check, and cancel only removes
		// the dialog.
		public void onClick(View v) {
			photoPopupWindow.dismiss();
			switch (v.getId()) {

			case R.id.choose_album:
				AbDialogUtil.removeDialog(v.getContext());
				try {
					Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT,
							null);
					innerIntent.setType("image/*");

					// The picked image returns as PHOTO_PICKED_WITH_DATA and is sent to the
					// cropper from onActivityResult.
					startActivityForResult(innerIntent,
							PHOTO_PICKED_WITH_DATA);
				} catch (ActivityNotFoundException e) {
					AbToastUtil.showToast(ShopBgLunActivity.this, "没有找到照片");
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
}
