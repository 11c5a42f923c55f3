/*
 * Lets the user change the bound email or mobile number, chosen by the "flag" intent extra:
 * "email" shows only the address field, and any other value also shows a verification-code row. In
 * phone mode the get-code button calls sendAuth, which posts the number and, on status 200, starts
 * a 60-second TimeCount that locks the button and shows the seconds left. Save calls commit, which
 * posts the value with uid and ticket from the "SPS" preferences. On status 200 commit writes the
 * value back under "email" or "mp" and closes the screen. showProgressDialog and
 * closeProgressDialog bracket each request and share one lazily created dialog.
 */
package activity.sps.com.sps.activity.setting;

import activity.sps.com.sps.R;
import activity.sps.com.sps.entity.NothingBody;
import activity.sps.com.sps.view.LoadingDialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SetEmailPhoneActivity extends Activity {
    private ImageButton leftBtn;
    private Button rightBtn;
    private TextView title;
    private LoadingDialog loadingDialog;
    private EditText nameET;
    private TextView textview;
    private ImageView deletebtn;
    private EditText verify_code;
    private LinearLayout getver_code_lay;
    private Button get_vercode_btn;
    /**
     * Countdown for the get-code button, created once in initView and started by sendAuth after a
     * successful send.
     */
    private TimeCount time;
    private View getver_code_lay_line;
    /**
     * Mode read from the intent extra in onCreate and compared with "email" throughout; any other
     * value is treated as phone mode.
     */
    private String flag="";

    /**
     * Holds the "code" field from the data object of a 200 reply to sendAuth.
     */
    private String code="";

    private SharedPreferences sharedPreferences;
    /**
     * Editor over the "SPS" preferences, used only in commit's success branch to store the saved
     * value.
     */
    private SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_shop_name);

        sharedPreferences=this.getSharedPreferences("SPS", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        flag=this.getIntent().getStringExtra("flag");
        // initView branches on flag, so it has to run after the extra has been read.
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
                // Save does nothing while the field is blank. Phone mode also needs a non-empty
                // verification code before posting, while email mode posts at once.
                if(!nameET.getText().toString().trim().equals("")){
                    if(!flag.equals("email")){
                        if(!verify_code.getText().toString().trim().equals("")){
                            commit(nameET.getText().toString().trim());
                        }else{
                            Toast.makeText(SetEmailPhoneActivity.this,"验证码不能为空",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        commit(nameET.getText().toString().trim());
                    }
                }
            }
        });
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title=(TextView)this.findViewById(R.id.title);
        textview=(TextView)this.findViewById(R.id.textview);
        nameET=(EditText)this.findViewById(R.id.nameET);
        verify_code=(EditText)this.findViewById(R.id.verify_code);
        getver_code_lay=(LinearLayout)this.findViewById(R.id.getver_code_lay);
        get_vercode_btn=(Button)this.findViewById(R.id.get_vercode_btn);
        get_vercode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed number is sent without a client-side format check; a bad format comes
                // back as status 3001 in sendAuth.
                sendAuth(nameET.getText().toString().trim());
            }
        });
        // A 60000 ms total in 1000 ms steps makes onTick show whole seconds left. For example,
        // 42500 ms left displays "42秒".
        time = new TimeCount(60000, 1000);
        getver_code_lay_line=this.findViewById(R.id.getver_code_lay_line);

        // Email mode prefills from stored "email" and hides the code row and its divider. Phone
        // mode prefills from "mp" and shows both.
        if(flag.equals("email")){
            title.setText("绑定邮箱");
            textview.setText("邮箱：");
            nameET.setText(sharedPreferences.getString("email",""));
            getver_code_lay.setVisibility(View.GONE);
            getver_code_lay_line.setVisibility(View.GONE);
        }else {
            title.setText("绑定手机");
            textview.setText("手机：");
            nameET.setText(sharedPreferences.getString("mp",""));
            getver_code_lay.setVisibility(View.VISIBLE);
            getver_code_lay_line.setVisibility(View.VISIBLE);
        }

        deletebtn=(ImageView)this.findViewById(R.id.deletebtn);
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameET.setText("");
            }
        });
    }

    /**
     * 显示进度条对话框
     */
    public void showProgressDialog(String title, String message) {

        try {
            // The dialog is built on the first call and reused after that. Any exception while
            // showing it is only printed, so the request still goes ahead.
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
            // Cancels only a dialog that is showing, so calling it before any show, or twice, does
            // nothing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置账号
     * post
     */
    public void commit(final String value){

        // The spinner opens before posting and is closed in both onFailure and onSuccess.
        showProgressDialog("","");

        AjaxParams params = new AjaxParams();
        // uid and ticket are read from preferences on each call; missing keys are posted as empty
        // strings.
        SharedPreferences sharedPreferences = this.getSharedPreferences("SPS", Context.MODE_PRIVATE);
        String uid = sharedPreferences.getString("uid", "");
        String ticket = sharedPreferences.getString("ticket", "");

        params.put("ticket", ticket);
        params.put("uid", uid);
        // Email mode sends "email". Phone mode sends "mp" plus the typed code, which the click
        // handler has already checked is non-empty.
        if(flag.equals("email")){
            params.put("email", value);
        }else {
            params.put("mp", value);
            params.put("verifyCode", verify_code.getText().toString().trim());
        }

        FinalHttp fh = new FinalHttp();
        fh.configTimeout(5000);
        fh.post("https://api.shop.example/Api/Users/accountSetting/", params, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                Toast.makeText(SetEmailPhoneActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onStart() {

                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                closeProgressDialog();
                // Only statusCode from the parsed NothingBody is examined. A code outside the
                // listed ones shows no message and leaves the screen open.
                NothingBody nothingBody= JSON.parseObject(o.toString(), NothingBody.class);
                if(nothingBody.getStatusCode().equals("200")){
                    Toast.makeText(SetEmailPhoneActivity.this,"保存成功",Toast.LENGTH_SHORT).show();
                    // The local copy is updated only after a 200 reply, and it is committed before
                    // the activity finishes.
                    if(flag.equals("email")){
                        editor.putString("email",value);
                    }else {
                        editor.putString("mp",value);
                    }
                    editor.commit();
                    finish();
                }else if(nothingBody.getStatusCode().equals("2002")){
                    Toast.makeText(SetEmailPhoneActivity.this,"手机号格式错误",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2012")){
                    Toast.makeText(SetEmailPhoneActivity.this,"该手机号已存在",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2013")){
                    Toast.makeText(SetEmailPhoneActivity.this,"该邮箱已存在",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2014")){
                    Toast.makeText(SetEmailPhoneActivity.this,"该用户名已存在",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2010")){
                    Toast.makeText(SetEmailPhoneActivity.this,"邮箱格式不正确",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2011")){
                    Toast.makeText(SetEmailPhoneActivity.this,"保存失败",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2301")){
                    Toast.makeText(SetEmailPhoneActivity.this,"验证码为空",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2302")){
                    Toast.makeText(SetEmailPhoneActivity.this,"验证码过期",Toast.LENGTH_SHORT).show();
                }else if(nothingBody.getStatusCode().equals("2303")){
                    Toast.makeText(SetEmailPhoneActivity.this,"验证码错误",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 发送手机验证码
     */
    public void sendAuth(String phonenum){
        showProgressDialog("","");
        AjaxParams ajaxParams = new AjaxParams();
        SharedPreferences sharedPreferences=this.getSharedPreferences("SPS",Context.MODE_PRIVATE);
        String uid=sharedPreferences.getString("uid","");
        ajaxParams.put("uid",uid);
        ajaxParams.put("mpNum",phonenum);
        ajaxParams.put("verifyType","7");

        FinalHttp fh = new FinalHttp();
        fh.configTimeout(5000);
        fh.post("https://api.shop.example/Api/Users/authVerify/", ajaxParams, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                Toast.makeText(SetEmailPhoneActivity.this,"服务器异常",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                try {
                    // statusCode is read from the top-level object; "data" is extracted only when
                    // the reply contains it.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    JSONObject json = null;
                    if(jsonObject.has("data")){
                        json = jsonObject.getJSONObject("data");
                    }
                    // A 200 reply stores data.code and starts the countdown, which keeps the
                    // button unclickable until onFinish.
                    if("200".equals(jsonObject.getString("statusCode"))){
                        code=json.getString("code");
                        time.start();
                        Toast.makeText(SetEmailPhoneActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    }else if("3001".equals(jsonObject.getString("statusCode"))){
                        Toast.makeText(SetEmailPhoneActivity.this, "电话格式不正确", Toast.LENGTH_SHORT).show();
                    }else if("2003".equals(jsonObject.getString("statusCode"))){
                        Toast.makeText(SetEmailPhoneActivity.this, "手机号已注册", Toast.LENGTH_SHORT).show();
                    }else if("2004".equals(jsonObject.getString("statusCode"))){
                        Toast.makeText(SetEmailPhoneActivity.this, "手机号未注册", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SetEmailPhoneActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }finally {
                    closeProgressDialog();
                }
            }
        });
    }

    /**
     * Drives the get-code button: each tick keeps it unclickable and shows the remaining seconds,
     * and onFinish restores the clickable "获取验证码" label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            get_vercode_btn.setClickable(true);
            get_vercode_btn.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            get_vercode_btn.setClickable(false);
            get_vercode_btn.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
