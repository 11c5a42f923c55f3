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

/** 修改密码（改了种子账号的密码，单独一个桩服务器） */
public class PasswordTest extends AppTestBase {

    static void login(LoginActivity login, String pass, String prompt) {
        MoreTest.type(login, R.id.user_name, "13800000000");
        MoreTest.type(login, R.id.password, pass);
        click(login, R.id.login_btn);
        await(() -> prompt.equals(text(login, R.id.prompt_txt)));
    }

    @Test
    public void passwordChangeChecksBothPasswordsAndTheNewOneLogsIn() throws Exception {
        PersonalMessageActivity pm = MoreTest.personal(MoreTest.main());
        click(pm, R.id.password_lay);
        SetPassWordActivity set = next(pm, SetPassWordActivity.class);
        assertEquals("修改密码", text(set, R.id.title));
        assertEquals("13800000000", text(set, R.id.phonenum));
        String[][] cases = {{"", "654321", "旧密码为空"}, {"12345", "654321", "旧密码长度少于规定字符"},
                {"123456789012345678901", "654321", "旧密码长度多于规定字符"}, {"1234567", "654321", "旧密码错误"},
                {"123456", "", "新密码为空"}, {"123456", "65432", "新密码长度少于规定字符"},
                {"123456", "123456789012345678901", "新密码长度多于规定字符"}, {"123456", "123456", "新旧密码相同"}};
        for (String[] c : cases) {
            MoreTest.type(set, R.id.oldpass, c[0]);
            MoreTest.type(set, R.id.newpass, c[1]);
            click(set, R.id.btn_right);
            awaitToast(c[2]);
            assertFalse(set.isFinishing());
        }
        MoreTest.type(set, R.id.newpass, "654321");
        click(set, R.id.btn_right);
        awaitToast("保存成功");
        assertTrue(set.isFinishing());

        // 退出登录后（只留 isFrist）再登录：旧密码错误，新密码到登录检查的拒绝
        app().getSharedPreferences("SPS", 0).edit().clear().putString("isFrist", "false").commit();
        LoginActivity login = start(LoginActivity.class, null);
        login(login, "123456", "密码错误");
        login(login, "654321", "免费版版账号暂时无法使用微单品系列产品，请前往官网进行升级");
    }
}
