/*
 * Goes from the main screen through personal info to the set-password screen, and checks its title
 * and the seed account's phone number. Eight rejected old/new pairs must each raise their own
 * toast and leave the screen open. A valid change then closes it, and a fresh login after logout
 * fails with the old password and gets past the password check with the new one.
 */
package activity.sps.com.sps.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.login.LoginActivity;
import activity.sps.com.sps.activity.setting.PersonalMessageActivity;
import activity.sps.com.sps.activity.setting.SetPassWordActivity;
import activity.sps.com.sps.login.LoginTest;

/** 修改密码（改了种子账号的密码，单独一个桩服务器） */
public class PasswordTest extends AppTestBase {

    @Test
    public void passwordChangeChecksBothPasswordsAndTheNewOneLogsIn() throws Exception {
        PersonalMessageActivity pm = MoreTest.personal(MoreTest.main());
        click(pm, R.id.password_lay);
        SetPassWordActivity set = next(pm, SetPassWordActivity.class);
        assertEquals("修改密码", text(set, R.id.title));
        assertEquals("13800000000", text(set, R.id.phonenum));
        // Each row is old password, new password, expected toast; 5 and 21 characters are both
        // rejected, and "1234567" has a valid length but is the wrong old password.
        String[][] cases = {{"", "654321", "旧密码为空"}, {"12345", "654321", "旧密码长度少于规定字符"},
                {"123456789012345678901", "654321", "旧密码长度多于规定字符"}, {"1234567", "654321", "旧密码错误"},
                {"123456", "", "新密码为空"}, {"123456", "65432", "新密码长度少于规定字符"},
                {"123456", "123456789012345678901", "新密码长度多于规定字符"}, {"123456", "123456", "新旧密码相同"}};
        for (String[] c : cases) {
            type(set, R.id.oldpass, c[0]);
            type(set, R.id.newpass, c[1]);
            click(set, R.id.btn_right);
            awaitToast(c[2]);
            // The screen must stay open so the next case types into the same fields.
            assertFalse(set.isFinishing());
        }
        // The old-password field still holds "123456" from the last case, so only the new password
        // is retyped.
        type(set, R.id.newpass, "654321");
        click(set, R.id.btn_right);
        awaitToast("保存成功");
        assertTrue(set.isFinishing());

        // 退出登录后（只留 isFrist）再登录：旧密码错误，新密码到登录检查的拒绝
        app().getSharedPreferences("SPS", 0).edit().clear().putString("isFrist", "false").commit();
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals("密码错误", LoginTest.login(login, "13800000000", "123456"));
        assertEquals(LoginTest.REFUSAL, LoginTest.login(login, "13800000000", "654321"));
    }
}
