/*
 * Robolectric tests of the tabbed main screen and its home tab: the bottom bar, the store figures
 * and product ranking from Wstore/index, the rotating ranking highlight, the switch between sales
 * and visit rankings, the empty store state, and logout when the token is rejected. Helpers
 * compare an ImageView's bitmap with a stub image or a drawable resource, find which of the three
 * rank dots is lit, and check a ranking row. Each test signs in and compares the screen with the
 * same server reply fetched through post.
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
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import android.os.Looper;

import java.math.BigDecimal;
import java.time.Duration;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.activity.hometabs.HomeActivity;
import activity.sps.com.sps.activity.login.LoginActivity;
import activity.sps.com.sps.activity.shop.AddCommodityActivity;
import activity.sps.com.sps.activity.weixiu.SalesStatistics;

/** 主界面的标签、首页数据、会话失效 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTestBase {

    /**
     * False for any non-bitmap drawable; otherwise it compares pixels with sameAs.
     */
    private static boolean shows(ImageView v, Bitmap expected) {
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(expected);
    }

    /** 商品图片：桩服务器地址上的种子图片 */
    private static Bitmap image(String url) {
        // Maps a logo URL to the local seed file with the same last path segment, e.g.
        // ".../x/a.png" becomes "stubs/images/a.png".
        return BitmapFactory.decodeFile("stubs/images/" + url.substring(url.lastIndexOf('/') + 1));
    }

    private static boolean rowShown(Activity a, int row, String name) {
        // Row 0..2 maps to the container ll_1..ll_3 and its name view tv1..tv3; a row counts only
        // if it is visible and shows exactly that name.
        int[] ll = {R.id.ll_1, R.id.ll_2, R.id.ll_3}, tv = {R.id.tv1, R.id.tv2, R.id.tv3};
        return a.findViewById(ll[row]).getVisibility() == View.VISIBLE && text(a, tv[row]).equals(name);
    }

    private static boolean dotOn(Activity a, int id, int drawable) {
        return shows((ImageView) a.findViewById(id), BitmapFactory.decodeResource(a.getResources(), drawable));
    }

    /** 点亮的名次（0..2） */
    private static int litDot(Activity a) {
        int[] dots = {R.id.iv1, R.id.iv2, R.id.iv3}, on = {R.drawable.sy_cent_one_on_icon, R.drawable.sy_cent_two_on_icon, R.drawable.sy_cent_three_on_icon};
        int lit = -1;
        for (int i = 0; i < 3; i++) {
            if (dotOn(a, dots[i], on[i])) {
                // At most one dot may be lit at a time; -1 is returned when none is.
                assertEquals(-1, lit);
                lit = i;
            }
        }
        return lit;
    }

    @Test
    public void mainOpensOnTheHomeTabWithTheBottomBar() throws Exception {
        signIn(0);
        MainActivity main = start(MainActivity.class, null);
        // MainActivity opens on the "home" tab, whose local activity is the HomeActivity, with the
        // first radio button checked.
        assertEquals("home", main.getTabHost().getCurrentTabTag());
        Activity home = main.getLocalActivityManager().getActivity("home");
        assertTrue(home instanceof HomeActivity);
        RadioGroup bar = (RadioGroup) main.findViewById(R.id.main_radio);
        assertEquals(View.VISIBLE, bar.getVisibility());
        String[] tabs = {"首页", "店铺", "推广", "更多"};
        for (int i = 0; i < 4; i++) assertEquals(tabs[i], ((RadioButton) bar.getChildAt(i)).getText().toString());
        assertEquals(R.id.radio_button0, bar.getCheckedRadioButtonId());
        await(() -> text(home, R.id.tv_storeName).equals("小微花铺"));
        assertTrue(home.getWindow().getDecorView().isShown());
    }

    @Test
    public void homeShowsTheStoreFiguresAndTheRanking() throws Exception {
        signIn(0);
        JSONObject data = post("/Api/Wstore/index/", "uid", "1001", "token", "tok2001", "cid", "2001").getJSONObject("data");
        JSONArray sale = data.getJSONArray("saleProductList"), visited = data.getJSONArray("defaultList");
        assertEquals(3, sale.size());
        HomeActivity home = start(HomeActivity.class, null);
        long opened = System.currentTimeMillis();
        await(() -> text(home, R.id.tv_storeName).equals("小微花铺"));
        assertEquals(data.getString("storeVisitTotal"), text(home, R.id.tv_storeVisitTotal));
        assertEquals(data.getString("storeShareTotal"), text(home, R.id.tv_storeShareTotal));
        assertEquals(data.getString("productSaleTotal"), text(home, R.id.tv_productSaleTotal));
        // The income figure is checked only after the main looper advances 1.1 s. It must equal
        // yesterdayIncome rounded half up to two places, e.g. 12.345 shows as "12.35".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(data.getBigDecimal("yesterdayIncome").setScale(2, BigDecimal.ROUND_HALF_UP).toString(), text(home, R.id.tv_number));
        assertEquals("小微花铺", app().getSharedPreferences("SPS", 0).getString("storename", null));

        // 有销售：显示销售榜，点亮的名次显示它的图片
        assertEquals("单品榜 · 销售", text(home, R.id.tvTitle));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_data).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_data_null).getVisibility());
        for (int i = 0; i < 3; i++) assertTrue(rowShown(home, i, sale.getJSONObject(i).getString("name")));
        ImageView goods = (ImageView) home.findViewById(R.id.iv_goods);
        // The lit rank decides the large picture: it must show the logo of the sales item at that
        // index.
        int lit = litDot(home);
        await(() -> shows(goods, image(sale.getJSONObject(lit).getString("logourl"))));

        // 轮播：一个线程 5 秒后开始，以后每 5 秒换到下一个单品
        await(() -> System.currentTimeMillis() - opened > 5500);
        shadowOf(Looper.getMainLooper()).idle();
        int from = litDot(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        // Each step moves to the next rank and wraps after the third, e.g. from 2 to 0.
        int to = (from + 1) % 3;
        assertEquals(to, litDot(home));
        await(() -> shows(goods, image(sale.getJSONObject(to).getString("logourl"))));

        // 切换到浏览榜，再切回销售榜
        click(home, R.id.rl_three);
        assertEquals("单品榜 · 浏览", text(home, R.id.tvTitle));
        for (int i = 0; i < visited.size(); i++) assertTrue(rowShown(home, i, visited.getJSONObject(i).getString("name")));
        await(() -> shows(goods, image(visited.getJSONObject(0).getString("logourl"))));
        click(home, R.id.rl_three);
        assertEquals("单品榜 · 销售", text(home, R.id.tvTitle));

        // 有销售、没有单品：切到浏览榜，没有行
        java.lang.reflect.Field visits = HomeActivity.class.getDeclaredField("defaultList");
        visits.setAccessible(true);
        ((java.util.List<?>) visits.get(home)).clear();
        click(home, R.id.rl_three);
        assertEquals("单品榜 · 浏览", text(home, R.id.tvTitle));
        assertEquals(View.GONE, home.findViewById(R.id.ll_1).getVisibility());

        click(home, R.id.ll_cai);
        assertEquals(SalesStatistics.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoreWithoutProductsShowsTheEmptyStateThatLeadsToAddingOne() throws Exception {
        // Sets up a store for the tok2002 account with a seed logo but no products. The home
        // screen shown after signIn(1) is that store's, and it must show the empty state, zero
        // income and a link to adding a product.
        post("/Api/Wstore/baseSetting/", "act", "add", "uid", "1001", "token", "tok2002", "name", "小微茶馆有限公司",
                "shortName", "小微茶馆", "tel", "0571-8888888", "logoData", java.util.Base64.getEncoder().encodeToString(
                        java.nio.file.Files.readAllBytes(new java.io.File("stubs/images/logo.png").toPath())));
        signIn(1);
        HomeActivity home = start(HomeActivity.class, null);
        await(() -> text(home, R.id.tv_storeName).equals("小微茶馆"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_data_null).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_data).getVisibility());
        assertEquals("0.00", text(home, R.id.tv_number));
        click(home, R.id.ll_data_null);
        assertEquals(AddCommodityActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLostSessionLogsOutKeepingOnlyTheGuideFlag() throws Exception {
        SharedPreferences prefs = signIn(0);
        // A wrong token makes the server refuse the session. Both MainActivity and its home tab
        // must finish, the preferences must keep only isFrist "false", and LoginActivity must be
        // started through the application.
        prefs.edit().putString("token", "wrong").commit();
        MainActivity main = start(MainActivity.class, null);
        Activity home = main.getLocalActivityManager().getActivity("home");
        await(() -> main.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals(1, prefs.getAll().size());
        assertEquals("false", prefs.getString("isFrist", null));
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
