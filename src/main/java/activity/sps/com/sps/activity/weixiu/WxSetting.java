/*
 * Edits one list item received in the "object" intent extra. On start it requests the item's
 * current data and fills the name, title, keyword and description fields and the icon. The icon
 * row opens a popup offering the camera or the gallery; both results go through CropImageActivity,
 * and the cropped bitmap becomes the new icon. Saving checks field lengths, posts the fields (plus
 * the icon as base64 JPEG when one was picked), and maps the server's edit code to a message,
 * finishing on success. model must be set before getWxData or saveData runs, and mCurrentPhotoFile
 * is kept across recreation so the camera result can still find its file.
 */
package activity.sps.com.sps.activity.weixiu;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.activity.shop.PhotoPopupWindow;
import activity.sps.com.sps.entity.WeiXiuList;
import activity.sps.com.sps.entity.WxEdit;
import activity.sps.com.sps.entity.WxSettingModel;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbLogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class WxSetting extends BaseActivity implements View.OnClickListener {

    /**
     * 本地相册选择图片
     */
    private static final int PHOTO_PICKED_WITH_DATA = 3021;

    /**
     * 拍照裁剪获取图片
     */
    private static final int CAMERA_CROP_DATA = 3022;

    /**
     * 拍照获得图片
     */
    private static final int CAMERA_WITH_DATA = 3023;

    private Button btn_left, btn_right;
    private TextView tv_title;

    private RelativeLayout rl_wx_icon;
    private EditText et_wx_name, et_tw_title, et_eply_description, et_keyword;

    private PhotoPopupWindow photoPopupWindow;

    /**
     * Directory where camera photos are written; it is set in initView.
     */
    private File PHOTO_DIR = null;

    /**
     * 照相机拍照得到的图片
     */
    private File mCurrentPhotoFile;


    /**
     * Cropped icon; it stays null until a crop succeeds, and saveData sends imageData only when it
     * is set.
     */
    private Bitmap mHeadBitmap;

    /**
     * Photo file name, taken from the current time in milliseconds.
     */
    private String mFileName;

    private FinalBitmap finalBitmap;

    /**
     * Its id is the key for both the info request and the save request.
     */
    private WeiXiuList.DataEntity.ListEntity model;         //持有上一个界面传过来的model


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output file, because the CAMERA_WITH_DATA result reads it even if
        // the activity was recreated while the camera was open.
        if (savedInstanceState != null) {
            mCurrentPhotoFile = (File) savedInstanceState.getSerializable("mCurrentPhotoFile");
        }
        setContentView(R.layout.activity_wx_setting);
        initView();
        // Must come after initView, which sets model and the fields the response fills.
        getWxData();
    }

    private void initView() {
        // Read before any request, since both requests use its id.
        model = (WeiXiuList.DataEntity.ListEntity) getIntent().getSerializableExtra("object");

        btn_left = (Button) findViewById(R.id.btn_left);            //左侧按钮
        btn_left.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);          //标题Title
        tv_title.setText("微秀设置");

        btn_right = (Button) findViewById(R.id.btn_right);      //右侧按钮
        btn_right.setText("保存");
        btn_right.setOnClickListener(this);

        rl_wx_icon = (RelativeLayout) findViewById(R.id.rl_wx_icon);        //标题图标RelativeLayout条
        rl_wx_icon.setOnClickListener(this);

        et_wx_name = (EditText) findViewById(R.id.et_wx_name);              //微群名称EditText
        et_tw_title = (EditText) findViewById(R.id.et_tw_title);            //图文标题EditText
        et_eply_description = (EditText) findViewById(R.id.et_eply_description);     //图文简介EditText
        et_keyword = (EditText) findViewById(R.id.et_keyword);              //关键词EditText

        // Loads the server's current icon into the icon row in getWxData.
        finalBitmap = FinalBitmap.create(this);     //net.tsz.afinal.FinalBitmap加载网络图片工具
        PHOTO_DIR = new File(AbFileUtil.getImageDownloadDir(this));     //拍照图片的目录


    }


    @Override
    public void onClick(View v) {
        // Lets BaseActivity handle the click first.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_left:         //返回按钮被点击
                //返回按钮
                finish();
                break;

            case R.id.btn_right:        //保存按钮被点击
                //保存按钮
                saveData();
                break;

            case R.id.rl_wx_icon:       //修改图标
                // A new popup is built on each tap, wired to photoPopupWindowItemclick.
                photoPopupWindow = new PhotoPopupWindow(WxSetting.this, photoPopupWindowItemclick);
                // The inflated layout is only passed to showAtLocation, which places the popup at
                // the bottom, centered horizontally.
                View parentView = getLayoutInflater().inflate(
                        R.layout.activity_add_commodity, null, false);
                photoPopupWindow.showAtLocation(parentView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                break;

        }
    }

    /**
     * 选择相机
     */
    private void doPickPhotoAction() {
        String status = Environment.getExternalStorageState();
        // The camera writes into PHOTO_DIR on external storage, so it is offered only when storage
        // is mounted.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            doTakePhoto();
        } else {
            AbToastUtil.showToast(this, "没有可用的存储卡");
        }
    }


    /**
     * 调用系统的拍照功能，用当前时间给取得的图片命名
     */
    protected void doTakePhoto() {
        try {
            mFileName = System.currentTimeMillis() + ".jpg";
            // The path is kept in a field because the camera result carries no path;
            // onActivityResult reads this file instead.
            mCurrentPhotoFile = new File(PHOTO_DIR, mFileName);
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            // EXTRA_OUTPUT makes the camera write the full image to this file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
            startActivityForResult(intent, CAMERA_WITH_DATA);
        } catch (Exception e) {
            AbToastUtil.showToast(this, "未找到系统相机程序");
        }
    }

    /*
     * 选择图片
     */
    private View.OnClickListener photoPopupWindowItemclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The popup is dismissed first, whatever was tapped.
            photoPopupWindow.dismiss();
            switch (v.getId()) {

                case R.id.choose_cancel:
                    AbDialogUtil.removeDialog(v.getContext());
                    break;
                case R.id.choose_cam:
                    AbDialogUtil.removeDialog(v.getContext());
                    doPickPhotoAction();
                    break;
                case R.id.choose_album:
                    AbDialogUtil.removeDialog(v.getContext());
                    try {
                        // Lets any app return an image; the returned Uri is turned into a file
                        // path by getPath.
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                        intent.setType("image/*");
                        WxSetting.this.startActivityForResult(intent,
                                PHOTO_PICKED_WITH_DATA);
                    } catch (ActivityNotFoundException e) {
                        AbToastUtil.showToast(WxSetting.this, "没有找到照片");
                    }
                    break;

                default:
                    break;
            }

        }
    };


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate.
        outState.putSerializable("mCurrentPhotoFile", mCurrentPhotoFile);
    }

    /**
     * 用户点击相册或者相机后回调该方法 调用startActivityForResult启动的界面返回时弹起
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        super.onActivityResult(requestCode, resultCode, mIntent);
        switch (requestCode) {
            // 本地相册获得照片
            case PHOTO_PICKED_WITH_DATA:
                if (resultCode == RESULT_OK) {
                    // The gallery returns a Uri. getPath gives null when it has no authority, no
                    // data column or no row, and that leads to the toast below.
                    Uri mImageCaptureUri = mIntent.getData();
                    String currentFilePath = getPath(mImageCaptureUri);
                    if (!AbStrUtil.isEmpty(currentFilePath)) {
                        Intent intent1 = new Intent(WxSetting.this, CropImageActivity.class);
                        intent1.putExtra("PATH", currentFilePath);
                        // The camera path sends the same extras, so both sources reach the crop
                        // screen the same way.
                        intent1.putExtra("isMask", 1);
                        startActivityForResult(intent1, CAMERA_CROP_DATA);
                    } else {
                        AbToastUtil.showToast(WxSetting.this,
                                "未在存储卡中找到这个文件");
                    }
                }
                break;
            // 拍照获得照片
            case CAMERA_WITH_DATA:
                if (resultCode == RESULT_OK) {
                    // Relies on mCurrentPhotoFile set in doTakePhoto, or restored in onCreate
                    // after recreation.
                    AbLogUtil.d(WxSetting.class,
                            "将要进行裁剪的图片的路径是 = " + mCurrentPhotoFile.getPath());
                    String currentFilePath = mCurrentPhotoFile.getPath();
                    Intent intent = new Intent(WxSetting.this, CropImageActivity.class);
                    intent.putExtra("PATH", currentFilePath);
                    intent.putExtra("isMask", 1);
                    startActivityForResult(intent, CAMERA_CROP_DATA);
                }
                break;

            // 取得裁剪后的图片
            case CAMERA_CROP_DATA:
                if (resultCode == RESULT_OK) {
                    // The crop screen returns the cropped file's path in the "PATH" extra.
                    String path = mIntent.getStringExtra("PATH");
                    AbLogUtil.d(WxSetting.class, "裁剪后得到的图片的路径是 = " + path);
                    mHeadBitmap = AbFileUtil.getBitmapFromSD(new File(path), 1,
                            -2, -2);
                    // If the file can't be decoded the bitmap stays null, the icon is unchanged,
                    // and no image is sent on save.
                    if (mHeadBitmap != null) {
                        // The bitmap replaces the row background; the uploaded image is built
                        // later from mHeadBitmap itself.
                        rl_wx_icon.setBackground(new BitmapDrawable(mHeadBitmap));       //将Bitmap图片设置为图标背景
                    }
                }
                break;
        }

    }

    /**
     * 获取绝对路径
     *
     * @param uri
     * @return 路径
     */
    public String getPath(Uri uri) {
        String path = null;
        // Only Uris with an authority are queried; the DATA column holds the file path.
        if (!AbStrUtil.isEmpty(uri.getAuthority())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.managedQuery(uri, projection, null, null,
                    null);
            // A null cursor gives -1, so no path is read.
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column_index);
            }
        }
        return path;
    }

    //将Bitmap转换成二进制
    public byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses at full JPEG quality into memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("图片二进制：" + new String(out.toByteArray()));
        // Returns the bytes that saveData encodes as base64.
        return out.toByteArray();
    }

    public void saveData() {

        // Checks run in order, and only the first failure is reported, with no request sent. A
        // 51-character name stops here even if the title is also too long. The description has no
        // local check; a 1006 response reports it.
        if (et_wx_name.getText().length() > 50) {
            showToast("微秀名称长度大于50");

        } else if (et_tw_title.getText().length() > 25) {
            showToast("图文标题长度大于25");

        } else if (et_keyword.getText().length() > 30) {
            showToast("关键词长度大于30");

        } else {
            AjaxParams params = new AjaxParams();

            params.put("id", model.getId());
            params.put("title", et_wx_name.getText().toString());
            params.put("reply_title", et_tw_title.getText().toString());
            // An empty keyword is left out of the request entirely.
            if (!TextUtils.isEmpty(et_keyword.getText().toString())) {
                params.put("keyword", et_keyword.getText().toString());
            }
            if (mHeadBitmap != null) {
                // Base64.DEFAULT output includes line breaks.
                params.put("imageData", Base64.encodeToString(getBitmapByte(mHeadBitmap), Base64.DEFAULT));
            }

            params.put("reply_description", et_eply_description.getText().toString());

            // A separate client with a 5000 ms timeout, not the shared finalHttp.
            FinalHttp fh = new FinalHttp();

            fh.configTimeout(5000);
            fh.post("https://api.example/show/site.php?act=module&name=izc_lightbox&do=OperateEdit&client=app", params, new AjaxCallBack<Object>() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    closeProgressDialog();
                    Toast.makeText(WxSetting.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog("", "");
                }

                @Override
                public void onSuccess(Object t) {
                    super.onSuccess(t);
                    closeProgressDialog();
                    WxSettingModel model = JSONObject.parseObject(t.toString(), WxSettingModel.class);
                    // data.edit carries the result. Each listed code shows its message and keeps
                    // the screen open; for example, 1005 reports a keyword conflict. Any other
                    // value counts as success and closes the screen.
                    switch (model.getData().getEdit()){
                        case 1001:      //微群主键为空
                            showToast("待编辑微秀主键为空");
                            break;

                        case 1002:      //微群名称长度大于50
                            showToast("微秀名称长度大于50");
                            break;

                        case 1003:      //图文标题长度大于25
                            showToast("图文标题长度大于25");
                            break;

                        case 1004:      //关键词长度大于30
                            showToast("关键词长度大于30");
                            break;

                        case 1005:      //关键词冲突
                            showToast("关键词冲突");
                            break;

                        case 1006:      //图文简介长度大于36
                            showToast("图文简介长度大于36");
                            break;

                        case 1012:   //存储失败
                            showToast("存储失败");
                            break;

                        case 1013:      //文件类型错误
                            showToast("文件类型错误");
                            break;

                        case 1014:      //图片数据为空
                            showToast("图片数据为空");
                            break;

                        default:
                            showToast("修改成功");
                            finish();
                            break;

                    }


                }
            });
        }

    }


    //获取微秀数据
    private void getWxData() {
        final AjaxParams ajaxParams = new AjaxParams();
        // The id is sent as a string.
        ajaxParams.put("id", model.getId() + "");

        finalHttp.post("https://api.example/show/site.php?act=module&name=izc_lightbox&do=OperateInfo&client=app", ajaxParams, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("", "");
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                showToast("请求异常");
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // No status check here; the fields are filled straight from data.info, and a
                // failed parse goes uncaught.
                WxEdit wxEdit = JSONObject.parseObject(t.toString(), WxEdit.class);
                WxEdit.DataEntity.InfoEntity infoEntity = wxEdit.getData().getInfo();
                et_wx_name.setText(infoEntity.getTitle());
                et_tw_title.setText(infoEntity.getReply_title());
                et_keyword.setText(infoEntity.getKeyword());
                et_eply_description.setText(infoEntity.getReply_description());
                // Loads the thumbnail into the icon row, replacing the background until the user
                // crops a new icon.
                finalBitmap.display(rl_wx_icon, infoEntity.getReply_thumb());       //用于显示网络中的图片并会被缓存，注意设置允许网络访问权限
                // Closed only after every field is filled.
                closeProgressDialog();

            }
        });
    }


    public void showProgressDialog(String title, String message) {
        try {
            // Same lazy creation and reuse as the list screen.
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
            // Cancels only a dialog that is showing, so the repeated close calls do nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
