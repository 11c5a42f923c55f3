/*
 * Lets the user enter a product item's title, keywords and description, then asks the server
 * whether the keyword is acceptable before moving on. onClick checks the title length locally and
 * passes the trimmed keyword text to getdata. getdata posts it together with the login values kept
 * in the "SPS" preferences. On a "200" reply, the success callback saves the title, description
 * and keyword to the "PRODUCT" preferences through the shared editor and opens PriceActivity.
 * Other known status codes only show a toast. A loading dialog is shown for the whole request,
 * created once and reused.
 */
package activity.sps.com.sps.activity.shop;

import activity.sps.com.sps.R;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.entity.NothingBody;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.alibaba.fastjson.JSON;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class DescribeActivity extends AbActivity implements View.OnClickListener {

    private ImageButton btn_left;
    private Button btn_right;
    private TextView title;
    private MyApplication myApplication;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private LoadingDialog loadingDialog;

    private EditText titleEt;
    private EditText keywordsEt;
    private EditText contentEt;

    private Button backbtn;
    private Button nextbtn;

    private View kucundialogView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.describe_main);

        myApplication = (MyApplication) getApplication();
        myApplication.addAddProductActivity(this);

        // The editor is kept as a field because the network callback in getdata writes through it
        // later, after onCreate has returned.
        sharedPreferences = getSharedPreferences("PRODUCT", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        initView();

    }

    public void initView() {

        btn_right = (Button) findViewById(R.id.btn_right);
        // The shared title bar's right-hand button has no use on this screen, so it is removed
        // from the layout rather than left idle.
        btn_right.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        title.setText("添加单品");
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        // The top-left back arrow and backbtn both just close this screen; neither saves anything
        // already typed.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backbtn = (Button) findViewById(R.id.backbtn);
        nextbtn = (Button) findViewById(R.id.nextbtn);
        backbtn.setOnClickListener(this);
        nextbtn.setOnClickListener(this);


        titleEt = (EditText) findViewById(R.id.titleEt);
        keywordsEt = (EditText) findViewById(R.id.keywordsEt);
        contentEt = (EditText) findViewById(R.id.contentEt);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbtn:
                finish();
                break;
            case R.id.nextbtn:
                // The length check runs on the untrimmed text while the saved value is trimmed
                // later. For example, "  abc  " counts as 7 characters and passes, then is stored
                // as "abc". A 17-character title is rejected, and a title of only spaces passes
                // this check.
                if (titleEt.getText().length() == 0) {
                    Toast.makeText(DescribeActivity.this, "请输入单品名称", Toast.LENGTH_SHORT).show();
                } else if (titleEt.getText().length() > 16) {
                    Toast.makeText(DescribeActivity.this, "单品名称长度大于规定长度", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the keyword is sent now. The title and description are read again
                    // inside the success callback, so the values saved are whatever the fields
                    // hold when the reply arrives.
                    getdata(keywordsEt.getText().toString().trim());
                }
                break;
        }
    }


    /**
     * The dialog is built on first use and then reused, with only its title, message and image
     * reset each time. Any exception while showing it is printed and ignored, so a failed dialog
     * never stops the request that follows.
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
     * Cancels the dialog only when it exists and is on screen, so calling this with nothing shown
     * does nothing.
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
     * The uid, ticket and token fall back to empty strings when they are absent from "SPS", and
     * the request is still sent with them. The keyword is final so the success callback can store
     * exactly the value that was checked.
     */
    public void getdata(final String keyword) {
        showProgressDialog("", "");
        AjaxParams params = new AjaxParams();
        SharedPreferences sharedPreferences = getSharedPreferences("SPS", Context.MODE_PRIVATE);
        String uid = sharedPreferences.getString("uid", "");
        String ticket = sharedPreferences.getString("ticket", "");
        String token = sharedPreferences.getString("token", "");
        params.put("ticket", ticket);
        params.put("uid", uid);
        params.put("token", token);
        params.put("keyword", keyword);
        FinalHttp fh = new FinalHttp();
        // 5000 ms is the timeout handed to FinalHttp; when it runs out the request ends in
        // onFailure.
        fh.configTimeout(5000);
        fh.post("https://api.store.example/Api/Wstore/checkKeyword/", params, new AjaxCallBack<Object>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Any transport error closes the dialog and shows a generic server-error toast.
                // The user stays on this screen with the input intact.
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                Toast.makeText(DescribeActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);

                closeProgressDialog();

                // The reply is read only for its statusCode. "200" means the keyword was accepted.
                NothingBody nothingBody = JSON.parseObject(o.toString(), NothingBody.class);
                if (nothingBody.getStatusCode().equals("200")) {
                    editor.putString("productname", titleEt.getText().toString().trim());
                    editor.putString("intro", contentEt.getText().toString().trim());
                    editor.putString("keyword", keyword);
                    // commit writes synchronously, so all three keys are stored before
                    // PriceActivity is started on the next lines.
                    editor.commit();

                    Intent intent = new Intent();
                    intent.setClass(DescribeActivity.this, PriceActivity.class);
                    startActivity(intent);


                } else if (nothingBody.getStatusCode().equals("7002")) {
                    Toast.makeText(DescribeActivity.this, "关键词为空", Toast.LENGTH_SHORT).show();
                } else if (nothingBody.getStatusCode().equals("7003")) {
                    Toast.makeText(DescribeActivity.this, "关键词长度大于规定长度", Toast.LENGTH_SHORT).show();
                } else if(nothingBody.getStatusCode().equals("7011")){
                    Toast.makeText(DescribeActivity.this, "关键词已存在", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

}
