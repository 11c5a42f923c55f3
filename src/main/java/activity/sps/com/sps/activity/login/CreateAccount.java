/*
 * Runs a phone-number registration screen in two steps. Asking for a code posts the number to the
 * verify endpoint, and a 200 reply stores the server's code in `code` and starts the 60-second
 * button countdown. Pressing register checks the typed code against `code` on the device before
 * `registUser` posts the phone number, password and code. One `LoadingDialog`, created on first
 * use, covers both requests and is closed by their callbacks and by `onStop`. A successful
 * registration opens a `ConfirmDialog` that can send the user to the website.
 */
package activity.sps.com.sps.activity.login;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.BaseActivity;
import activity.sps.com.sps.view.ConfirmDialog;
import activity.sps.com.sps.view.LoadingDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * `code` is the only link between the two requests: `getVerCode` writes it and `onClick` reads it
 * for the register button.
 */
public class CreateAccount extends BaseActivity implements View.OnClickListener {
    private Button get_vercode_btn;
    private Button reg_btn;
    private TextView go_back;
    private TextView resger_pact;
    private EditText new_tel;
    private EditText new_pass;
    private EditText verify_code;
    private TimeCount time;
    /**
     * Starts empty, so the register button refuses to post until a code request has returned
     * status 200.
     */
    private String code = "";
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_account);
        // Must run before any click arrives, since `onClick` and `TimeCount` use the views and
        // timer that `initView` assigns.
        initView();
    }

    private void initView() {
        get_vercode_btn = (Button) findViewById(R.id.get_vercode_btn);
        reg_btn = (Button) findViewById(R.id.reg_btn);
        new_tel = (EditText) findViewById(R.id.new_tel);
        new_pass = (EditText) findViewById(R.id.new_pass);
        verify_code = (EditText) findViewById(R.id.verify_code);
        go_back = (TextView) findViewById(R.id.go_back);
        reg_btn.setOnClickListener(this);
        get_vercode_btn.setOnClickListener(this);
        go_back.setOnClickListener(this);
        resger_pact = (TextView) findViewById(R.id.resger_pact);
        resger_pact.setOnClickListener(this);

        // Counts down 60000 ms with a tick every 1000 ms, so the code button stays locked for
        // about one minute after each successful send.
        time = new TimeCount(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_vercode_btn:
                String tel = new_tel.getText().toString();

                if ("".equals(tel)) {
                    Toast.makeText(CreateAccount.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else {
                    getVerCode(tel);
                    // `peekDecorView` returns null if the window has no decor view yet, and only
                    // then is hiding the keyboard skipped.
                    if (getWindow().peekDecorView() != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                }

                break;
            case R.id.reg_btn:
                // This tests the stored server code, not the typed one. Before any code has
                // arrived, the "cannot be empty" toast appears whatever the user typed. Example:
                // stored "1234", typed "1243" fails `equals`, so the "wrong code" toast shows and
                // no request is sent.
                if ("".equals(code) || !code.equals(verify_code.getText().toString())) {
                    if ("".equals(code)) {
                        Toast.makeText(CreateAccount.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                        // This `break` leaves the whole switch, so the `registUser` call below
                        // never runs.
                        break;
                    } else {
                        Toast.makeText(CreateAccount.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // This is reached only when the typed code equals the stored one. Blank phone and
                // password are checked inside `registUser`.
                registUser(new_tel.getText().toString(), new_pass.getText().toString());
                break;
            case R.id.resger_pact:
                startUtilAcitvity(ShowPactActivity.class, null);
                break;
            case R.id.go_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void registUser(String mpNum, String password) {
        if ("".equals(mpNum)) {
            Toast.makeText(CreateAccount.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if ("".equals(password)) {
            Toast.makeText(CreateAccount.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            AbHttpUtil hu = AbHttpUtil.getInstance(this);


            AbRequestParams params = new AbRequestParams();

            params.put("mpNum", new_tel.getText().toString());
            params.put("password", new_pass.getText().toString());
            params.put("system", "android");
            params.put("verifyCode", verify_code.getText().toString());
            System.out.println("注册用户");
            // The listener brackets the request: `onStart` shows the loading dialog and `onFinish`
            // closes it. `onFailure` does nothing itself.
            hu.post("https://api.sample-shop.example/Api/Users/authRegister/", params, new AbStringHttpResponseListener() {
                @Override
                public void onSuccess(int statusCode, String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        System.out.println(jsonObject.toString());
                        // Android's `JSONObject.getString` turns a numeric value into text, so a
                        // reply of 200 or "200" both match. Any status not listed falls to the
                        // generic failure toast.
                        if ("200".equals(jsonObject.getString("statusCode"))) {
                            showDialog();
                        } else if ("2302".equals(jsonObject.getString("statusCode"))) {
                            Toast.makeText(CreateAccount.this, "验证码已过期", Toast.LENGTH_SHORT).show();
                        } else if ("2002".equals(jsonObject.getString("statusCode"))) {
                            Toast.makeText(CreateAccount.this, "手机号格式错误", Toast.LENGTH_SHORT).show();
                        } else if ("2003".equals(jsonObject.getString("statusCode"))) {
                            Toast.makeText(CreateAccount.this, "手机号已存在请直接登陆", Toast.LENGTH_SHORT).show();
                        } else if ("2200".equals(jsonObject.getString("statusCode"))) {
                            Toast.makeText(CreateAccount.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                        } else if ("2201".equals(jsonObject.getString("statusCode")) || "2202".equals(jsonObject.getString("statusCode"))) {
                            Toast.makeText(CreateAccount.this, "密码长度不符合规定", Toast.LENGTH_SHORT).show();
                        } else if ("2303".equals(jsonObject.getString("statusCode")) || "2202".equals(jsonObject.getString("statusCode"))) {
                            Toast.makeText(CreateAccount.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CreateAccount.this, "注册失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onStart() {
                    showProgressDialog("", "");
                }

                @Override
                public void onFinish() {
                    closeProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                }

            });

        }
    }

    private void showDialog() {
        final ConfirmDialog confirmDialog = new ConfirmDialog(CreateAccount.this, "恭喜您，成为我们云帆大家庭一员，接下啦我们去网站绑定一下公众号吧!\nwww.sample-shop.example", "取消", "确定");
        // `requestWindowFeature` has to be called before `show`, because Android rejects window
        // features once content is added.
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.show();
        confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // `doConfirm` only closes the dialog. `doCancel` does not close it and opens the
                // website through an ACTION_VIEW intent.
                confirmDialog.dismiss();
            }

            @Override
            public void doCancel() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.sample-shop.example");
                intent.setData(content_url);
                startActivity(intent);
            }
        });
    }


    /**
     * This is an inner class, not a static one, so it can change the activity's code button
     * directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Unlocks the button and restores its label once the countdown is over.
            get_vercode_btn.setClickable(true);
            get_vercode_btn.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_vercode_btn.setClickable(false);
            // Whole seconds are found by integer division. Example: 45500 ms left gives 45 and the
            // label "45秒".
            get_vercode_btn.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    private void getVerCode(String telName) {
        // The dialog is shown here rather than in `onStart`, so each callback path below must
        // close it.
        showProgressDialog("", "");
        AjaxParams params = new AjaxParams();

        params.put("mpNum", telName);
        params.put("verifyType", "3");

        FinalHttp fh = new FinalHttp();
        System.out.println("请求验证码");
        fh.post("https://api.sample-shop.example/Api/Users/authVerify/", params, new AjaxCallBack<Object>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                closeProgressDialog();
                Toast.makeText(CreateAccount.this, "服务器异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                String data = o.toString();

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject json = null;
                    if (jsonObject.has("data")) {
                        json = jsonObject.getJSONObject("data");
                    }
                    // On 200 the server's code is kept for the comparison in `onClick`, and only
                    // then does the countdown start. Statuses other than 200, 303 and 2003 close
                    // the dialog without a message.
                    if ("200".equals(jsonObject.getString("statusCode"))) {
                        code = json.getString("code");
                        time.start();
                        Toast.makeText(CreateAccount.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    } else if ("303".equals(jsonObject.getString("statusCode"))) {
                        Toast.makeText(CreateAccount.this, "电话格式不正确", Toast.LENGTH_SHORT).show();
                    } else if ("2003".equals(jsonObject.getString("statusCode"))) {
                        Toast.makeText(CreateAccount.this, "手机号已注册", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CreateAccount.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
                } finally {
                    closeProgressDialog();
                }
            }
        });

    }

    /**
     * A single dialog is created on the first call and reused. Title, message and image are set
     * again on every call.
     */
    public void showProgressDialog(String dialogTitle, String dialogMessage) {
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, R.drawable.progess_ico);
                loadingDialog.setIndeterminate(true);
                loadingDialog.setCancelable(true);
            }

            loadingDialog.setTitle(dialogTitle);
            loadingDialog.setMessage(dialogMessage);
            loadingDialog.setImage(R.drawable.progess_ico);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭对话框
     */
    public void closeProgressDialog() {
        try {

            // `cancel` is called only while the dialog is showing, so calling this twice, or
            // before the dialog exists, does nothing.
            if ((loadingDialog != null) && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // This closes the dialog when the activity leaves the foreground, so it does not stay open
        // while another screen is shown.
        if(loadingDialog!=null){
            closeProgressDialog();
        }


    }
}
