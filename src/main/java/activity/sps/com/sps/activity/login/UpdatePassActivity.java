/*
 * Sets a new password after the user has been verified. It reads the phone number and verification
 * code passed in the Intent, checks that the two typed passwords match, and posts them to the
 * password-retrieval endpoint with step 20. A loading dialog is opened for the request and closed
 * in both callbacks and in onStop. On status code 200 it opens the login screen and finishes, and
 * other codes map to toast messages.
 */
package activity.sps.com.sps.activity.login;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePassActivity extends BaseActivity implements View.OnClickListener{

    private EditText new_pass;
    private Button ok_btn;
    private EditText ok_pass;
    private String mpNum;
    private TextView go_back;
    private String verifyCode;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_pass);
        ok_btn = (Button) this.findViewById(R.id.ok_btn);
        ok_btn.setOnClickListener(this);
        go_back = (TextView) this.findViewById(R.id.go_back);
        go_back.setOnClickListener(this);
        new_pass = (EditText) this.findViewById(R.id.new_pass);
        ok_pass = (EditText) this.findViewById(R.id.ok_pass);
        // Both extras come from the starting Intent; either is null if the previous screen did not
        // put it.
        mpNum = getIntent().getStringExtra("mpNum");
        verifyCode = getIntent().getStringExtra("verifyCode");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ok_btn:
                // Only exact string equality is checked here; empty or short passwords are left to
                // the server, whose status codes are mapped in onSuccess.
                if(new_pass.getText().toString().equals(ok_pass.getText().toString())){
                    updatePass();
                }else{
                    Toast.makeText(UpdatePassActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                }
                break;
            case  R.id.go_back:
                this.finish();
                break;
        }
    }

    private void updatePass(){
        showProgressDialog("","");

        AjaxParams params = new AjaxParams();
        params.put("mpNum",mpNum);
        params.put("step","20");
        params.put("password",new_pass.getText().toString());
        params.put("repeatPassword", ok_pass.getText().toString());
        params.put("verifyCode",getIntent().getStringExtra("verifyCode"));

        FinalHttp fh = new FinalHttp();
        // Connection timeout of 5000 ms for this request.
        fh.configTimeout(5000);
        fh.post("https://api.service.example/Api/Users/retrievePwd/",params,new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Closes the dialog before telling the user the server failed, so the toast is not
                // shown beneath a spinning dialog.
                closeProgressDialog();
                Toast.makeText(UpdatePassActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                // The body is parsed as JSON; a body that is not JSON or has no statusCode throws
                // JSONException, which is only printed, so the user then sees no message at all.
                String data = t.toString();
                closeProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Codes are compared as strings: "200" opens LoginActivity, shows a success
                    // toast and finishes this screen so Back does not return to it.
                    if("200".equals(jsonObject.getString("statusCode"))){
                        Intent intent = new Intent();
                        intent.setClass(UpdatePassActivity.this, LoginActivity.class);
                        startActivity(intent);
                        Toast.makeText(UpdatePassActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                        UpdatePassActivity.this.finish();
                    }else if("2200".equals(jsonObject.getString("statusCode"))){
                        Toast.makeText(UpdatePassActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    }else if("2201".equals(jsonObject.getString("statusCode"))||"2202".equals(jsonObject.getString("statusCode"))){
                        Toast.makeText(UpdatePassActivity.this, "密码长度不符合规定", Toast.LENGTH_SHORT).show();
                    }else if("2303".equals(jsonObject.getString("statusCode"))||"2202".equals(jsonObject.getString("statusCode"))){
                        Toast.makeText(UpdatePassActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(UpdatePassActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载progress
     */
    public void showProgressDialog(String title, String message) {
        try {

            // Created once and reused on later calls; each call resets title, message and image
            // before showing. It is cancelable, so Back can dismiss it while the request keeps
            // running, and any exception is caught and printed.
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

    /**
     * 关闭progress
     */
    public void closeProgressDialog() {
        try {
            // Cancels only a dialog that is showing, so calling this twice, or before any show,
            // does nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    // 重写onStop方法，主要是退出程序后dialog不在显示
    protected void onStop() {
        super.onStop();
        // The pending request is not cancelled here, so its callbacks can still show toasts or
        // start LoginActivity after the screen has stopped.
        if (loadingDialog != null) {
            closeProgressDialog();
        }
    }
}
