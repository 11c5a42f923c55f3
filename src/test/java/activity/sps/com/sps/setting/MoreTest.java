/*
 * Covers the more tab and the screens it reaches: the settings home, personal information, app
 * sharing, about us, feedback, shop name, messages, and logout after a lost session. main() signs
 * in, waits until the home tab has stored the shop name, then switches to the more tab. more() and
 * personal() fetch the tab activity and the personal screen from there, and BindTest reuses them.
 * Several checks only read the class of the next started intent instead of opening the screen.
 * Validation toasts are awaited because some arrive after a request.
 */
package activity.sps.com.sps.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.activity.login.LoginActivity;
import activity.sps.com.sps.activity.setting.AboutusActivity;
import activity.sps.com.sps.activity.setting.MessageActivity;
import activity.sps.com.sps.activity.setting.MessageItemActivity;
import activity.sps.com.sps.activity.setting.PersonalMessageActivity;
import activity.sps.com.sps.activity.setting.SetEmailPhoneActivity;
import activity.sps.com.sps.activity.setting.SetPassWordActivity;
import activity.sps.com.sps.activity.setting.SetShopNameActivity;
import activity.sps.com.sps.activity.setting.SettingActivity;
import activity.sps.com.sps.activity.setting.SuggestionActivity;

/** 更多标签：设置首页、个人信息、分享、关于我们、意见反馈、店铺名称、消息、退出登录 */
public class MoreTest extends AppTestBase {

    /** 像程序那样进入：登录检查之后的 MainActivity，首页取到店铺名后点底部的“更多” */
    static MainActivity main() throws Exception {
        // signIn returns the preferences it wrote, used here to wait for storename.
        SharedPreferences prefs = signIn(0);
        MainActivity main = start(MainActivity.class, null);
        // Waiting for storename keeps the later shop-name check from racing the home tab's fetch.
        await(() -> prefs.getString("storename", null) != null);
        click(main, R.id.radio_button3);
        return main;
    }

    static SettingActivity more(MainActivity main) {
        // The tab activity registered under the tag more.
        return (SettingActivity) main.getLocalActivityManager().getActivity("more");
    }

    /** 更多 → 头像一栏 → 个人信息 */
    static PersonalMessageActivity personal(MainActivity main) {
        click(more(main), R.id.user_top);
        // The started intent is recorded on main rather than on the tab activity, so next() reads
        // it from main.
        return next(main, PersonalMessageActivity.class);
    }

    /** 头像：prefs 里 hurl 的图片（种子头像 64x64）取代了占位图 */
    static boolean avatarShown(Activity a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // A width of 64 tells the loaded seed avatar apart from the placeholder.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
    }

    static String startedClass(Activity a) {
        // Consumes the next started intent, so each call sees a new start.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsHomeShowsTheAccountAndItsRowsOpenTheirScreens() throws Exception {
        MainActivity main = main();
        SettingActivity more = more(main);
        assertEquals("more", main.getTabHost().getCurrentTabTag());
        assertEquals("更多设置", text(more, R.id.title));
        // The back button is hidden on the settings home.
        assertEquals(View.GONE, more.findViewById(R.id.btn_left).getVisibility());
        assertEquals("13800000000", text(more, R.id.username));
        await(() -> avatarShown(more, R.id.head_img));
        // The shop name line is the stored storename with a fixed prefix.
        assertEquals("钻铺：" + app().getSharedPreferences("SPS", 0).getString("storename", null), text(more, R.id.shopname));
        click(more, R.id.aboutus_lay);
        assertEquals(AboutusActivity.class.getName(), startedClass(main));
        click(more, R.id.fankui_lay);
        assertEquals(SuggestionActivity.class.getName(), startedClass(main));

        PersonalMessageActivity pm = personal(main);
        assertEquals("个人信息", text(pm, R.id.title));
        assertEquals("13800000000", text(pm, R.id.username));
        await(() -> avatarShown(pm, R.id.headimg));
        assertEquals("手机号码：13800000000", text(pm, R.id.phone_lay));
        assertEquals("邮箱：demo@example.com", text(pm, R.id.email_lay));
        click(pm, R.id.name_lay);
        assertEquals(SetShopNameActivity.class.getName(), startedClass(pm));
        click(pm, R.id.password_lay);
        assertEquals(SetPassWordActivity.class.getName(), startedClass(pm));
        // rows[i] is the flag extra expected for the phone row, then the email row; both rows
        // start the same bind screen.
        String[] rows = {"phone", "email"};
        for (int i = 0; i < 2; i++) {
            click(pm, i == 0 ? R.id.phone_lay : R.id.email_lay);
            Intent bind = shadowOf(pm).getNextStartedActivity();
            assertEquals(SetEmailPhoneActivity.class.getName(), bind.getComponent().getClassName());
            assertEquals(rows[i], bind.getStringExtra("flag"));
        }
        click(pm, R.id.btn_left);
        assertTrue(pm.isFinishing());
    }

