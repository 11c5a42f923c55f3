/*
 * Lets the user gather up to five product photos in a grid and then hands them to
 * DescribeActivity. Each photo comes from the camera or the gallery and goes through
 * CropImageActivity. A new photo is appended to mPhotoList; when editing, it replaces an existing
 * entry. A popup starts the chain, onActivityResult moves it through the pick or capture step and
 * then the crop step, and the grid adapter asks for add, replace or removal through UIHandler
 * messages. mPhotoList, camIndex, isEditPhoto and mCurrentPhotoFile are the shared state; the last
 * one is saved across recreation. On creation the activity also fetches product data and caches
 * the raw JSON in preferences.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.adapter.AddGridViewImgAdapter;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.entity.NothingBody;
import activity.sps.com.sps.entity.PriceListItem;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class AddCommodityActivity extends AbActivity implements View.OnClickListener {


    private GridView mGridView = null;
    /**
     * Image entries shown in the grid; index 0 starts as the camera placeholder (a drawable id as
     * a string), so a size of 1 means no photo has been added and real photos sit from index 1.
     */
    private ArrayList<String> mPhotoList = null;
    private AddGridViewImgAdapter adapter;
    private Button btn_right;
    private ImageButton btn_left;
    private TextView title;
    private UIHandler uiHandler;
    private PhotoPopupWindow photoPopupWindow;
    private int selectIndex = 0;  //当前选中的item的index
    /**
     * Grid position that opens the add-photo popup; starts at 0, rises by one for each appended
     * photo and falls by one when the adapter sends message 1.
     */
    private int camIndex = 0;  //拍照的图片的index

    /**
     * Request codes that route onActivityResult: gallery pick, crop result and camera capture.
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;
    private static final int CAMERA_CROP_DATA = 3022;
    private static final int CAMERA_WITH_DATA = 3023;
    /**
     * Target file the camera writes to; it is kept in the saved instance state because the camera
     * result can arrive after this activity has been recreated, and the crop step reads its path.
     */
    private File mCurrentPhotoFile;
    private File PHOTO_DIR = null;
    private String mFileName;
    private Bitmap uploadBitmap = null;
    /**
     * Set by handler message 3 so that the next crop result replaces an existing photo instead of
     * appending; it is cleared after every successful crop result.
     */
    private boolean isEditPhoto = false;
    private LinearLayout photobtn;
    private LinearLayout nextBtn;
    private LoadingDialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private MyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target saved in onSaveInstanceState so a capture that finishes after
        // recreation can still be cropped.
        if (savedInstanceState != null) {
            mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
        }
        setContentView(R.layout.activity_add_commodity);
        uiHandler = new UIHandler();
        myApplication = (MyApplication) this.getApplication();
        myApplication.addAddProductActivity(this);
        // PRODUCT preferences receive the product JSON cached by getdata; the editor is created
        // here and used by that request's success callback.
        sharedPreferences = this.getSharedPreferences("PRODUCT", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Each visit starts with an empty price list in the application.
        List<PriceListItem> priceListdata = new ArrayList<PriceListItem>();
        myApplication.setPriceListdata(priceListdata);
        initView();
        getdata();
    }

    public void initView() {
        btn_right = (Button) this.findViewById(R.id.btn_right);
        btn_right.setVisibility(View.GONE);
        title = (TextView) this.findViewById(R.id.title);
        title.setText("添加单品");
        btn_left = (ImageButton) this.findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photobtn = (LinearLayout) this.findViewById(R.id.photobtn);
        nextBtn = (LinearLayout) this.findViewById(R.id.nextBtn);
        photobtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mGridView = (GridView) this.findViewById(R.id.myGrid);
        mPhotoList = new ArrayList<String>();
        // Placeholder entry that the grid shows as the add-photo cell.
        mPhotoList.add(String.valueOf(R.drawable.cam_photo));
        adapter = new AddGridViewImgAdapter(this, mPhotoList, uiHandler, myApplication);
        mGridView.setAdapter(adapter);
        // PHOTO_DIR stays null when no image directory is available; only a toast is shown.
        String photo_dir = AbFileUtil.getImageDownloadDir(this);
        if (AbStrUtil.isEmpty(photo_dir)) {
            AbToastUtil.showToast(this, "存储卡不存在");
        } else {
            PHOTO_DIR = new File(photo_dir);
        }
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectIndex = position;
                if (selectIndex == camIndex) {
                    // A size below 6 allows the placeholder plus at most five photos; with five
                    // photos the size is 6 and the limit toast shows instead.
                    if (mPhotoList.size() < 6) {
                        photoPopupWindow = new PhotoPopupWindow(AddCommodityActivity.this, photoPopupWindowItemclick);
                        photoPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_add_commodity,
                                null, false), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        Toast.makeText(AddCommodityActivity.this, "最多只能添加5张图片", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photobtn:
                photoPopupWindow = new PhotoPopupWindow(AddCommodityActivity.this, photoPopupWindowItemclick);
                photoPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_add_commodity, null, false)
                        , Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.nextBtn:
                // A size other than 1 means at least one photo beyond the placeholder; the whole
                // list, placeholder included, goes to the application for the next screen.
                if (mPhotoList.size() != 1) {
                    myApplication.setmPhotoList(mPhotoList);
                    Intent intent = new Intent();
                    intent.setClass(AddCommodityActivity.this, DescribeActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(AddCommodityActivity.this, "请至少上传一张图片", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Receives requests from AddGridViewImgAdapter, which gets this handler in its constructor: 1
     * after a photo is removed, 2 to add a photo under the same five-photo limit, 3 to replace the
     * photo at the application's image position.
     */
    private class UIHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    camIndex--;
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (mPhotoList.size() < 6) {
                        photoPopupWindow = new PhotoPopupWindow(AddCommodityActivity.this, photoPopupWindowItemclick);
                        photoPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_add_commodity,
                                null, false), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        Toast.makeText(AddCommodityActivity.this, "最多只能添加5张图片", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    myApplication.getImgPosition();
                    isEditPhoto = true;
                    photoPopupWindow = new PhotoPopupWindow(AddCommodityActivity.this, photoPopupWindowItemclick);
                    photoPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_add_commodity,
                            null, false), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * Camera capture needs mounted external storage for the output file; otherwise only a toast is
     * shown.
     */
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();// 用户点击了从照相机获取
        } else {
            AbToastUtil.showToast(AddCommodityActivity.this, "没有可用的存储卡");
        }
    }

    /**
     * 拍照获取图片
     */
    protected void doTakePhoto() {
        try {
            // The time-based name gives each capture its own file in PHOTO_DIR.
            mFileName = (System.currentTimeMillis()) + ".jpg";
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
            // EXTRA_OUTPUT makes the camera write the image to this file, which is why the
            // CAMERA_WITH_DATA branch reads mCurrentPhotoFile rather than the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            AbToastUtil.showToast(AddCommodityActivity.this, "未找到系统相机程序");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mCurrentPhotoFile", mCurrentPhotoFile);
    }

    /**
     * 执行系统Activity回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the list and isEditPhoto unchanged.
        if (resultCode == RESULT_OK) {
            // 如果是直接从相册获取
            switch (requestCode) {
                case PHOTO_PICKED_WITH_DATA:
                    // The picked content URI is turned into a file path because CropImageActivity
                    // takes a PATH extra; a null or empty path ends with a toast.
                    Uri uri = data.getData();
                    String currentFilePath = getPath(uri);
                    if (!AbStrUtil.isEmpty(currentFilePath)) {
                        Intent intent1 = new Intent(AddCommodityActivity.this, CropImageActivity.class);
                        intent1.putExtra("PATH", currentFilePath);
                        intent1.putExtra("isMask", 1);
                        startActivityForResult(intent1, CAMERA_CROP_DATA);
                    } else {
                        AbToastUtil.showToast(AddCommodityActivity.this, "未在存储卡中找到这个文件");
                    }
                    break;
                case CAMERA_WITH_DATA: // 照相机程序返回的,再次调用图片剪辑程序去修剪图片
                    AbLogUtil.d(AddCommodityActivity.class, "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
                    Intent intent2 = new Intent(AddCommodityActivity.this, CropImageActivity.class);
                    intent2.putExtra("PATH", mCurrentPhotoFile.getPath());
                    intent2.putExtra("isMask", 1);
                    startActivityForResult(intent2, CAMERA_CROP_DATA);
                    break;
                case CAMERA_CROP_DATA: // 裁剪返回
                    // CropImageActivity returns the cropped file's path in the PATH extra.
                    String path = data.getStringExtra("PATH");
                    AbLogUtil.d(AddCommodityActivity.class, "裁剪后得到的图片的路径是 = " + path);
                    // The first crop result swaps the large photo button for the grid.
                    photobtn.setVisibility(View.GONE);
                    mGridView.setVisibility(View.VISIBLE);
                    if (isEditPhoto) {
                        // Replacing keeps the list size; the list index is the image position plus
                        // one, so image position 0 replaces index 1, the slot after the
                        // placeholder.
                        mPhotoList.remove(myApplication.getImgPosition() + 1);
                        mPhotoList.add(myApplication.getImgPosition() + 1, path);
                    } else {
                        // Appending grows the list and moves camIndex along with it.
                        mPhotoList.add(path);
                        camIndex++;
                    }
                    adapter.notifyDataSetChanged();
                    isEditPhoto = false;
                    break;
            }
        }
    }

    /**
     * 图片选择弹出框的item监听
     */
    private View.OnClickListener photoPopupWindowItemclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before any choice runs, cancel included.
            photoPopupWindow.dismiss();
            switch (v.getId()) {
                case R.id.choose_album:
                    AbDialogUtil.removeDialog(v.getContext());
                    try {
                        // The gallery result returns under PHOTO_PICKED_WITH_DATA; a missing
                        // picker app only shows a toast.
                        Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
                        intent.setType("image/*");
                        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
                    } catch (ActivityNotFoundException e) {
                        AbToastUtil.showToast(AddCommodityActivity.this, "没有找到照片");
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
     * 功能:根据URI获取文件路径
     *
     * @param uri
     * @return
     */
    public String getPath(Uri uri) {
        String path = null;
        // Only URIs with an authority are queried; others give null, which onActivityResult
        // reports with a toast.
        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            // 正常的文件
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(uri, projection, null, null, null);
            // Null is also returned when the query yields no cursor, no DATA column or no rows.
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
        }
        return path;
    }

    /**
     * The dialog is created once and reused, and later calls only update its text and image;
     * exceptions are caught and printed rather than thrown.
     */
    public void showProgressDialog(String title, String message) {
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

    public void closeProgressDialog() {
        try {
            // Cancels only a dialog that exists and is showing, so calling this twice is harmless.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts session values read from SPS preferences (empty string when absent) with type index
     * and a 5000 ms timeout. The progress dialog is closed in both callbacks; a failure only shows
     * a toast.
     */
    public void getdata() {
        showProgressDialog("", "");
        AjaxParams params = new AjaxParams();
        SharedPreferences sharedPreferences = this.getSharedPreferences("SPS", Context.MODE_PRIVATE);
        String uid = sharedPreferences.getString("uid", "");
        String cid = sharedPreferences.getString("cid", "");
        String ticket = sharedPreferences.getString("ticket", "");
        String token = sharedPreferences.getString("token", "");
        params.put("ticket", ticket);
        params.put("uid", uid);
        params.put("token", token);
        params.put("cid", cid);
        params.put("type", "index");
        FinalHttp fh = new FinalHttp();
        fh.configTimeout(5000);
        fh.post("https://api.store.example/Api/Wstore/addProduct/", params, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                Toast.makeText(AddCommodityActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                closeProgressDialog();
                NothingBody nb = JSON.parseObject(o.toString(), NothingBody.class);
                // Only a 200 status stores the raw response under productjson; otherwise any
                // earlier cached value stays in place.
                if (nb.getStatusCode().equals("200")) {
                    editor.putString("productjson", o.toString());
                    editor.commit();
                }
            }
        });
    }
}
