/*
 * Binds an email address and a phone number from the personal information screen. It checks
 * validation toasts, the verification-code flow and the rows shown after returning. The personal
 * screen is held through an ActivityController, so open() can pause it when a bind screen opens.
 * The test resumes it afterwards to see the updated rows.
 */
package activity.sps.com.sps.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.activity.setting.PersonalMessageActivity;
import activity.sps.com.sps.activity.setting.SetEmailPhoneActivity;

/** 绑定邮箱、手机（改了种子账号的手机号，单独一个桩服务器） */
public class BindTest extends AppTestBase {

    /** 个人信息页点一行，它停下，打开的绑定页 */
    static SetEmailPhoneActivity open(ActivityController<PersonalMessageActivity> pc, int row) {
        // Pausing mirrors leaving the screen, so the later resume behaves like coming back to it.
        click(pc.get(), row);
        pc.pause();
        return next(pc.get(), SetEmailPhoneActivity.class);
    }

    static void save(SetEmailPhoneActivity set, String value, String toast) {
        // Types the value, saves and waits for the toast, since some of these answers come back
        // from the server.
        type(set, R.id.nameET, value);
        click(set, R.id.btn_right);
        awaitToast(toast);
    }

    @Test
    public void emailAndPhoneAreBoundAndShownOnReturn() throws Exception {
        MainActivity main = MoreTest.main();
        click(MoreTest.more(main), R.id.user_top);
        // The personal screen is built from the intent the more tab started, under a controller
        // this test drives.
        ActivityController<PersonalMessageActivity> pc = Robolectric.buildActivity(PersonalMessageActivity.class,
                shadowOf((Activity) main).getNextStartedActivity()).setup();
        PersonalMessageActivity pm = pc.get();

        SetEmailPhoneActivity email = open(pc, R.id.email_lay);
        assertEquals("绑定邮箱", text(email, R.id.title));
        assertEquals("demo@example.com", text(email, R.id.nameET));
        // The email form has no verification-code section.
        assertEquals(View.GONE, email.findViewById(R.id.getver_code_lay).getVisibility());
        save(email, "shop.example.com", "邮箱格式不正确");
        save(email, "shop@example.com", "保存成功");
        assertTrue(email.isFinishing());
        pc.resume();
        assertEquals("邮箱：shop@example.com", text(pm, R.id.email_lay));

        SetEmailPhoneActivity phone = open(pc, R.id.phone_lay);
        assertEquals("绑定手机", text(phone, R.id.title));
        assertEquals("13800000000", text(phone, R.id.nameET));
        assertEquals(View.VISIBLE, phone.findViewById(R.id.getver_code_lay).getVisibility());
        click(phone, R.id.btn_right);
        // The empty code is caught on the screen, so the toast is checked without waiting.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(phone, R.id.get_vercode_btn);
        // Asking for a code for the number already bound is refused as already registered.
        awaitToast("手机号已注册");
        type(phone, R.id.nameET, "1390000");
        click(phone, R.id.get_vercode_btn);
        awaitToast("电话格式不正确");
        type(phone, R.id.nameET, "13900000002");
        click(phone, R.id.get_vercode_btn);
        awaitToast("验证码发送成功");
        String code = sentCode(phone);
        // The wrong code is chosen to differ from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(phone, R.id.verify_code, code.equals("000000") ? "111111" : "000000");
        save(phone, "13900000002", "验证码错误");
        type(phone, R.id.verify_code, code);
        save(phone, "13900000002", "保存成功");
        assertTrue(phone.isFinishing());
        // The new number is also stored in preferences under mp.
        assertEquals("13900000002", app().getSharedPreferences("SPS", 0).getString("mp", null));
        pc.resume();
        assertEquals("手机号码：13900000002", text(pm, R.id.phone_lay));
    }
}