    @Test
    public void shareTheAppReportsEachPlatformsResult() throws Exception {
        SettingActivity more = more(main());
        // 微信、易信要手机上有它们的客户端，QQ 不要；装上微信后朋友圈也能分享
        int[][] cases = {{0, R.string.wechat_client_inavailable}, {2, R.string.share_completed},
                {6, R.string.yixin_client_inavailable}, {1, R.string.share_completed}};
        // Each case pairs a share platform index with the string its toast must show. Index 1
        // comes last and must succeed once the package named below is installed.
        for (int[] c : cases) {
            // An identity comparison picks out the last case, so the package is installed only
            // before it.
            if (c == cases[3]) {
                PackageInfo wechat = new PackageInfo();
                wechat.packageName = "com.tencent.mm";
                shadowOf(app().getPackageManager()).installPackage(wechat);
            }
            click(more, R.id.tellfriends_lay);
            shareTo(c[0]);
            awaitToast(app().getString(c[1]));
        }
    }

    @Test
    public void aboutUsLoadsTheCompanyPage() throws Exception {
        MainActivity main = main();
        click(more(main), R.id.aboutus_lay);
        AboutusActivity about = next(main, AboutusActivity.class);
        assertEquals("关于我们", text(about, R.id.title));
        // The about page loads a fixed company URL in its web view.
        assertEquals("http://it.service.example/Wap/Company/comwap.shtml",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        click(about, R.id.btn_left);
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackChecksItsLengthOnTheServerAndIsSent() throws Exception {
        MainActivity main = main();
        click(more(main), R.id.fankui_lay);
        SuggestionActivity s = next(main, SuggestionActivity.class);
        assertEquals("意见反馈", text(s, R.id.title));
        assertEquals("13800000000", text(s, R.id.name));
        await(() -> avatarShown(s, R.id.circleimg));
        String[][] cases = {{"", "内容为空"}, {"太慢了", "内容长度少于10个字符"},
                {new String(new char[101]).replace('\0', '慢'), "内容长度多于100个字符"}};
        // Empty text, 3 characters and 101 characters each fail, as empty, below 10 and above 100.
        // The screen must stay open after each.
        for (String[] c : cases) {
            type(s, R.id.contentEt, c[0]);
            click(s, R.id.btn_right);
            awaitToast(c[1]);
            assertFalse(s.isFinishing());
        }
        // 15 characters fall within 10 to 100, so the feedback is submitted and the screen closes.
        type(s, R.id.contentEt, "希望能加上按分类筛选订单的功能");
        click(s, R.id.btn_right);
        awaitToast("提交成功");
        assertTrue(s.isFinishing());
    }

    @Test
    public void shopNameIsCheckedAndSaved() throws Exception {
        PersonalMessageActivity pm = personal(main());
        click(pm, R.id.name_lay);
        SetShopNameActivity set = next(pm, SetShopNameActivity.class);
        assertEquals("店铺名称", text(set, R.id.title));
        // 11 characters are rejected as too long. The delete button then empties the field for the
        // empty-name check.
        type(set, R.id.nameET, "小微花铺旗舰店全国连锁");
        click(set, R.id.btn_right);
        awaitToast("公司名称过长");
        click(set, R.id.deletebtn);
        assertEquals("", text(set, R.id.nameET));
        click(set, R.id.btn_right);
        awaitToast("公司名称为空");
        type(set, R.id.nameET, "小微花店");
        click(set, R.id.btn_right);
        awaitToast("保存成功");
        assertTrue(set.isFinishing());
        // The saved name is read back from the server's store info for the seed user.
        assertEquals("小微花店", post("/Api/Wstore/index/", "uid", "1001", "token", "tok2001", "cid", "2001")
                .getJSONObject("data").getString("storeName"));
    }

    @Test
    public void messageListItemOpensTheMessage() {
        // 程序里没有哪里能点到消息（首页的 iv_message 不存在，设置页的“消息”按钮隐藏），也没有消息来源：按 intent 启动
        MessageActivity msg = start(MessageActivity.class, null);
        assertEquals("消息", text(msg, R.id.title));
        ListView list = (ListView) msg.findViewById(R.id.listview);
        // The list starts empty, with the empty-data view showing.
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, msg.findViewById(R.id.tv_data_null).getVisibility());
        // Even with no rows and a null view, clicking position 0 opens the message detail.
        list.performItemClick(null, 0, 0);
        MessageItemActivity item = next(msg, MessageItemActivity.class);
        assertEquals("消息", text(item, R.id.title));
        click(item, R.id.cusbtn);
        awaitToast("在线客服");
        click(item, R.id.btn_left);
        assertTrue(item.isFinishing());
        click(msg, R.id.btn_left);
        assertTrue(msg.isFinishing());
    }

    @Test
    public void lostSessionLogsOutClosingTheMoreScreens() throws Exception {
        MainActivity main = main();
        PersonalMessageActivity pm = personal(main);
        SharedPreferences prefs = app().getSharedPreferences("SPS", 0);
        // Replacing the token makes the next home data fetch fail as a lost session.
        prefs.edit().putString("token", "gone").commit();
        click(main, R.id.radio_button0);
        // 回到首页时它重新取首页数据（手机上标签页随之 onResume；测试宿主切换标签不调，这里代它调）
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main.getLocalActivityManager().getActivity("home"));
        // Logout finishes main, the more tab and the personal screen opened earlier.
        await(main::isFinishing);
        assertTrue(more(main).isFinishing());
        assertTrue(pm.isFinishing());
        // Preferences are cleared down to one entry, isFrist set to false, and the login screen is
        // started from main.
        assertEquals(1, prefs.getAll().size());
        assertEquals("false", prefs.getString("isFrist", null));
        assertEquals(LoginActivity.class.getName(), startedClass(main));
    }
}
