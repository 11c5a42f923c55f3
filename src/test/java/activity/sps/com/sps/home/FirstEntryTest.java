/*
 * Robolectric tests of the first screens after login: picking a bound public account from the stub
 * server's login reply, the fallback when no account is bound, and store setup when the picked
 * account has no store. chooseAccount rebuilds the SetPublicAccount intent from the authLogin
 * reply. clickLogo opens the logo popup and crop drives the crop screen, handing its result back
 * to the screen that launched it. Outcomes are checked through the "SPS" shared preferences, the
 * next started activity, toasts and, for a new store, the server's own index reply.
 */
package activity.sps.com.sps.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.activity.login.LoginActivity;
import activity.sps.com.sps.activity.login.SetPublicAccount;
import activity.sps.com.sps.activity.shop.ShopSettingActivity;

/** 选择公众号，没有店铺的公众号先设置店铺 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstEntryTest extends AppTestBase {

    /** 像 LoginActivity 那样，用桩服务器的登录回复打开选择公众号 */
    private static SetPublicAccount chooseAccount() throws Exception {
        // The reply's data holds isHaveWx, the wxList account array and uid. wxList is passed on
        // as a JSON string under infStr, and the ticket is the MD5 of account, password and a
        // fixed suffix, which later reappears unchanged in preferences.
        JSONObject data = post("/Api/Users/authLogin/", "account", "13800000000", "password", "123456", "system", "android").getJSONObject("data");
        Intent intent = new Intent(app(), SetPublicAccount.class).putExtra("isHaveWx", data.getString("isHaveWx"))
                .putExtra("infStr", data.getJSONArray("wxList").toJSONString()).putExtra("userID", data.getString("uid"))
                .putExtra("ticket", LoginActivity.MD5("13800000000123456!%@#("));
        return start(SetPublicAccount.class, intent);
    }

    /**
     * A cell counts as selected when its check_image is visible; i is a child position, so the
     * grid must already be laid out.
     */
    private static boolean checked(GridView grid, int i) {
        return grid.getChildAt(i).findViewById(R.id.check_image).getVisibility() == View.VISIBLE;
    }

    /**
     * Returns null rather than failing for a missing or non-bitmap drawable, so callers can keep
     * polling until an image arrives.
     */
    private static Bitmap shown(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
    }

    /**
     * Tapping the logo button must show a popup; the latest one is returned so the caller can pick
     * the camera or album entry inside it.
     */
    private static PopupWindow clickLogo(Activity a) {
        click(a, R.id.addimgbtn);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** 裁剪页：按“确定”，把它的结果交回 from */
    private static Bitmap crop(Activity from) {
        // isMask must be 1, and a missing extra reads as 0 and fails. The crop screen is built
        // from that same intent, OK is pressed, and its result code and intent are fed back so
        // from handles them as a real return; the file at PATH is decoded for comparison.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(1, intent.getIntExtra("isMask", 0));
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        click(crop, R.id.okBtn);
        Intent result = shadowOf(crop).getResultIntent();
        shadowOf(from).receiveResult(intent, shadowOf(crop).getResultCode(), result);
        return BitmapFactory.decodeFile(result.getStringExtra("PATH"));
    }

    @Test
    public void choosingAnAccountStoresItAndOpensMain() throws Exception {
        SetPublicAccount screen = chooseAccount();
        GridView grid = (GridView) screen.findViewById(R.id.number_gridView);
        // The stub login reply lists two accounts, and the first starts out checked.
        assertEquals(2, grid.getChildCount());
        assertEquals("小微鲜花", ((TextView) grid.getChildAt(0).findViewById(R.id.number_name)).getText().toString());
        assertEquals("小微茶馆", ((TextView) grid.getChildAt(1).findViewById(R.id.number_name)).getText().toString());
        ImageView picture = (ImageView) grid.getChildAt(1).findViewById(R.id.number_image);
        Bitmap wx2 = BitmapFactory.decodeFile("stubs/images/wx2.png");
        // The second cell's picture must equal stubs/images/wx2.png; it is awaited rather than
        // asserted at once.
        await(() -> shown(picture) != null && shown(picture).sameAs(wx2));
        assertTrue(checked(grid, 0));
        assertTrue(!checked(grid, 1));

        // Selection is single: picking cell 1 clears cell 0. Picking 0 again before submitting
        // means the stored cid 2001 and token tok2001 belong to the first account.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        await(() -> checked(grid, 1) && !checked(grid, 0));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        await(() -> checked(grid, 0) && !checked(grid, 1));
        click(screen, R.id.submit_public);

        SharedPreferences prefs = app().getSharedPreferences("SPS", 0);
        assertEquals("1001", prefs.getString("uid", null));
        assertEquals(LoginActivity.MD5("13800000000123456!%@#("), prefs.getString("ticket", null));
        assertEquals("2001", prefs.getString("cid", null));
        assertEquals("tok2001", prefs.getString("token", null));
        assertEquals(1, prefs.getInt("isHaveStore", -1));
        // An account whose store exists (isHaveStore 1) leaves this screen and goes straight to
        // MainActivity.
        assertTrue(screen.isFinishing());
        next(screen, MainActivity.class);
    }

    @Test
    public void withoutABoundAccountTheScreenOnlyGoesBack() {
        // With isHaveWx "0" and no other extras, the screen shows the binding hint, turns submit
        // into a back button and finishes without starting anything.
        SetPublicAccount screen = start(SetPublicAccount.class, new Intent().putExtra("isHaveWx", "0"));
        assertEquals("您的账号尚未绑定公众号\n请前往www.shopapp.example进行绑定操作", text(screen, R.id.ttt));
        assertEquals("返回", text(screen, R.id.submit_public));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.go_bangv).getVisibility());
        click(screen, R.id.submit_public);
        assertTrue(screen.isFinishing());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anAccountWithoutStoreSetsUpItsStoreWithACameraLogo() throws Exception {
        SetPublicAccount choose = chooseAccount();
        GridView grid = (GridView) choose.findViewById(R.id.number_gridView);
        // The second account has no store, so submit stores isHaveStore 0 and opens
        // ShopSettingActivity with goMain "1" instead of the main screen.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        click(choose, R.id.submit_public);
        assertEquals(0, app().getSharedPreferences("SPS", 0).getInt("isHaveStore", -1));
        ShopSettingActivity setting = next(choose, ShopSettingActivity.class);
        assertEquals("1", setting.getIntent().getStringExtra("goMain"));

        // Mounted storage lets the camera choice go on to the capture intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PopupWindow popup = clickLogo(setting);
        popup.getContentView().findViewById(R.id.choose_cam).performClick();
        assertTrue(!popup.isShowing());
        Intent camera = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a 300x200 red picture at the EXTRA_OUTPUT path, standing in for the camera's
        // photo.
        photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300, 200, Color.RED);
        // 相机开着时页面被系统收回重建：照片照样去裁剪
        ShopSettingActivity again = recreated(setting);
        // The recreated screen gets the result with null data and must still start the crop
        // screen, since the photo is found through the saved path.
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(CropImageActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The original instance then receives the same result so the rest of the flow runs on it.
        shadowOf(setting).receiveResult(camera, Activity.RESULT_OK, null);
        Bitmap cropped = crop(setting);
        // In both tests the crop output matches the source's shorter side: 300x200 gives width
        // 200, and 120x160 gives height 120.
        assertEquals(200, cropped.getWidth());
        assertTrue(shown((ImageView) setting.findViewById(R.id.addimgbtn)).sameAs(cropped));

        type(setting, R.id.nameEt, "小微绿植有限公司");
        type(setting, R.id.shortnameEt, "小微绿植");
        type(setting, R.id.phoneEt, "0571-8888888");
        click(setting, R.id.btn_right);
        // Saving goes through the server, so the test waits for the screen to finish instead of
        // asserting at once.
        await(() -> setting.isFinishing());
        SharedPreferences prefs = app().getSharedPreferences("SPS", 0);
        assertEquals(1, prefs.getInt("isHaveStore", -1));
        assertTrue(prefs.getString("storeLogoUrl", "").startsWith(server.url() + "/uploads/"));
        MainActivity main = next(setting, MainActivity.class);
        assertEquals("小微绿植", main.getIntent().getStringExtra("shortName"));
        // The server's index reply for the second account (cid 2002, tok2002) must now report the
        // short name and the uploaded logo URL, proving the save reached the server.
        JSONObject index = post("/Api/Wstore/index/", "uid", "1001", "token", "tok2002", "cid", "2002").getJSONObject("data");
        assertEquals("小微绿植", index.getString("storeName"));
        assertEquals(prefs.getString("storeLogoUrl", ""), index.getString("storeLogoUrl"));
    }


    @Test
    public void albumLogoAndTheServersRefusalsShowTheirToasts() throws Exception {
        signIn(1);
        // Opened directly after signIn(1), without the account screen, with the same goMain extra.
        ShopSettingActivity setting = start(ShopSettingActivity.class, new Intent().putExtra("goMain", "1"));
        clickLogo(setting).getContentView().findViewById(R.id.choose_album).performClick();
        // An album result that is not a file must only raise the not-found toast; the popup is
        // then opened again for a real pick.
        pickNotAFile(setting);
        assertEquals("未在存储卡中找到这个文件", ShadowToast.getTextOfLatestToast());
        PopupWindow popup = clickLogo(setting);
        popup.getContentView().findViewById(R.id.choose_album).performClick();
        Intent album = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        File file = new File(app().getCacheDir(), "album.jpg");
        photo(file, 120, 160, Color.BLUE);
        // The album result carries the 120x160 blue file as the intent's data Uri.
        shadowOf(setting).receiveResult(album, Activity.RESULT_OK, new Intent().setData(albumUri(file)));
        Bitmap cropped = crop(setting);
        assertEquals(120, cropped.getHeight());
        assertTrue(shown((ImageView) setting.findViewById(R.id.addimgbtn)).sameAs(cropped));

        // Each row is name, short name, phone and the expected toast, with only one field bad. The
        // 31-character name and the 9-character short name are too long, and "电话" is not a phone
        // number.
        String[][] cases = {
                {"", "小微", "0571-8888888", "公司名称为空"},
                {"一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一", "小微", "0571-8888888", "公司名称长度多于规定字符"},
                {"小微公司", "", "0571-8888888", "公司简称为空"},
                {"小微公司", "一二三四五六七八九", "0571-8888888", "公司简称长度多于规定字符"},
                {"小微公司", "小微", "", "电话为空"},
                {"小微公司", "小微", "电话", "电话格式错误"}};
        for (String[] c : cases) {
            type(setting, R.id.nameEt, c[0]);
            type(setting, R.id.shortnameEt, c[1]);
            type(setting, R.id.phoneEt, c[2]);
            click(setting, R.id.btn_right);
            awaitToast(c[3]);
        }
        // No refusal may finish the screen.
        assertTrue(!setting.isFinishing());
    }
}
