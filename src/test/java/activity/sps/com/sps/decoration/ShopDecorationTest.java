/*
 * Drives shop decoration against the stub server. open seeds the template, three banner images and
 * the name for store 2001, taps the decoration icon and expects the screen that template needs.
 * The helpers find list rows, take started-for-result records, answer for the camera, album and
 * crop screens, and hand child results back. The tests cover which screen each template opens, the
 * top banner and background carousel editors, a single background image, the template chooser, the
 * shop name dialog and the preview.
 */
package activity.sps.com.sps.decoration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.activity.shop.ShopActivity;
import activity.sps.com.sps.activity.shop.ShopBgLunActivity;
import activity.sps.com.sps.activity.shop.ShopDecActivity;
import activity.sps.com.sps.activity.shop.ShopDecBGActivity;
import activity.sps.com.sps.activity.shop.ShopDecImageChange;
import activity.sps.com.sps.activity.shop.UpdateModelActivity;
import activity.sps.com.sps.activity.shop.UpdateShopDecName;
import activity.sps.com.sps.activity.weixiu.TemplatePreviewActivity;
import activity.sps.com.sps.entity.ShopDec;
import stubs.server.StubServer;

/** 钻铺装修：从钻铺页的装修图标进入，模板、轮播图、背景图、店名、预览 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
public class ShopDecorationTest extends AppTestBase {

    /**
     * Every call goes out for account 0's store 2001, with its login fields first and the caller's
     * key-value pairs after them.
     */
    private static JSONObject store(String api, String... kv) throws Exception {
        // The array has six slots for the three fixed pairs, and the caller's pairs are copied in
        // after them.
        String[] all = new String[kv.length + 6];
        System.arraycopy(new String[] {"uid", "1001", "token", "tok2001", "cid", "2001"}, 0, all, 0, 6);
        System.arraycopy(kv, 0, all, 6, kv.length);
        return post("/Api/Wstore/" + api + "/", all);
    }

    private static JSONArray images() throws Exception {
        // Returns the store's image list as decorateIndex reports it, read back to check what the
        // editors saved.
        return store("decorateIndex").getJSONObject("data").getJSONArray("bgImageUrl");
    }

    /** 在服务器上设好模板、种子图片和店名，登录后像钻铺页那样点装修图标打开装修页 */
    private static <T extends Activity> T open(String tplId, Class<T> cls) throws Exception {
        // The template id decides which decoration screen the icon opens; the three seeded images
        // give ShopDecActivity three pages.
        store("decorateTpl", "tplId", tplId);
        String u = server.url() + "/uploads/";
        store("decorateImgs", "imageType", "topMultiImg", "imageUrlList", u + "bg1.png," + u + "bg2.png," + u + "bg3.png");
        store("baseSetting", "act", "updateName", "name", "小微花铺");
        ShopActivity shop = tapDecIcon(0);
        // The decoration screen is started only after the store data comes back, so this waits for
        // it.
        await(() -> shadowOf(shop).peekNextStartedActivity() != null);
        return next(shop, cls);
    }

    private static ShopActivity tapDecIcon(int account) throws Exception {
        signIn(account);
        ShopActivity shop = start(ShopActivity.class, null);
        click(shop, R.id.dec_img);
        return shop;
    }

    private static int pages(ShopDecActivity dec) {
        ViewPager vp = (ViewPager) dec.findViewById(R.id.myvp);
        // -1 means the pager has no adapter yet, which keeps it apart from a loaded pager with
        // zero pages.
        return vp.getAdapter() == null ? -1 : vp.getAdapter().getCount();
    }

    /** 列表/网格里第 pos 行的视图 */
    private static View row(Activity a, int listId, int pos) {
        AbsListView list = (AbsListView) a.findViewById(listId);
        // Waits until every item has a laid-out child, so that getChildAt(pos) is the row for item
        // pos.
        await(() -> list.getChildCount() == list.getAdapter().getCount());
        return list.getChildAt(pos);
    }

    private static void tapRow(Activity a, int listId, int pos) {
        AbsListView list = (AbsListView) a.findViewById(listId);
        // Clicks through the list's item listener with the row view, as a tap on that row would.
        list.performItemClick(row(a, listId, pos), pos, pos);
    }

    private static String url(AbsListView list, int pos) {
        return ((ShopDec) list.getAdapter().getItem(pos)).getImg_url();
    }

    /** from 刚刚为结果打开的页面（两个记录都取走） */
    private static IntentForResult started(Activity from) {
        // A start for result is recorded both as a plain started activity and as a for-result
        // entry. The plain record is drained so that later peekNextStartedActivity checks do not
        // see it.
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    private static <T extends Activity> T forResult(Activity from, Class<T> cls, int request) {
        IntentForResult r = started(from);
        // Checks both the target class and the request code before building the child from that
        // same intent.
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        assertEquals(request, r.requestCode);
        return Robolectric.buildActivity(cls, r.intent).setup().get();
    }

    /** 把 child 的结果交回 from */
    private static void returnTo(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        deliver(from, child);
    }



    /** 弹出的菜单里选相册，相册交回的地址查不到文件：提示，不去裁剪 */
    private static void pickNotAFileFromTheMenu(Activity a) {
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_album).performClick();
        pickNotAFile(a);
        assertEquals("请选择相册中的文件", ShadowToast.getTextOfLatestToast());
    }

    /** 弹出的菜单里选拍照或相册：相机写入 app 给的文件，相册给出图片的 content 地址；然后裁剪，结果交回 a */
    private static void addPicture(Activity a, boolean camera) throws Exception {
        // This class does not extend AddProductBase, so storage is mounted here before each pick.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        menu.findViewById(camera ? R.id.choose_cam : R.id.choose_album).performClick();
        IntentForResult pick = started(a);
        Intent data = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
            // The camera answer fills the file named in EXTRA_OUTPUT with a 300x200 image, while
            // the album answer passes a URI for a temp file.
            photo(new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 300, 200, 0xFF3366CC);
        } else {
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            File f = File.createTempFile("album", ".jpg");
            photo(f, 300, 200, 0xFF3366CC);
            data = new Intent().setData(albumUri(f));
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, data);
        // Cropping is expected under request code 3022, and its result goes back to a.
        CropImageActivity crop = forResult(a, CropImageActivity.class, 3022);
        click(crop, R.id.okBtn);
        returnTo(a, crop);
    }

    @Test
    public void decorationIconOpensTheScreenTheTemplateNeeds() throws Exception {
        ShopDecActivity top = open("1", ShopDecActivity.class);
        // The three seeded images give three pages and three indicator dots.
        await(() -> pages(top) == 3);
        assertEquals("小微花铺", text(top, R.id.the_shop_name));
        assertEquals(3, ((LinearLayout) top.findViewById(R.id.show_dian)).getChildCount());
        View page = ((ViewPager) top.findViewById(R.id.myvp)).getChildAt(0);
        // Under template 1 the banner image is 180 dp high, converted with the screen density and
        // allowed one pixel of rounding.
        assertEquals(180 * top.getResources().getDisplayMetrics().density, page.findViewById(R.id.show_pager_img).getLayoutParams().height, 1);

        ShopDecActivity full = open("3", ShopDecActivity.class);
        await(() -> pages(full) == 3);
        page = ((ViewPager) full.findViewById(R.id.myvp)).getChildAt(0);
        // Under template 3 the image fills its page instead.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page.findViewById(R.id.show_pager_img).getLayoutParams().height);

        // Templates 6 and 9 both open the background screen, one showing the top image and the
        // other the full background.
        ShopDecBGActivity topOne = open("6", ShopDecBGActivity.class);
        await(() -> topOne.findViewById(R.id.shop_bg_img).getVisibility() == View.VISIBLE);
        assertEquals("小微花铺", text(topOne, R.id.the_shop_name));
        ShopDecBGActivity bgOne = open("9", ShopDecBGActivity.class);
        await(() -> bgOne.findViewById(R.id.shop_full_bg_ral).getVisibility() == View.VISIBLE);

        ShopDecBGActivity none = open("12", ShopDecBGActivity.class);
        // Template 12 opens the background screen with isNoBG set; it shows the default drawable
        // and refuses picture changes.
        assertTrue(none.getIntent().getBooleanExtra("isNoBG", false));
        ImageView bg = (ImageView) none.findViewById(R.id.shop_bg_img);
        await(() -> bg.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.shop_dflate_icon, shadowOf(bg.getDrawable()).getCreatedFromResId());
        click(none, R.id.dec_bg_rel);
        assertEquals("此模板不能添加图片", ShadowToast.getTextOfLatestToast());

        // 没有店铺的公众号：decorateIndex 不是 200
        ShopActivity noStore = tapDecIcon(1);
        // Account 1 has no store, so decorateIndex fails, a toast shows and nothing is started.
        awaitToast("未知错误");
        assertEquals(null, shadowOf(noStore).getNextStartedActivity());
    }

    @Test
    public void topBannerImagesAreAddedUploadedDeletedAndSaved() throws Exception {
        ShopDecActivity dec = open("1", ShopDecActivity.class);
        await(() -> pages(dec) == 3);
        ((ViewPager) dec.findViewById(R.id.myvp)).getChildAt(0).performClick();
        // Tapping a banner page opens the editor under request code 2015 for the topMultiImg set.
        ShopDecImageChange edit = forResult(dec, ShopDecImageChange.class, 2015);
        assertEquals("topMultiImg", edit.getIntent().getStringExtra("imageType"));
        AbsListView list = (AbsListView) edit.findViewById(R.id.list_img);
        // The four entries are the three images plus the add cell.
        await(() -> list.getCount() == 4);

        // 上传失败：提示，保存仍能点；列表仍是原样，再点“+”换掉没传上的那张
        server.stop();
        // Position 3 is the add cell. With the server stopped the upload fails, the toast shows
        // and save stays clickable.
        tapRow(edit, R.id.list_img, 3);
        addPicture(edit, true);
        awaitToast("服务器异常");
        assertTrue(edit.findViewById(R.id.btn_right).isClickable());
        server = StubServer.start();
        // A new server has replaced the stopped one and the add cell at position 3 is tried again.
        // The new image takes position 3 and the add cell moves to 4.
        list.performItemClick(list.getChildAt(3), 3, 3);
        addPicture(edit, true);
        await(() -> list.getCount() == 5 && url(list, 3).startsWith(server.url() + "/uploads/up"));
        tapRow(edit, R.id.list_img, 4);
        pickNotAFileFromTheMenu(edit);
        tapRow(edit, R.id.list_img, 4);
        addPicture(edit, false);
        await(() -> list.getCount() == 6 && url(list, 4).startsWith(server.url() + "/uploads/up"));
        // With five images, position 5 is the add cell, and tapping it shows the five-image limit
        // instead of the menu.
        tapRow(edit, R.id.list_img, 5);
        assertEquals("只能上传5张图片", ShadowToast.getTextOfLatestToast());

        row(edit, R.id.list_img, 0).findViewById(R.id.del_dec_img).performClick();
        await(() -> list.getCount() == 5);
        // After the first image is deleted, the former second is first, and it must be first on
        // the server too.
        String second = url(list, 0);
        click(edit, R.id.btn_right);
        await(edit::isFinishing);
        assertEquals(2015, shadowOf(edit).getResultCode());
        assertEquals(4, images().size());
        assertEquals(second, images().getString(0));
        returnTo(dec, edit);
        // The decoration screen reloads with the four saved images as its pages.
        await(() -> pages(dec) == 4);
    }

    @Test
    public void backgroundCarouselRefusesAnEmptySetAndSavesANewOne() throws Exception {
        ShopDecActivity dec = open("3", ShopDecActivity.class);
        await(() -> pages(dec) == 3);
        ((ViewPager) dec.findViewById(R.id.myvp)).getChildAt(0).performClick();
        ShopBgLunActivity edit = forResult(dec, ShopBgLunActivity.class, 2015);
        assertEquals("bgMultiImg", edit.getIntent().getStringExtra("imageType"));
        AbsListView grid = (AbsListView) edit.findViewById(R.id.gridview);
        await(() -> grid.getCount() == 4);
        // 网格把图片还在下载的行用作“+”格：下载完后仍是添加图标
        View reused = grid.getAdapter().getView(0, null, grid);
        // The view built for row 0 is reused for row 3, the add cell. After a one-second wait and
        // a looper idle, the reused view must still show the add icon and not row 0's image.
        grid.getAdapter().getView(3, reused, grid);
        Thread.sleep(1000);
        idle(0);
        Bitmap add = ((BitmapDrawable) edit.getResources().getDrawable(R.drawable.shop_dec_img_add)).getBitmap();
        assertTrue(add.sameAs(((BitmapDrawable) ((ImageView) reused.findViewById(R.id.dec_change_img)).getDrawable()).getBitmap()));
        // Deleting the first entry three times leaves counts of 3, 2 and 1, and the last one is
        // only the add cell.
        for (int n = 3; n > 0; n--) {
            row(edit, R.id.gridview, 0).findViewById(R.id.del_dec_img).performClick();
            final int left = n;
            await(() -> grid.getCount() == left);
        }
        click(edit, R.id.btn_right);
        // Saving with no images is refused, and the editor stays open.
        awaitToast("请您最少上传一张图片");
        assertTrue(!edit.isFinishing());

        tapRow(edit, R.id.gridview, 0);
        pickNotAFileFromTheMenu(edit);
        tapRow(edit, R.id.gridview, 0);
        addPicture(edit, true);
        // The two entries are the one uploaded image plus the add cell.
        await(() -> grid.getCount() == 2 && url(grid, 0).startsWith(server.url() + "/uploads/up"));
        click(edit, R.id.btn_right);
        await(edit::isFinishing);
        assertEquals(url(grid, 0), images().getString(0));
        returnTo(dec, edit);
        // After saving, the decoration screen shows the single saved image as one page.
        await(() -> pages(dec) == 1);
    }

    @Test
    public void singleBackgroundIsReplacedByACroppedPicture() throws Exception {
        ShopDecBGActivity dec = open("9", ShopDecBGActivity.class);
        ImageView bg = (ImageView) dec.findViewById(R.id.shop_full_bg_ral);
        // 先等店铺原来的背景图（64 像素宽）下载显示完
        await(() -> bg.getVisibility() == View.VISIBLE && bg.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth() == 64);
        // The first tap tries an album path that is not a file; the second uses the camera.
        click(dec, R.id.dec_bg_rel);
        pickNotAFileFromTheMenu(dec);
        click(dec, R.id.dec_bg_rel);
        addPicture(dec, true);
        await(() -> images().getString(0).startsWith(server.url() + "/uploads/up"));
        // The new background is told apart from the old 64-pixel one by its width of 200.
        await(() -> bg.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth() == 200);
        // The single image is replaced rather than added, so the server still holds one.
        assertEquals(1, images().size());
    }

    @Test
    public void changeTemplateMovesThroughSixteenSubmitsTheShownOneAndGoesBack() throws Exception {
        ShopDecActivity dec = open("1", ShopDecActivity.class);
        click(dec, R.id.update_templet_btn);
        // Opening the chooser finishes the decoration screen, so submitting starts a new one.
        assertTrue(dec.isFinishing());
        UpdateModelActivity model = next(dec, UpdateModelActivity.class);
        assertEquals(16, ((ViewPager) model.findViewById(R.id.vPager)).getAdapter().getCount());
        assertEquals("1", text(model, R.id.show_temp_num));
        click(model, R.id.sumbit_temp); // 第一页是 17 号模板
        await(model::isFinishing);
        dec = next(model, ShopDecActivity.class);
        // Submitting the first page saves template 17 and opens ShopDecActivity again.
        assertEquals("17", server.store("2001").getString("tplId"));

        click(dec, R.id.update_templet_btn);
        model = next(dec, UpdateModelActivity.class);
        ViewPager vp = (ViewPager) model.findViewById(R.id.vPager);
        // The last page shows number 16 and hides the right arrow, while a middle page shows both
        // arrows.
        vp.setCurrentItem(15);
        assertEquals("16", text(model, R.id.show_temp_num));
        assertEquals(View.INVISIBLE, model.findViewById(R.id.templet_img_right).getVisibility());
        vp.setCurrentItem(8);
        assertEquals("9", text(model, R.id.show_temp_num));
        assertEquals(View.VISIBLE, model.findViewById(R.id.templet_img_left).getVisibility());
        assertEquals(View.VISIBLE, model.findViewById(R.id.templet_img_right).getVisibility());
        click(model, R.id.sumbit_temp);
        await(model::isFinishing);
        // Page 8 is submitted as template 8, whose type topSingleImg opens the background screen.
        ShopDecBGActivity bg = next(model, ShopDecBGActivity.class);
        JSONObject data = store("decorateIndex").getJSONObject("data");
        assertEquals("8", server.store("2001").getString("tplId"));
        assertEquals("topSingleImg", data.getString("storeTplType"));

        // 返回：回到打开它的那个装修页
        click(bg, R.id.update_templet_btn);
        model = next(bg, UpdateModelActivity.class);
        // Going back, by the button or by the back key, finishes the chooser and starts the screen
        // it was opened from again.
        click(model, R.id.go_back);
        assertTrue(model.isFinishing());
        next(model, ShopDecBGActivity.class);
        // Reopening through open sets template 1 again, so this time the chooser comes from
        // ShopDecActivity.
        dec = open("1", ShopDecActivity.class);
        click(dec, R.id.update_templet_btn);
        model = next(dec, UpdateModelActivity.class);
        model.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(model.isFinishing());
        next(model, ShopDecActivity.class);
    }

    @Test
    public void shopNameIsEditedFromBothDecorationScreens() throws Exception {
        ShopDecActivity dec = open("1", ShopDecActivity.class);
        await(() -> "小微花铺".equals(text(dec, R.id.the_shop_name)));
        click(dec, R.id.the_shop_name);
        // The name dialog opens under request code 1000 with the current name filled in.
        UpdateShopDecName name = forResult(dec, UpdateShopDecName.class, 1000);
        EditText edit = (EditText) name.findViewById(R.id.shop_name_edit);
        assertEquals("小微花铺", edit.getText().toString());
        edit.setText("");
        // The dialog_cancel button is the one that submits. An empty name is refused with a toast,
        // and so is a nine-character name, over the limit of eight.
        click(name, R.id.dialog_cancel);
        awaitToast("公司名不能为空");
        edit.setText("一二三四五六七八九");
        click(name, R.id.dialog_cancel);
        awaitToast("钻铺名不能超过8个字");
        edit.setText("花花小铺");
        click(name, R.id.dialog_cancel);
        await(name::isFinishing);
        returnTo(dec, name);
        assertEquals("花花小铺", text(dec, R.id.the_shop_name));
        // The new name shows on screen at once and is also saved on the server.
        assertEquals("花花小铺", store("decorateIndex").getJSONObject("data").getString("storeName"));

        ShopDecBGActivity bg = open("9", ShopDecBGActivity.class);
        await(() -> "小微花铺".equals(text(bg, R.id.the_shop_name)));
        click(bg, R.id.the_shop_name);
        name = forResult(bg, UpdateShopDecName.class, 1000);
        // The same dialog works when opened from the background screen.
        type(name, R.id.shop_name_edit, "小微鲜花铺");
        click(name, R.id.dialog_cancel);
        await(name::isFinishing);
        returnTo(bg, name);
        assertEquals("小微鲜花铺", text(bg, R.id.the_shop_name));
    }

    @Test
    public void previewOpensTheShopPage() throws Exception {
        signIn(0);
        ShopActivity shop = start(ShopActivity.class, null);
        // Waits until the shop name has loaded, so that the decoration icon is tapped on a ready
        // screen.
        await(() -> shop.findViewById(R.id.shop_name) != null && text(shop, R.id.shop_name).length() > 0);
        String url = server.url() + "/preview/store/2001.html";
        for (String tplId : new String[] {"1", "9"}) {
            store("decorateTpl", "tplId", tplId);
            // Changing the template on the server before each tap makes the icon open
            // ShopDecActivity for template 1 and ShopDecBGActivity for template 9.
            click(shop, R.id.shop_dec);
            await(() -> shadowOf(shop).peekNextStartedActivity() != null);
            Class<? extends Activity> cls = "1".equals(tplId) ? ShopDecActivity.class : ShopDecBGActivity.class;
            Activity dec = next(shop, cls);
            // Both screens open the preview in shop mode, loading the store's preview page from
            // the stub server.
            click(dec, R.id.btn_right);
            TemplatePreviewActivity preview = next(dec, TemplatePreviewActivity.class);
            assertTrue(preview.getIntent().getBooleanExtra("isShop", false));
            assertEquals(url, shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }
}
