/*
 * Walks through registration from the login screen: checks that toast at once without a request,
 * checks that wait for a server reply, the 60-second countdown on the code button, code validation
 * with the code the stub recorded, the success dialog, a second registration of the same number,
 * and a login with the new account. Steps must run in this order because each one depends on state
 * the earlier ones left in the stub server. The second test opens the service agreement page in a
 * WebView and checks that links inside it load in the same view.
 */
package activity.sps.com.sps.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.login.CreateAccount;
import activity.sps.com.sps.activity.login.LoginActivity;
import activity.sps.com.sps.activity.login.ShowPactActivity;
import activity.sps.com.sps.view.ConfirmDialog;

public class RegisterTest extends AppTestBase {

    /**
     * Shared entry point for both tests: login screen, then the create-account link.
     */
    static CreateAccount openRegister() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.create_accunt);
        return next(login, CreateAccount.class);
    }

    @Test
    public void registerWithTheCodeCreatesAnAccountThatLogsInToTheRefusal() throws Exception {
        CreateAccount reg = openRegister();
        click(reg, R.id.get_vercode_btn);
        // Toasts read without waiting come from local checks; awaited ones need a reply.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.reg_btn);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.new_tel, "12345");
        click(reg, R.id.get_vercode_btn);
        awaitToast("电话格式不正确");
        type(reg, R.id.new_tel, "13800000000");
        click(reg, R.id.get_vercode_btn);
        awaitToast("手机号已注册");
        type(reg, R.id.new_tel, "13900000001");
        click(reg, R.id.get_vercode_btn);
        awaitToast("验证码发送成功");
        // 60 秒倒计时里按钮不可点，之后复原
        assertTrue(text(reg, R.id.get_vercode_btn).matches("(60|59)秒"));
        assertFalse(reg.findViewById(R.id.get_vercode_btn).isClickable());
        // Advances 61 seconds of looper time so the whole countdown runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(reg, R.id.get_vercode_btn));
        assertTrue(reg.findViewById(R.id.get_vercode_btn).isClickable());

        // sentCode gives the code sent for this screen's number; the wrong value is a six-digit
        // code chosen to differ from it.
        String code = sentCode(reg);
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(reg, R.id.verify_code, wrong);
        click(reg, R.id.reg_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.verify_code, code);
        click(reg, R.id.reg_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Five characters is too short; the six-character password below passes.
        type(reg, R.id.new_pass, "abc12");
        click(reg, R.id.reg_btn);
        awaitToast("密码长度不符合规定");

        type(reg, R.id.new_pass, "abc123");
        click(reg, R.id.reg_btn);
        // The wait is for a ConfirmDialog, since a loading dialog may be the latest dialog before
        // that.
        await(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertTrue(((TextView) done.findViewById(R.id.title)).getText().toString().startsWith("恭喜您"));
        done.findViewById(R.id.cancel).performClick();   // “确定”：去网站绑定公众号
        Intent site = shadowOf(reg).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.sample-shop.example", site.getDataString());
        done.findViewById(R.id.confirm).performClick();  // “取消”：关掉对话框
        assertFalse(done.isShowing());

        // 同号再注册：已存在
        click(reg, R.id.reg_btn);
        awaitToast("手机号已存在请直接登陆");

        LoginActivity login = start(LoginActivity.class, null);
        // The new account logs in and ends on the same refusal as the seeded account.
        assertEquals(LoginTest.REFUSAL, LoginTest.login(login, "13900000001", "abc123"));
    }

    @Test
    public void serviceAgreementLoadsItsPage() {
        CreateAccount reg = openRegister();
        click(reg, R.id.resger_pact);
        ShowPactActivity pact = next(reg, ShowPactActivity.class);
        WebView web = (WebView) pact.findViewById(R.id.pact_web);
        // The agreement screen loads a fixed page and hides its right-hand button.
        assertEquals("http://api.service.example/tpl/App/wdpService.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("注册服务协议", text(pact, R.id.title));
        assertEquals(View.INVISIBLE, pact.findViewById(R.id.btn_right).getVisibility());
        // 页里的链接在本页打开
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.service.example/tpl/App/other.html"));
        assertEquals("http://api.service.example/tpl/App/other.html", shadowOf(web).getLastLoadedUrl());
        click(pact, R.id.btn_left);
        assertTrue(pact.isFinishing());
    }
}
