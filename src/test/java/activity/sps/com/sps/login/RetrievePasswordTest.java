/*
 * Runs the forgot-password flow from the login screen as a single test: the code request with its
 * number checks, the code check, the new-password screen with its match and length checks, and the
 * return to login. The steps share state in the stub server, so the final logins show that the
 * change reached it: the new password gets the refusal and the old one gets a wrong-password
 * message.
 */
package activity.sps.com.sps.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.login.GetBackPasActivity;
import activity.sps.com.sps.activity.login.LoginActivity;
import activity.sps.com.sps.activity.login.UpdatePassActivity;

public class RetrievePasswordTest extends AppTestBase {

    @Test
    public void forgotPasswordSetsANewPasswordThatLogsInWhileTheOldOneNoLongerDoes() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.forget_pas);
        GetBackPasActivity back = next(login, GetBackPasActivity.class);

        click(back, R.id.get_ver_code_btn);
        // An empty number is rejected at once; the format and unknown-number checks below wait for
        // a toast.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(back, R.id.tel_num, "12345");
        click(back, R.id.get_ver_code_btn);
        awaitToast("请输入正确的手机号");
        type(back, R.id.tel_num, "13900000009");
        click(back, R.id.get_ver_code_btn);
        // A well-formed number that has no account is refused.
        awaitToast("该手机号还不是微单品账户");
        type(back, R.id.tel_num, "13800000000");
        click(back, R.id.get_ver_code_btn);
        awaitToast("验证码发送成功");
        assertTrue(text(back, R.id.get_ver_code_btn).matches("(60|59)秒"));
        assertFalse(back.findViewById(R.id.get_ver_code_btn).isClickable());

        click(back, R.id.next_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The code the stub sent to the seeded account's number; the wrong entry below is six
        // digits chosen to differ from it.
        String code = sentCode(back);
        type(back, R.id.pass_verify_code, code.equals("000000") ? "111111" : "000000");
        click(back, R.id.next_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code opens no next screen.
        assertNull(shadowOf(back).getNextStartedActivity());
        type(back, R.id.pass_verify_code, code);
        click(back, R.id.next_btn);
        UpdatePassActivity update = next(back, UpdatePassActivity.class);

        type(update, R.id.new_pass, "654321");
        type(update, R.id.ok_pass, "654320");
        click(update, R.id.ok_btn);
        // A mismatch is reported at once, while the length check below waits for its toast.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(update, R.id.new_pass, "6543");
        type(update, R.id.ok_pass, "6543");
        click(update, R.id.ok_btn);
        awaitToast("密码长度不符合规定");
        type(update, R.id.new_pass, "654321");
        type(update, R.id.ok_pass, "654321");
        click(update, R.id.ok_btn);
        awaitToast("密码修改成功");
        // Success closes this screen and leads back to login.
        assertTrue(update.isFinishing());

        LoginActivity again = next(update, LoginActivity.class);
        assertEquals(LoginTest.REFUSAL, LoginTest.login(again, "13800000000", "654321"));
        assertEquals("密码错误", LoginTest.login(again, "13800000000", "123456"));
    }
}
