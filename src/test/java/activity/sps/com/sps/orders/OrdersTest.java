/*
 * Tests order management, opened from the shop screen, whose four status tabs each hold a list in
 * a fragment found by tag. Rows are compared with the stub server's orderList, fetched with a page
 * size large enough to return each whole list, while the screen loads ten rows per page. Helpers
 * find a row by buyer name, pull a list down to refresh, tap the load-more footer, and check which
 * tab looks active. The tests cover paging, closing an order with its confirmation, tracking a
 * shipped order, and requests that fail, are refused, or are still pending when the screen is
 * destroyed.
 */
package activity.sps.com.sps.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.setting.AboutusActivity;
import activity.sps.com.sps.activity.shop.OrderManagementActivity;
import activity.sps.com.sps.activity.shop.ShopActivity;
import stubs.server.StubServer;

/**
 * The very tall screen lets each list lay out all of its rows as children; row() and tapFooter()
 * rely on that.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class OrdersTest extends AppTestBase {

    /**
     * These four arrays line up by index: tab button, fragment tag, normal icon and active icon.
     */
    private static final int[] RADIOS = {R.id.radio_notpayed, R.id.radio_notdelivery, R.id.radio_delivery, R.id.radio_finished};
    private static final String[] TAGS = {"notpayed", "notdelivery", "delivery", "finished"};
    private static final int[] ICONS = {R.drawable.zp_ddgl_wfk_icon, R.drawable.zp_ddgl_dfh_icon, R.drawable.zp_ddgl_yfh_icon, R.drawable.ddgl_ywc_icon};
    private static final int[] ON_ICONS = {R.drawable.zp_ddgl_wfkon_icon, R.drawable.zp_ddgl_dfh_on_icon, R.drawable.zp_ddgl_yfhon_icon, R.drawable.ddgl_ywc_on_icon};

    /** 像店铺页那样：登录之后点订单图标打开订单管理 */
    private static OrderManagementActivity openFromShop(int icon) throws Exception {
        signIn(0);
        ShopActivity shop = start(ShopActivity.class, null);
        click(shop, icon);
        return next(shop, OrderManagementActivity.class);
    }

    private static JSONArray serverOrders(String type) throws Exception {
        // perPage 100 fetches the whole list in one reply, which the screen's ten-row paging is
        // compared against.
        return post("/Api/Wstore/orderList/", "uid", "1001", "token", "tok2001", "cid", "2001", "type", type, "page", "1", "perPage", "100")
                .getJSONObject("data").getJSONArray("list");
    }

    private static ListView list(OrderManagementActivity oma, String tag) {
        return (ListView) oma.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.listview);
    }

    /** 买家为 name 的那一行（屏幕够高，所有行都在）；没有时为 null */
    private static View row(ListView lv, String name) {
        // Running a frame first makes the children reflect the latest adapter data.
        frame();
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView t = (TextView) lv.getChildAt(i).findViewById(R.id.name);
            // contentEquals compares the String with the view's CharSequence without converting
            // it.
            if (t != null && name.contentEquals(t.getText())) return lv.getChildAt(i);
        }
        return null;
    }

    /** 让主线程走过一帧（布局） */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** 在列表顶部向下拉再松手 */
    private static void pullDown(ListView lv) {
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Nine moves from y 60 down to 460 in 50 px steps follow a DOWN at y 10, then the finger
        // lifts at 460.
        for (int y = 60; y <= 460; y += 50) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 460, 0));
    }

    /** 点列表底部的“加载更多” */
    private static void tapFooter(ListView lv) {
        frame();
        // The footer is the last child, which holds only because every row fits on screen.
        lv.getChildAt(lv.getChildCount() - 1).performClick();
    }

    private static void assertActive(OrderManagementActivity oma, int index) {
        for (int i = 0; i < RADIOS.length; i++) {
            RadioButton b = (RadioButton) oma.findViewById(RADIOS[i]);
            // The active tab has text #ff8f4f and its top drawable (index 1) from ON_ICONS; every
            // other tab has #5d646f and ICONS.
            assertEquals(Color.parseColor(i == index ? "#ff8f4f" : "#5d646f"), b.getCurrentTextColor());
            assertEquals((i == index ? ON_ICONS : ICONS)[i], shadowOf(b.getCompoundDrawables()[1]).getCreatedFromResId());
        }
    }

    @Test
    public void fourListsTenAPageWithRefreshLoadMoreAndTheActiveButton() throws Exception {
        OrderManagementActivity oma = openFromShop(R.id.product_manager);
        assertEquals("订单管理", text(oma, R.id.title));
        assertActive(oma, 0);
        ListView unpaid = list(oma, "notpayed");
        // The first page holds ten rows.
        await(() -> rows(unpaid) == 10);

        JSONArray all = serverOrders("unpaid");
        View first = row(unpaid, "张三");
        // The first buyer's order number is shown shortened with an ellipsis, while the second
        // buyer's 14-digit number below is shown whole.
        assertEquals("201508011200000...", rowText(first, R.id.ordernum));
        assertEquals("13900000001", rowText(first, R.id.phone));
        assertEquals("128.00", rowText(first, R.id.amount));
        String time = all.getJSONObject(0).getString("time");
        // The server's time is in seconds, so it is multiplied by 1000 for Date and formatted in
        // the default time zone.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date(Long.parseLong(time) * 1000)), rowText(first, R.id.time));
        assertEquals("支付宝支付", rowText(first, R.id.paytypetvamount));
        assertEquals("关闭订单", rowText(first, R.id.orderbtn));
        View second = row(unpaid, "李四");
        assertEquals("20150801000002", rowText(second, R.id.ordernum));
        assertEquals("微信支付", rowText(second, R.id.paytypetvamount));

        // 加载更多：两秒后取第二页；到底后提示没有更多数据
        tapFooter(unpaid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After one load-more the list holds every unpaid order, so with ten per page they fit in
        // two pages.
        await(() -> rows(unpaid) == all.size());
        tapFooter(unpaid);
        awaitToast("没有更多数据");
        assertEquals(all.size(), rows(unpaid));
        // 下拉刷新：清空后重新取第一页
        pullDown(unpaid);
        await(() -> rows(unpaid) == 10);

        String[] types = {"unpaid", "unsend", "send", "completed"};
        // Index 0 is never used, since the loop starts at the second tab.
        String[] buyers = {null, "高五", "唐九", "邓三"};
        for (int i = 1; i < 4; i++) {
            click(oma, RADIOS[i]);
            frame();
            assertActive(oma, i);
            ListView lv = list(oma, TAGS[i]);
            int n = serverOrders(types[i]).size();
            await(() -> rows(lv) == n);
            View r = row(lv, buyers[i]);
            // Only the shipped tab (index 2) shows the row button; the unshipped and completed
            // tabs hide it.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, r.findViewById(R.id.orderbtn).getVisibility());
        }
        click(oma, R.id.radio_notpayed);
        frame();
        assertActive(oma, 0);
        assertTrue(list(oma, "notpayed").isShown());
    }

    /** 点这一行的“关闭订单”，在确认框里答是或否 */
    private static void closeRow(View row, boolean yes) {
        row.findViewById(R.id.orderbtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否要关闭该订单？", shadowOf(dialog).getMessage().toString());
        // The positive button answers yes, the negative one no.
        dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    private static boolean listed(String type, String id) throws Exception {
        for (Object o : serverOrders(type)) {
            // Ids are compared as strings.
            if (id.equals(((JSONObject) o).getString("id"))) return true;
        }
        return false;
    }

    @Test
    public void closingAnUnpaidOrderAsksFirstAndRemovesItForGood() throws Exception {
        // The two shop icons open the same screen; the second screen keeps the same order loaded,
        // so closing it there after it has been closed here is refused.
        OrderManagementActivity oma = openFromShop(R.id.pro_img);
        OrderManagementActivity stale = openFromShop(R.id.product_manager);
        ListView unpaid = list(oma, "notpayed"), staleList = list(stale, "notpayed");
        await(() -> rows(unpaid) == 10 && rows(staleList) == 10);

        // 否：什么都不发，这一行留着
        closeRow(row(unpaid, "王五"), false);
        frame();
        assertEquals(10, rows(unpaid));
        // Answering no leaves the order listed on the server.
        assertTrue(listed("unpaid", "3"));

        // 是：orderHandle type=close，这一行离开列表，刷新后也不再出现，哪个状态都没有它
        closeRow(row(unpaid, "王五"), true);
        await(() -> rows(unpaid) == 9);
        assertNull(row(unpaid, "王五"));
        pullDown(unpaid);
        await(() -> rows(unpaid) == 10);
        assertNull(row(unpaid, "王五"));
        // After closing, id 3 appears in none of the four statuses.
        for (String type : new String[] {"unpaid", "unsend", "send", "completed"}) assertFalse(listed(type, "3"));

        // 服务器拒绝（另一页面里已关闭的订单）：提示处理失败，这一行不动
        closeRow(row(staleList, "王五"), true);
        awaitToast("处理失败");
        assertEquals(10, rows(staleList));
    }

    @Test
    public void trackingAShippedOrderOpensItsTrackingPage() throws Exception {
        OrderManagementActivity oma = openFromShop(R.id.product_manager);
        click(oma, R.id.radio_delivery);
        frame();
        ListView send = list(oma, "delivery");
        await(() -> rows(send) == 4);

        row(send, "唐九").findViewById(R.id.orderbtn).performClick();
        AboutusActivity track = next(oma, AboutusActivity.class);
        assertEquals("跟踪订单", text(track, R.id.title));
        // The tracking address is built from the stub server's base address.
        assertEquals(server.url() + "/track/SF1000000017.html",
                shadowOf((WebView) track.findViewById(R.id.webview)).getLastLoadedUrl());

        // 没有跟踪地址的订单
        row(send, "冯二").findViewById(R.id.orderbtn).performClick();
        awaitToast("跟踪订单失败");
        assertNull(shadowOf(oma).getNextStartedActivity());
    }

    @Test
    public void aDownServerSaysSoAndARefusedSessionLeavesTheListEmpty() throws Exception {
        OrderManagementActivity oma = openFromShop(R.id.product_manager);
        ListView unpaid = list(oma, "notpayed");
        await(() -> rows(unpaid) == 10);

        String up = System.getProperty("stubs.server");
        int port;
        // Binding port 0 takes a free port and the socket is closed at once, so the stub address
        // then points at a port that is most likely unused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("stubs.server", "http://127.0.0.1:" + port);
        try {
            closeRow(row(unpaid, "张三"), true);
            awaitToast("服务器异常");
            // A failed close leaves every row in place.
            assertEquals(10, rows(unpaid));
            ShadowToast.reset();
            pullDown(unpaid);
            awaitToast("服务器异常");
        } finally {
            System.setProperty("stubs.server", up);
        }

        // 会话对不上（1003）：列表清空后保持空，不报错
        ShadowToast.reset();
        // A token that matches no session makes the stub refuse the request.
        app().getSharedPreferences("SPS", 0).edit().putString("token", "nobody").commit();
        pullDown(unpaid);
        // The wait is for the loading dialog to close before the list is checked.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows(unpaid));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aFailedRefreshOrLoadMoreCanBeTriedAgain() throws Exception {
        OrderManagementActivity oma = openFromShop(R.id.product_manager);
        // The tabs are visited in reverse order, so the unpaid tab is the selected one afterwards
        // for the load-more part.
        for (int i = 3; i >= 0; i--) {
            click(oma, RADIOS[i]);
            frame();
            ListView lv = list(oma, TAGS[i]);
            await(() -> rows(lv) > 0);
            int n = rows(lv);
            // 刷新失败：提示之后不再转圈，服务器回来后再下拉就取回第一页
            server.stop();
            pullDown(lv);
            awaitToast("服务器异常");
            ShadowToast.reset();
            server = StubServer.start();
            pullDown(lv);
            await(() -> rows(lv) == n);
        }
        // 加载更多失败：页码退回，再加载一次取到的仍是第二页
        ListView unpaid = list(oma, "notpayed");
        server.stop();
        tapFooter(unpaid);
        // Two seconds let the delayed load-more request run.
        idle(2000);
        awaitToast("服务器异常");
        server = StubServer.start();
        tapFooter(unpaid);
        idle(2000);
        // Because the page number was restored after the failure, the retry fetches page 2 and the
        // list reaches the full count.
        await(() -> rows(unpaid) == serverOrders("unpaid").size());
    }

    @Test
    public void leavingWhileAListLoadsOrFailsDoesNotCrash() throws Exception {
        signIn(0);
        for (int i = 0; i < 4; i++) {
            // Built directly with setup() instead of through the shop screen, so the controller
            // can pause, stop and destroy it.
            ActivityController<OrderManagementActivity> c = Robolectric.buildActivity(OrderManagementActivity.class).setup();
            click(c.get(), RADIOS[i]);
            frame();
            ListView lv = list(c.get(), TAGS[i]);
            await(() -> rows(lv) > 0);
            // 点了加载更多（两秒后才取下一页），又在服务器不通时下拉刷新，随即返回离开
            if (i == 0) tapFooter(lv);
            server.stop();
            pullDown(lv);
            click(c.get(), R.id.btn_left);
            c.pause().stop().destroy();
            // Idling after destroy runs the pending load and the failed refresh against a
            // destroyed screen; the test passes if nothing throws.
            idle(2000);
            // The server is started again for the next tab.
            server = StubServer.start();
        }
    }
}
