/*
 * Common parent for the app's screens. onCreate records each instance with the shared
 * MyApplication and creates one FinalHttp client per screen. Subclasses must call super.onCreate
 * before using myApplication or finalHttp, because both are assigned only there.
 */
package activity.sps.com.sps.activity;

import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.view.LoadingDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import net.tsz.afinal.FinalHttp;

/**
 * 所有页面的基类：登记到MyApplication（退出登录时一起关闭），提供网络请求、加载框、提示和跳转
 */
public class BaseActivity extends Activity implements View.OnClickListener {
    protected MyApplication myApplication;
    protected LoadingDialog loadingDialog;
    protected FinalHttp finalHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        myApplication.addActivity(this);
        finalHttp = new FinalHttp();
    }

    /**
     * Does nothing, so subclasses can register this as a click listener and override it for their
     * own views.
     */
    @Override
    public void onClick(View v) {
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转到指定页面，不关闭当前页面
     */
    public void startUtilAcitvity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
