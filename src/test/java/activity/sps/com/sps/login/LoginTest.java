/*
 * Tests signing in, both by the splash screen's automatic login with saved credentials and by hand
 * on the login screen. login() types the account and password, taps the button, checks that the
 * prompt row is hidden and a loading dialog shows, waits for the dialog to close and returns the
 * prompt text; the register and password tests reuse it. Correct credentials for the seeded kind
 * of account end on REFUSAL, so no further screen opens.
 */
package activity.sps.com.sps.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.login.DefaultActivity;
import activity.sps.com.sps.activity.login.LoginActivity;

public class LoginTest extends AppTestBase {
    /**
     * Shared with the register and password tests, which expect the same text for their new
     * credentials.
     */
    public static final String REFUSAL = "免费版版账号暂时无法使用微单品系列产品，请前往官网进行升级";

    /** 填入账号密码并点登录：提示先藏起，回复到了加载框关闭、提示重新出现；返回提示文字 */
    public static String login(LoginActivity login, String name, String pass) {
        type(login, R.id.user_name, name);
        type(login, R.id.password, pass);
        click(login, R.id.login_btn);
        // This is checked right after the tap, while the request has not yet been answered.
        assertEquals(View.INVISIBLE, login.findViewById(R.id.prompt_lay).getVisibility());
        // The dialog is captured before waiting so that the wait follows this instance and not a
        // later dialog.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> !loading.isShowing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.prompt_lay).getVisibility());
        return text(login, R.id.prompt_txt);
    }

    @Test
    public void autoLoginWithASavedPasswordEndsInTheRefusalToastAndTheLoginScreen() throws Exception {
        signIn(0);
        DefaultActivity splash = start(DefaultActivity.class, null);
        awaitToast(REFUSAL);
        LoginActivity login = next(splash, LoginActivity.class);
        // The login screen is filled in with the saved account.
        assertEquals("13800000000", text(login, R.id.user_name));
        // 登录页见到保存的 uid、token 和店铺，再用保存的密码登录一次，也停在拒绝上
        await(() -> REFUSAL.equals(text(login, R.id.prompt_txt)));
        // A refusal neither starts another screen nor closes this one.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // 保存的密码已不对（别处改过）：提示密码错误，去登录页
        app().getSharedPreferences("SPS", 0).edit().putString("password", "654321").commit();
        DefaultActivity again = start(DefaultActivity.class, null);
        awaitToast("密码错误");
        next(again, LoginActivity.class);
    }

    @Test
    public void loginShowsPromptsAndServerMessagesAndEndsInTheRefusal() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_btn);
        assertEquals("请输入用户名", text(login, R.id.prompt_txt));
        type(login, R.id.user_name, "13800000000");
        click(login, R.id.login_btn);
        assertEquals("请输入密码", text(login, R.id.prompt_txt));

        // Each of these goes through the loading dialog, so the messages come from server replies,
        // unlike the two empty-field prompts above.
        assertEquals("账号不存在", login(login, "13900000000", "123456"));
        assertEquals("密码错误", login(login, "13800000000", "1234567"));
        assertEquals("账号长度少于规定个字符", login(login, "138", "123456"));
        assertEquals("密码长度少于规定字符", login(login, "13800000000", "12345"));
        assertEquals(REFUSAL, login(login, "13800000000", "123456"));
        // 用户名也是账号
        assertEquals(REFUSAL, login(login, "demo", "123456"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void serverUnreachableGivesItsToastAndClosesTheLoadingDialog() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        // The stub address property is saved and then pointed at loopback port 1, where no server
        // is expected; the finally block restores it so later requests reach the stub again.
        String url = System.getProperty("stubs.server");
        System.setProperty("stubs.server", "http://127.0.0.1:1");
        try {
            type(login, R.id.user_name, "13800000000");
            type(login, R.id.password, "123456");
            click(login, R.id.login_btn);
            awaitToast("服务器异常");
            // The loading dialog must close on a failed request as well.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // 自动登录连不上服务器：提示后去登录页
            signIn(0);
            // Clearing toasts lets the next wait see a new toast and not the earlier one with the
            // same text.
            ShadowToast.reset();
            DefaultActivity splash = start(DefaultActivity.class, null);
            awaitToast("服务器异常");
            next(splash, LoginActivity.class);
        } finally {
            System.setProperty("stubs.server", url);
        }
    }
}
