/*
 * Collects the price, stock and shipping choice for a new product, uploads the product's photos
 * one at a time and then submits the whole product to the server. The other product fields come
 * from the "PRODUCT" preferences and the session values come from "SPS". Pressing OK resets the
 * upload counters and calls uploadImg. That method calls itself again from each successful upload
 * callback until every photo in the application's list has been handled, stores the joined URLs
 * and then calls getdata to post the product. Shipping is either a flat fee typed into a field or
 * a freight template id returned by FreightDialogActivity. A price and stock pair can also come
 * back from PriceListActivity.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.entity.NothingBody;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.util.AbFileUtil;
import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceActivity extends AbActivity implements View.OnClickListener {
    private RadioButton mobanrb, tongyirb;
    private Button backbtn, okbtn;
    private ImageButton btn_left;
    private TextView mobantv;
    private Button btn_right;
    private LinearLayout dingzhiguigejia;
    private LoadingDialog loadingDialog;
    private SharedPreferences sharedPreferences;
    private SharedPreferences sharedPreferencesProduct;
    private SharedPreferences.Editor editor;
    private EditText yunfeiEt, shoujiaEt, kucunEt;
    private RadioGroup radiogroup;
    /**
     * freightTplId stays empty unless a template is picked. productJson is the raw response saved
     * under "productjson" and is read once in onCreate to decide whether the template option is
     * offered.
     */
    private String freightTplId = "", productJson = "";
    private TextView title;
    private MyApplication myApplication;

    /**
     * uploadBitmap holds the most recently decoded photo. uploadImgurl collects each returned URL
     * followed by a comma. sucesscount is both the index of the next photo and the number already
     * handled. imgcount is the last valid index of the photo list.
     */
    private Bitmap uploadBitmap = null;
    private String uploadImgurl = "";
    private int imgcount = 0, sucesscount = 0;
    private ArrayList<String> mPhotoList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_main);
        sharedPreferences = getSharedPreferences("SPS", Context.MODE_PRIVATE);
        sharedPreferencesProduct = getSharedPreferences("PRODUCT", Context.MODE_PRIVATE);
        myApplication = (MyApplication)getApplication();
        // Registering with the application lets finishProductActivity close the whole add-product
        // chain after a successful save.
        myApplication.addAddProductActivity(this);
        productJson = sharedPreferencesProduct.getString("productjson", "");
        System.out.println("productJson====="+productJson);
        initView();
    }

    public void initView() {
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        title.setText("添加单品");
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PriceActivity.this.finish();
            }
        });
        backbtn = (Button) findViewById(R.id.backbtn);
        okbtn = (Button) findViewById(R.id.okbtn);
        dingzhiguigejia = (LinearLayout) findViewById(R.id.dingzhiguigejia);
        yunfeiEt = (EditText) findViewById(R.id.yunfeiEt);
        shoujiaEt = (EditText) findViewById(R.id.shoujiaEt);
        kucunEt = (EditText) findViewById(R.id.kucunEt);
        backbtn.setOnClickListener(this);
        okbtn.setOnClickListener(this);
        dingzhiguigejia.setOnClickListener(this);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        mobanrb = (RadioButton) findViewById(R.id.mobanrb);
        tongyirb = (RadioButton) findViewById(R.id.tongyirb);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing the flat fee shows the fee field and blanks the template label.
                if (tongyirb.getId() == checkedId) {
                    yunfeiEt.setVisibility(View.VISIBLE);
                    mobantv.setText("");
                } else if (mobanrb.getId() == checkedId) {
                    yunfeiEt.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    intent.setClass(PriceActivity.this, FreightDialogActivity.class);
                    startActivityForResult(intent, 500);
                }
            }
        });
        // mobantv is looked up after the listener above is registered, but before any check change
        // can fire. Tapping the label reopens the same picker.
        mobantv = (TextView) findViewById(R.id.mobantv);
        mobantv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PriceActivity.this, FreightDialogActivity.class);
                startActivityForResult(intent, 500);
            }
        });
        // If the saved response reports "200" and data.isHaveFreightTpl is "0", the template
        // option and its label are hidden so only the flat fee remains. Empty or malformed
        // productJson throws a JSONException, which is caught, and both options stay visible.
        try {
            JSONObject jsonObject = new JSONObject(productJson);
            if("200".equals(jsonObject.getString("statusCode"))){
                if("0".equals(jsonObject.getJSONObject("data").getString("isHaveFreightTpl"))){
                    mobanrb.setVisibility(View.GONE);
                    mobantv.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.okbtn:
                // Every press restarts the chain from the first photo with an empty URL string, so
                // a retry uploads all photos again.
                sucesscount = 0;
                uploadImgurl = "";
                showProgressDialog("","");
                mPhotoList = myApplication.getmPhotoList();
                uploadImg();
                break;
            case R.id.backbtn:
                finish();
                break;
            case R.id.dingzhiguigejia:
                intent.setClass(this, PriceListActivity.class);
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
        // The branch is chosen by resultCode, not requestCode, so the picker screens must return
        // result codes 500, 1000 or 3000 for their data to be used. Any other result code,
        // including a cancel, is ignored.
        switch (resultCode) {
            case 500:
                // The template arrives as "name#id" and is split at the first '#'. For example,
                // "Standard#12" shows "Standard" and stores "12" as freightTplId.
                String yunfeimoban = mIntent.getStringExtra("yunfeimoban");
                int start = yunfeimoban.indexOf("#");
                String name = yunfeimoban.substring(0, start);
                freightTplId = yunfeimoban.substring(start + 1, yunfeimoban.length());
                mobantv.setText(name);
                break;
            case 1000:
                String pricemessage = mIntent.getStringExtra("pricemessage");
                // The value is "price#amount", for example "9.90#50", which fills price 9.90 and
                // stock 50. A bare "#" means nothing was entered, so the fields keep their text.
                if(!pricemessage.equals("#")){
                    int separatorIndex = pricemessage.indexOf("#");
                    String price = pricemessage.substring(0, separatorIndex);
                    String amount = pricemessage.substring(separatorIndex + 1, pricemessage.length());
                    shoujiaEt.setText(price);
                    kucunEt.setText(amount);
                }
                break;
            case 3000:
                if (mIntent != null) {
                    String fenlei = mIntent.getStringExtra("fenlei");
                }
                // Result 3000 always goes on to EditPriceDialogActivity with request code 4000,
                // whether or not an extra was sent.
                Intent intent = new Intent();
                intent.setClass(this, EditPriceDialogActivity.class);
                startActivityForResult(intent, 4000);
                break;
        }
    }

    public void showProgressDialog(String title, String message) {
        try {
            // The dialog is built once and reused; later calls only reset its title, message and
            // image. Any exception is printed instead of thrown.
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void closeProgressDialog() {
        try {
            // The dialog is cancelled only while it is showing, so extra calls do nothing.
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * 保存商品
     */
    public void getdata() {
        showProgressDialog("","");
        AjaxParams params = new AjaxParams();
        // Session values are read from "SPS". The name, keywords, intro, category, detail and
        // image URL list are read from "PRODUCT", where earlier screens and uploadImg wrote them.
        // Missing keys are sent as empty strings.
        String uid = sharedPreferences.getString("uid", "");
        String cid = sharedPreferences.getString("cid", "");
        String ticket = sharedPreferences.getString("ticket", "");
        String token = sharedPreferences.getString("token", "");
        String productname = sharedPreferencesProduct.getString("productname", "");
        String productkeywords = sharedPreferencesProduct.getString("keyword", "");
        String intro = sharedPreferencesProduct.getString("intro", "");
        String caiId = sharedPreferencesProduct.getString("caiId", "");
        String productDetail = sharedPreferencesProduct.getString("productDetail", "");
        String imageUrlList = sharedPreferencesProduct.getString("imageUrlList", "");
        params.put("ticket", ticket);
        params.put("uid", uid);
        params.put("token", token);
        params.put("cid", cid);
        params.put("type", "add");
        params.put("name", productname);
        params.put("keyword", productkeywords);
        params.put("intro", intro);
        // An empty category is sent as "-1".
        if (!caiId.equals("")) {
            params.put("caiId", caiId);
        } else {
            params.put("caiId", "-1");
        }
        // Price, stock and flat fee are sent trimmed, as typed. Both mailprice and freightTplId
        // are always sent, and either may be empty.
        params.put("price", shoujiaEt.getText().toString().trim());
        params.put("num", kucunEt.getText().toString().trim());
        params.put("mailprice", yunfeiEt.getText().toString().trim());
        params.put("freightTplId", freightTplId);
        params.put("productDetail", productDetail);
        params.put("imageUrlList", imageUrlList);
        FinalHttp fh = new FinalHttp();
        // Requests that take longer than 5000 ms end in onFailure.
        fh.configTimeout(5000);
        fh.post("https://api.store.example/Api/Wstore/addProduct/", params, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                Toast.makeText(PriceActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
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
                // On "200" the product activities are closed and the PRODUCT preferences are
                // cleared, so the next product starts blank. Message 100 is passed straight to the
                // application handler's handleMessage on this thread, not through its queue. The
                // shared photo list is then reset to null.
                if (nb.getStatusCode().equals("200")) {
                    myApplication.finishProductActivity(PriceActivity.this);
                    SharedPreferences sharedPreferencesProduct = getSharedPreferences("PRODUCT", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferencesProduct.edit();
                    editor.clear();
                    editor.commit();
                    Message m = new Message();
                    m.what = 100;
                    MyApplication.getMyApplation().getHandler().handleMessage(m);
                    mPhotoList = null;
                    myApplication.setmPhotoList(mPhotoList);

                } else if (nb.getStatusCode().equals("7000")) {
                    Toast.makeText(PriceActivity.this, "单品名称为空/小于规定长度", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("7001")) {
                    Toast.makeText(PriceActivity.this, "单品名称长度大于规定长度", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("7002")) {
                    Toast.makeText(PriceActivity.this, "关键词为空", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("7003")) {
                    Toast.makeText(PriceActivity.this, "关键词长度大于规定长度", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("7004")) {
                    Toast.makeText(PriceActivity.this, "价格为空", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("7005")) {
                    Toast.makeText(PriceActivity.this, "价格格式错误", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("7006")) {
                    Toast.makeText(PriceActivity.this, "库存为空", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("7007")) {
                    Toast.makeText(PriceActivity.this, "库存格式错误", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("7008")) {
                    Toast.makeText(PriceActivity.this, "统一邮费为空", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("7009")) {
                    Toast.makeText(PriceActivity.this, "统一邮费格式错误", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("7010")) {
                    Toast.makeText(PriceActivity.this, "外观规格数据保存失败", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("7011")) {
                    Toast.makeText(PriceActivity.this, "关键词已存在", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("4006")) {
                    Toast.makeText(PriceActivity.this, "图片数据为空", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("4007")) {
                    Toast.makeText(PriceActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("4008")) {
                    Toast.makeText(PriceActivity.this, "非允许图片文件类型", Toast.LENGTH_SHORT).show();
                } else if (nb.getStatusCode().equals("4100")) {
                    Toast.makeText(PriceActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void uploadImg() {
        // imgcount is recomputed on every pass from the current list size.
        imgcount = mPhotoList.size() - 1;
        // The chain ends when sucesscount equals the list size. With 3 photos, indexes 0, 1 and 2
        // are handled, sucesscount reaches 3, and 3 - 1 equals imgcount 2. With an empty list,
        // imgcount is -1 and matches sucesscount 0 at once, so the product is submitted with no
        // images.
        if ((sucesscount - 1) == imgcount) {
            closeProgressDialog();
            // Each uploaded URL is appended with a trailing comma, so the last character is
            // dropped. For example, "a,b,c," becomes "a,b,c"; with no URL the list is empty.
            String imageUrlList = uploadImgurl.isEmpty() ? "" : uploadImgurl.substring(0, uploadImgurl.length() - 1);
            // The joined list is committed under "imageUrlList" before getdata reads it back from
            // the same preferences. commit writes synchronously, so the read sees the new value.
            editor = sharedPreferencesProduct.edit();
            editor.putString("imageUrlList", imageUrlList);
            editor.commit();
            getdata();
        } else {
            AjaxParams params = new AjaxParams();
            // This local variable hides the field of the same name and opens the same "SPS" file.
            SharedPreferences sharedPreferences = getSharedPreferences("SPS", Context.MODE_PRIVATE);
            String uid = sharedPreferences.getString("uid", "");
            String ticket = sharedPreferences.getString("ticket", "");
            String token = sharedPreferences.getString("token", "");
            params.put("ticket", ticket);
            params.put("uid", uid);
            params.put("token", token);
            try {
                // Decodes the photo file at index sucesscount. Any exception while decoding is
                // printed, and the null or previous bitmap check below decides what happens next.
                uploadBitmap = AbFileUtil.getBitmapFromSD(new File(mPhotoList.get(sucesscount)), 1, -2, -2);
                // A list with one entry shows the add-picture prompt and stops the chain without
                // uploading or submitting.
                if (mPhotoList.size() == 1) {
                    Toast.makeText(PriceActivity.this, "请添加图片", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uploadBitmap != null) {
                // The photo is sent as Base64 text of the JPEG bytes produced by getBitmapByte.
                params.put("imageData", Base64.encodeToString(getBitmapByte(uploadBitmap), Base64.DEFAULT));
            } else {
                // skip images that could not be decoded
                sucesscount++;
                uploadImg();
                return;
            }
            FinalHttp fh = new FinalHttp();
            fh.configTimeout(5000);
            // The next upload starts only from this success callback. Uploads are therefore
            // strictly sequential, and the URLs keep the order of the photo list.
            fh.post("https://api.store.example/Api/Wstore/singleImageUpload/", params, new AjaxCallBack<Object>() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // A network failure closes the dialog and ends the chain. The remaining photos
                    // are not sent and getdata is never reached.
                    closeProgressDialog();
                    Toast.makeText(PriceActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    try {
                        JSONObject jsonObject = new JSONObject(o.toString());
                        if ("200".equals(jsonObject.getString("statusCode"))) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            // Incrementing before the recursive call moves to the next photo. The
                            // URL is read from data.imgageUrl and stored with a trailing comma.
                            sucesscount++;
                            uploadImgurl = uploadImgurl + jsonData.getString("imgageUrl") + ",";
                            uploadImg();
                        } else if ("4007".equals(jsonObject.getString("statusCode"))) {
                            Toast.makeText(PriceActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Encodes the bitmap as a JPEG at quality 100 into memory. Closing a ByteArrayOutputStream
     * does not discard its buffer, so toByteArray after close still returns the encoded bytes.
     */
    public byte[] getBitmapByte(Bitmap bitmap) {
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
}
