/*
 * Drives the first step of password recovery: the user enters a phone number, asks the server to
 * send a verification code, then types that code to open the password-reset screen. getVerCode
 * posts the number, stores the code the server returns in the code field and starts the TimeCount
 * countdown, which locks the request button for sixty seconds. onClick compares the typed code
 * with that stored field, so moving on needs a successful request in this same activity instance.
 * A loading dialog is shown during the request and closed in both the failure and success
 * callbacks, or when the activity stops.
 */
package activity.sps.com.sps.activity.login;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

/**
 * 密码找回
 */
public class GetBackPasActivity extends BaseActivity implements View.OnClickListener{
    private EditText tel_num,verify_code;
    private Button get_ver_code_btn,next_btn;
    private FinalHttp fh;
    private TimeCount time;
    /**
     * Starts empty and is set only when a request returns status 200 with a data code; an empty
     * typed code is rejected earlier, so the match check cannot pass before that.
     */
    private String code="";
    private TextView go_back;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_back_pas);
        initView();
        fh=new FinalHttp();
        // Sixty seconds in total, ticking once per second; it is created once here and restarted
        // by each successful request.
        time = new TimeCount(60000, 1000);
    }

    private void initView(){
        tel_num= (EditText) findViewById(R.id.tel_num);
        verify_code= (EditText) findViewById(R.id.pass_verify_code);
        get_ver_code_btn= (Button) findViewById(R.id.get_ver_code_btn);
        get_ver_code_btn.setOnClickListener(this);
        next_btn= (Button) findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);
        go_back= (TextView) findViewById(R.id.go_back);
        go_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.go_back:
                finish();
                break;
            case R.id.get_ver_code_btn:
                if("".equals(tel_num.getText().toString())){
                    Toast.makeText(GetBackPasActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    getVerCode(tel_num.getText().toString());
                }
                break;
            case R.id.next_btn:
                if("".equals(tel_num.getText().toString())){
                    Toast.makeText(GetBackPasActivity.this,"手机号不能为空",Toast.LENGTH_SHORT).show();
                }else if("".equals(verify_code.getText().toString())){
                    Toast.makeText(GetBackPasActivity.this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else {
                    // The stored code goes to UpdatePassActivity with the phone number as the
                    // verifyCode extra, so the next screen gets the value the server issued.
                    if(code!=null&&code.equals(verify_code.getText().toString())){
                        Intent it=new Intent();
                        it.putExtra("mpNum",tel_num.getText().toString());
                        it.putExtra("verifyCode",code);
                        it.setClass(GetBackPasActivity.this,UpdatePassActivity.class);
                        startActivity(it);
                    }else{
                        Toast.makeText(GetBackPasActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * 获取验证码接口
     */
    private void getVerCode(String telName){
        showProgressDialog("","");
        AjaxParams params = new AjaxParams();
        params.put("mpNum",telName);
        params.put("verifyType","5");
        // The 5000 ms timeout is applied to the shared FinalHttp before each request.
        fh.configTimeout(5000);
        fh.post("https://api.shop.example/Api/Users/authVerify/", params, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                Toast.makeText(GetBackPasActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object s) {
                super.onSuccess(s);
                String result=s.toString();
                try {
                    JSONObject jsonobject=new JSONObject(result);
                    if(jsonobject!=null&&"200".equals(jsonobject.getString("statusCode"))){
                        verify_code.setFocusable(true);
                        try {
                            // The response is parsed a second time to reach the data object; a
                            // missing data or code key is caught here and leaves code unchanged,
                            // with no countdown and no toast.
                            JSONObject alljson=new JSONObject(result);
                            JSONObject dataJson=alljson.getJSONObject("data");
                            code=dataJson.getString("code");
                            time.start();
                            Toast.makeText(GetBackPasActivity.this,"验证码发送成功",Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if(jsonobject!=null&&"1003".equals(jsonobject.getString("statusCode"))){
                        Toast.makeText(GetBackPasActivity.this, "该手机号还不是微单品账户", Toast.LENGTH_SHORT).show();
                    }else if(result.contains("303")){
                        Toast.makeText(GetBackPasActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                    }else if(result.contains("2004")){
                        Toast.makeText(GetBackPasActivity.this,"手机号还未注册",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(GetBackPasActivity.this,"未知错误",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // If the body is not JSON or lacks statusCode, the exception is only logged,
                    // no toast appears, and the dialog is still closed below.
                    e.printStackTrace();
                }
                closeProgressDialog();
            }
        });
    }

    /**
     * Declared as an inner class so its callbacks can reach get_ver_code_btn directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            get_ver_code_btn.setClickable(true);
            get_ver_code_btn.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished){// 计时过程显示
            get_ver_code_btn.setClickable(false);
            // Integer division floors the remaining time, so 59400 ms shows as 59秒.
            get_ver_code_btn.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    public  void showProgressDialog(String title, String message){
        try {
            // The dialog is built once and reused; later calls only refresh the title, message and
            // image before showing it again.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this,R.drawable.progess_ico);
                loadingDialog.setIndeterminate(true);
                loadingDialog.setCancelable(true);
            }
            loadingDialog.setTitle(title);
            loadingDialog.setMessage(message);
            loadingDialog.setImage(R.drawable.progess_ico);

            loadingDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public  void closeProgressDialog(){
        try {
            // The isShowing check makes the call harmless when no dialog is open, which onStop
            // relies on when no request is in progress.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(loadingDialog!=null){
            closeProgressDialog();
        }
    }
}
