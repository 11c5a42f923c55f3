/*
 * Changes the account password from a screen that shows the stored phone number from the "SPS"
 * preferences and has fields for the old and new password. Save passes the shown number and both
 * trimmed passwords to commit. commit posts them with uid, ticket, token and act "updatePwd" while
 * a loading dialog is up. A 200 status closes the screen; each listed error code shows its own
 * message and leaves the fields open for correction. The two dialog helpers share one lazily
 * created LoadingDialog.
 */
package activity.sps.com.sps.activity.setting;

import activity.sps.com.sps.R;
import activity.sps.com.sps.entity.NothingBody;
import activity.sps.com.sps.view.LoadingDialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 类描述：修改密码
 */

public class SetPassWordActivity extends Activity {
    private ImageButton leftBtn;
    private Button rightBtn;
    private TextView title;
    private LoadingDialog loadingDialog;

    private TextView phonenum;
    private EditText oldpass,newpass;

    /**
     * Opened in onCreate before initView, which reads "mp" from it to fill the phone label.
     */
    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pass_word);

        sharedPreferences=this.getSharedPreferences("SPS", Context.MODE_PRIVATE);
        initView();
    }

    public void initView(){
        rightBtn=(Button)this.findViewById(R.id.btn_right);
        leftBtn=(ImageButton)this.findViewById(R.id.btn_left);

        //提交
        rightBtn.setText("保存");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No client-side check is made. Blank fields are posted as empty strings, and the
                // outcome depends only on the reply's status code.
                commit(phonenum.getText().toString().trim(),oldpass.getText().toString().trim(),newpass.getText().toString().trim());
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title=(TextView)this.findViewById(R.id.title);
        title.setText("修改密码");

        phonenum=(TextView)this.findViewById(R.id.phonenum);
        // The number is display-only, and a missing "mp" shows as empty. commit sends whatever
        // this label holds as mpNum.
        phonenum.setText(sharedPreferences.getString("mp",""));

        oldpass=(EditText)this.findViewById(R.id.oldpass);
        newpass=(EditText)this.findViewById(R.id.newpass);
    }

    /**
     * 显示进度条对话框
     */
    public void showProgressDialog(String title, String message) {

        try {
            // The dialog is built on the first call and reused after that; exceptions while
            // showing it are printed and swallowed.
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
     * 关闭正在转圈对话框
     */
    public void closeProgressDialog() {
        try {
            // Cancels only a dialog that is showing, so the callbacks can call it without checking
            // the dialog's state first.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置商铺
     * post
     * act"updatePwd"
     * mpNum
     * oldPassword
     * newPassword
     */
    public void commit(String phoneNum, String oldpass, String newpass){
        showProgressDialog("","");

        AjaxParams params = new AjaxParams();
        // Credentials are reread on every call; absent keys are posted as empty strings.
        SharedPreferences sharedPreferences = this.getSharedPreferences("SPS", Context.MODE_PRIVATE);
        String uid = sharedPreferences.getString("uid", "");
        String ticket = sharedPreferences.getString("ticket", "");
        String token = sharedPreferences.getString("token", "");

        params.put("ticket", ticket);
        params.put("uid", uid);
        params.put("token", token);
        params.put("mpNum", phoneNum);
        params.put("oldPassword", oldpass);
        params.put("newPassword", newpass);
        // act selects the password-update action on the baseSetting endpoint, sent alongside
        // mpNum, oldPassword and newPassword.
        params.put("act","updatePwd");

        FinalHttp fh = new FinalHttp();
        fh.configTimeout(5000);
        fh.post("https://api.shop.example/Api/Wstore/baseSetting/", params, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                Toast.makeText(SetPassWordActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onStart() {

                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // The dialog closes before parsing, so it is dismissed even when the reply carries
                // an unlisted status.
                closeProgressDialog();
                NothingBody nothingBody= JSON.parseObject(o.toString(), NothingBody.class);
                // Only 200 finishes the activity. Each other listed code shows a specific message,
                // and unlisted codes show nothing.
                if(nothingBody.getStatusCode().equals("200")){
                    Toast.makeText(SetPassWordActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else if(nothingBody.getStatusCode().equals("2001")){
                    Toast.makeText(SetPassWordActivity.this,"手机号为空",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2002")){
                    Toast.makeText(SetPassWordActivity.this,"手机号格式错误",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2200")){
                    Toast.makeText(SetPassWordActivity.this,"旧密码为空",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2201")){
                    Toast.makeText(SetPassWordActivity.this,"旧密码长度少于规定字符",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2202")){
                    Toast.makeText(SetPassWordActivity.this,"旧密码长度多于规定字符",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2203")){
                    Toast.makeText(SetPassWordActivity.this,"旧密码错误",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("22001")){
                    Toast.makeText(SetPassWordActivity.this,"新密码为空",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("22002")){
                    Toast.makeText(SetPassWordActivity.this,"新密码长度少于规定字符",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("22003")){
                    Toast.makeText(SetPassWordActivity.this,"新密码长度多于规定字符",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("22004")){
                    Toast.makeText(SetPassWordActivity.this,"新旧密码相同",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("1003")){
                    Toast.makeText(SetPassWordActivity.this,"账号不存在",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("4100")){
                    Toast.makeText(SetPassWordActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
