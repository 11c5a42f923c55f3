/*
 * Drives the shop tab against the stub server, comparing what the list and header show with the
 * server's own indexList answer. The tests cover paging, refresh and shelf switching, moving a row
 * to the other shelf by swiping, a refused status change, the shop and product previews, and
 * saving company settings with the result handed back to the shop. The swipe test moves its item
 * back, so it ends with the server holding the seed shelves it started with.
 */
package activity.sps.com.sps.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.activity.shop.ShopActivity;
import activity.sps.com.sps.activity.shop.ShopSettingActivity;
import activity.sps.com.sps.activity.weixiu.TemplatePreviewActivity;
import activity.sps.com.sps.view.xlv.XListView;
import stubs.server.StubServer;

/** 店铺标签：商品列表、上下架、预览、公司信息设置（种子店铺 12 件在架，3 件下架） */
public class ShopProductsTest extends AppTestBase {

    /** 像程序那样进入：登录检查之后的 MainActivity，点底部的“店铺” */
    static ShopActivity shopTab() throws Exception {
        signIn(0);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.radio_button1);
        // The shop is the child the tab host built under the "shop" id, read back from the shadow
        // manager's cache.
        ShopActivity shop = (ShopActivity) main.getLocalActivityManager().getActivity("shop");
        // The first page loads asynchronously, so the list may still be empty here.
        await(() -> rows(shop) > 0);
        return shop;
    }

    static XListView list(ShopActivity shop) {
        return (XListView) shop.findViewById(R.id.shopxlist);
    }

    /** 列表里的商品行数（不算刷新头、店铺头和加载脚） */
    static int rows(ShopActivity shop) {
        return rows(list(shop));
    }

    /** 滚到第 i 个商品并返回它的行 */
    static ViewGroup row(ShopActivity shop, int i) {
        return row(list(shop), i);
    }

    static JSONObject indexList(String status, int page) throws Exception {
        SharedPreferences sp = app().getSharedPreferences("SPS", 0);
        // Uses the credentials the app stored at sign-in, so the query reads the same shop the app
        // shows; status "0" is the on-shelf list, whose rows offer "下架".
        return post("/Api/Wstore/indexList/", "uid", sp.getString("uid", ""), "ticket", sp.getString("ticket", ""),
                "token", sp.getString("token", ""), "cid", sp.getString("cid", ""),
                "page", "" + page, "perPage", "10", "status", status).getJSONObject("data");
    }

    static Drawable drawable(View v) {
        return ((ImageView) v).getDrawable();
    }

    static int centre(Bitmap b) {
        // The centre pixel serves as a cheap fingerprint for comparing two bitmaps.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** 图片视图显示的已不是布局或代码给的默认图 */
    static boolean loaded(View v, int defaultRes) {
        // A drawable that was not made from defaultRes has a different creation id, so this turns
        // true once the placeholder is replaced.
        return drawable(v) != null && shadowOf(drawable(v)).getCreatedFromResId() != defaultRes;
    }

    @Test
    public void productListShowsHeaderAndPagesRefreshesAndSwitchesShelf() throws Exception {
        ShopActivity shop = shopTab();
        JSONObject d = indexList("0", 1);
        assertEquals(d.getString("storeName"), text(shop, R.id.shop_name));
        assertEquals(d.getString("companyName"), text(shop, R.id.company_name));
        await(() -> loaded(shop.findViewById(R.id.g_hert_img), R.drawable.image_default));
        // While the on-shelf list is shown, the counter gives the size of the other shelf: 3.
        assertEquals("3", text(shop, R.id.show_num));
        assertEquals(R.drawable.yxj, shadowOf(drawable(shop.findViewById(R.id.btn_bg_show))).getCreatedFromResId());

        // 一页十件，每行图片、名称、价格、分类、分享和浏览数
        assertEquals(10, rows(shop));
        JSONObject first = d.getJSONArray("list").getJSONObject(0);
        ViewGroup row = row(shop, 0);
        assertEquals(first.getString("name"), rowText(row, R.id.tv_name));
        assertEquals("￥" + first.getString("price"), rowText(row, R.id.pic));
        assertEquals(first.getString("catName") + "类", rowText(row, R.id.pro_type_name));
        assertEquals(first.getString("shareTotal"), rowText(row, R.id.shop_list_item_fen));
        assertEquals(first.getString("visitTotal"), rowText(row, R.id.shop_list_item_liu));
        assertEquals("下架", rowText(row, R.id.pro_type));
        await(() -> loaded(row.findViewById(R.id.shop_photo), R.drawable.image_default));

        // 店铺头滚出去后浮出菜单，回到顶部又收起
        View menu = shop.findViewById(R.id.top_manu_lay);
        // row(shop, 0) scrolled to the first product and pushed the shop header off screen, so the
        // floating menu is showing.
        assertEquals(View.VISIBLE, menu.getVisibility());
        list(shop).setSelection(0);
        // Idling lets the list's scroll handling run before the menu is checked.
        idle(0);
        assertEquals(View.INVISIBLE, menu.getVisibility());

        // 加载更多取第 2 页（最后一页），之后不再加载
        XListView lv = list(shop);
        // The adapter's last position is the load-more footer.
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertTrue(footer.performClick());
        idle(1000);
        await(() -> rows(shop) == 12);
        // Page 2 holds the last 2 of the 12 items; once it loads, the footer's performClick
        // returns false, meaning no click listener is attached.
        assertFalse(footer.performClick());

        // 下拉刷新重新取第 1 页
        pullToRefresh(lv);
        // Refresh replaces the list with page 1 alone, so 12 rows drop back to 10.
        await(() -> rows(shop) == 10);

        // 圆按钮切到下架列表，显示在架的件数；再点切回
        click(shop, R.id.btn_bg_show);
        await(() -> rows(shop) == 3);
        assertEquals("12", text(shop, R.id.show_num));
        // The round button's image now comes from R.drawable.sjz instead of R.drawable.yxj.
        assertEquals(R.drawable.sjz, shadowOf(drawable(shop.findViewById(R.id.btn_bg_show))).getCreatedFromResId());
        assertEquals("上架", rowText(row(shop, 0), R.id.pro_type));
        click(shop, R.id.btn_bg_show);
        await(() -> rows(shop) == 10 && "3".equals(text(shop, R.id.show_num)));
    }

    @Test
    public void swipingARowMovesItToTheOtherShelfAndBack() throws Exception {
        ShopActivity shop = shopTab();
        String name = rowText(row(shop, 0), R.id.tv_name);
        swipeAndTap(list(shop), 0, R.id.ll_setting);
        awaitToast("状态修改成功");
        // The row leaves at once: 10 rows become 9, the off-shelf counter goes from 3 to 4, and
        // the server's shelfTotal goes from 12 to 11.
        assertEquals(9, rows(shop));
        assertEquals("4", text(shop, R.id.show_num));
        assertFalse(name.equals(rowText(row(shop, 0), R.id.tv_name)));
        assertEquals("11", indexList("0", 1).getString("shelfTotal"));

        // 下架列表里有它，标着“上架”；滑开点按钮放回货架
        click(shop, R.id.btn_bg_show);
        await(() -> rows(shop) == 4 && "11".equals(text(shop, R.id.show_num)));
        int i = 0;
        while (!name.equals(rowText(row(shop, i), R.id.tv_name))) i++;
        assertEquals("上架", rowText(row(shop, i), R.id.pro_type));
        // Clearing toasts stops awaitToast from matching the success toast of the first swipe.
        ShadowToast.reset();
        swipeAndTap(list(shop), i, R.id.ll_setting);
        awaitToast("状态修改成功");
        assertEquals(3, rows(shop));
        assertEquals("12", text(shop, R.id.show_num));
        click(shop, R.id.btn_bg_show);
        // After the round trip, the item is back at the top of the on-shelf list.
        await(() -> rows(shop) == 10 && name.equals(rowText(row(shop, 0), R.id.tv_name)));
    }

    @Test
    public void aRefusedShelfChangeKeepsTheRow() throws Exception {
        ShopActivity shop = shopTab();
        String name = rowText(row(shop, 0), R.id.tv_name);
        // With the stored token replaced, the status request must fail, as the toast check below
        // expects.
        app().getSharedPreferences("SPS", 0).edit().putString("token", "tok-gone").commit();
        swipeAndTap(list(shop), 0, R.id.ll_setting);
        awaitToast("状态修改失败");
        // A failed change leaves the list and the counter exactly as they were.
        assertEquals(10, rows(shop));
        assertEquals("3", text(shop, R.id.show_num));
        assertEquals(name, rowText(row(shop, 0), R.id.tv_name));
    }

    static String loadedUrl(TemplatePreviewActivity preview) {
        return shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void previewsOfTheShopAndAnOnShelfProductOpenAndShare() throws Exception {
        ShopActivity shop = shopTab();
        JSONObject d = indexList("0", 1);
        click(shop, R.id.btn_right);
        TemplatePreviewActivity preview = next(shop, TemplatePreviewActivity.class);
        assertEquals(d.getString("previewUrl"), loadedUrl(preview));
        assertEquals(d.getString("storeName"), text(preview, R.id.title));
        click(preview, R.id.btn_right);
        shareTo(2);
        awaitToast("分享成功");

        JSONObject product = d.getJSONArray("list").getJSONObject(1);
        // Row 1 matches list item 1 of page 1, which is the product the test reads from the
        // server.
        tapRow(list(shop), 1);
        preview = next(shop, TemplatePreviewActivity.class);
        assertEquals(product.getString("page_url"), loadedUrl(preview));
        assertEquals(product.getString("name"), text(preview, R.id.title));
        // 刷新失败后，点的还是列表上显示的商品
        server.stop();
        pullToRefresh(list(shop));
        awaitToast("服务器异常");
        server = StubServer.start();
        tapRow(list(shop), 1);
        assertEquals(product.getString("name"), text(next(shop, TemplatePreviewActivity.class), R.id.title));

        // 下架的商品点了不预览
        click(shop, R.id.btn_bg_show);
        await(() -> rows(shop) == 3);
        tapRow(list(shop), 0);
        // A tap on an off-shelf row starts no activity.
        assertNull(shadowOf(shop).getNextStartedActivity());
    }

    /**
     * Native graphics decode real pixels, which the centre-pixel comparison of the logo needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void companySettingsFromTheLogoSaveAndUpdateTheHeader() throws Exception {
        ShopActivity shop = shopTab();
        JSONObject d = indexList("0", 1);
        click(shop, R.id.g_hert_img);
        // peek leaves the intent queued for next() and keeps it so the result can be delivered to
        // the shop later.
        Intent request = shadowOf(shop).peekNextStartedActivity();
        ShopSettingActivity settings = next(shop, ShopSettingActivity.class);
        assertEquals(d.getString("companyName"), text(settings, R.id.nameEt));
        assertEquals(d.getString("storeName"), text(settings, R.id.shortnameEt));
        assertEquals(d.getString("storeTel"), text(settings, R.id.phoneEt));
        int logo = centre(BitmapFactory.decodeFile("stubs/images/logo.png"));
        await(() -> drawable(settings.findViewById(R.id.addimgbtn)) instanceof BitmapDrawable
                && centre(((BitmapDrawable) drawable(settings.findViewById(R.id.addimgbtn))).getBitmap()) == logo);

        // A phone number containing letters is rejected, and the screen stays open.
        type(settings, R.id.phoneEt, "020-abc");
        click(settings, R.id.btn_right);
        awaitToast("电话格式错误");
        assertFalse(settings.isFinishing());

        type(settings, R.id.nameEt, "小微园艺有限公司");
        type(settings, R.id.shortnameEt, "小微园艺");
        type(settings, R.id.phoneEt, "02066668888");
        click(settings, R.id.btn_right);
        await(settings::isFinishing);
        // The shop receives the same code 3000 below.
        assertEquals(3000, shadowOf(settings).getResultCode());
        Intent result = shadowOf(settings).getResultIntent();
        String logoUrl = result.getStringExtra("logourl");
        // The new logo URL must match in three places: the result extra, the saved preferences and
        // the server's storeLogoUrl.
        assertEquals(logoUrl, app().getSharedPreferences("SPS", 0).getString("storeLogoUrl", null));
        JSONObject after = indexList("0", 1);
        assertEquals("小微园艺", after.getString("storeName"));
        assertEquals(logoUrl, after.getString("storeLogoUrl"));

        Drawable oldLogo = drawable(shop.findViewById(R.id.g_hert_img));
        // The result is not delivered to the shop automatically here, so the captured request,
        // code and intent are replayed into it.
        shadowOf(shop).receiveResult(request, 3000, result);
        assertEquals("小微园艺", text(shop, R.id.shop_name));
        assertEquals("小微园艺有限公司", text(shop, R.id.company_name));
        // The new logo loads asynchronously, so the test waits until the header drawable is a
        // different object.
        await(() -> drawable(shop.findViewById(R.id.g_hert_img)) != oldLogo);
    }
}
