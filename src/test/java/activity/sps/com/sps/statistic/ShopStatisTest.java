/*
 * Checks the shop statistics screen, which has three tabs for visits, orders and sales. Each tab
 * is a child activity holding day, week and month line charts in a ViewPager. A chart is inspected
 * by drawing it into Drawn, which records its text and filled circles, and point values are read
 * by tapping each dot and reading the tip the chart adds as a child. Expected values come from the
 * stub server's stat/ endpoint. One test rewrites the server's visit and order lists through
 * reflection to check how the Y axis top follows the largest value.
 */
package activity.sps.com.sps.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.db.chart.Tools;
import com.db.chart.view.LineChartView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.shop.ShopActivity;
import activity.sps.com.sps.activity.shop.statistic.BisnessStaticActivity;
import activity.sps.com.sps.activity.shop.statistic.OrderStaticActivity;
import activity.sps.com.sps.activity.shop.statistic.ProductStaticActivity;
import activity.sps.com.sps.activity.shop.statistic.ShopStatisActivity;
import stubs.server.StubServer;

public class ShopStatisTest extends AppTestBase {

    /**
     * These arrays run in parallel: BTNS, TAGS and TYPES are indexed by tab, while PAGE_TXT,
     * CHARTS, LISTS and LABELS are indexed by page.
     */
    static final int[] BTNS = {R.id.btn1, R.id.btn2, R.id.btn3};
    static final String[] TAGS = {"A_TAB", "B_TAB", "C_TAB"};
    static final String[] TYPES = {"visit", "order", "sale"};
    static final int[] PAGE_TXT = {R.id.day_txt, R.id.week_txt, R.id.month_txt};
    static final int[] CHARTS = {R.id.day_linechart, R.id.week_linechart, R.id.month_linechart};
    static final String[] LISTS = {"dayList", "weekList", "monthList"};
    static final String[][] LABELS = {{"4:00", "8:00", "12:00", "16:00", "20:00", "24:00"},
            {"周一", "周二", "周三", "周四", "周五", "周六", "周日"}, {"第一周", "第二周", "第三周", "第四周"}};

    @Test
    public void statisIconOpensThreeTabsOfDayWeekMonthCharts() throws Exception {
        signIn(0);
        // Here ShopActivity is started directly rather than through MainActivity's tab.
        ShopActivity shop = start(ShopActivity.class, null);
        click(shop, R.id.stais_img);
        ShopStatisActivity statis = next(shop, ShopStatisActivity.class);
        assertEquals("店铺统计", text(statis, R.id.title));
        Class<?>[] children = {ProductStaticActivity.class, OrderStaticActivity.class, BisnessStaticActivity.class};
        for (int tab = 0; tab < 3; tab++) {
            click(statis, BTNS[tab]);
            assertEquals(TAGS[tab], statis.getTabHost().getCurrentTabTag());
            assertEquals(statis.getResources().getColor(R.color.shop_static_txt), ((TextView) statis.findViewById(BTNS[tab])).getCurrentTextColor());
            Activity child = statis.getLocalActivityManager().getActivity(TAGS[tab]);
            assertTrue(children[tab].isInstance(child));
            ViewPager pager = (ViewPager) child.findViewById(R.id.statis_pager);
            for (int page = 0; page < 3; page++) {
                LineChartView chart = showPage(child, page);
                assertEquals(page, pager.getCurrentItem());
                assertSelectedLabel(child, page);
                List<String> drawn = new Drawn(chart).texts;
                // The Y-axis numbers are drawn first, so the X labels are taken from the end of
                // the drawn texts.
                assertEquals(Arrays.asList(LABELS[page]), drawn.subList(drawn.size() - LABELS[page].length, drawn.size()));
                awaitValues(chart, TYPES[tab], page);
            }
            // 滑动页面时标签跟着变
            pager.setCurrentItem(1);
            assertSelectedLabel(child, 1);
        }
    }

    @Test
    public void tappingAPointShowsItsValueAndTappingTheChartHidesIt() throws Exception {
        signIn(0);
        ShopActivity shop = start(ShopActivity.class, null);
        click(shop, R.id.shop_static);
        ShopStatisActivity statis = next(shop, ShopStatisActivity.class);
        Activity child = statis.getLocalActivityManager().getActivity("A_TAB");
        LineChartView chart = showPage(child, 1);
        List<String> values = awaitValues(chart, "visit", 1);
        List<PointF> dots = new Drawn(chart).dots;
        // The week page has seven dots, and dots 2 and 5 are sampled.
        for (int i : new int[] {2, 5}) {
            TextView tip = tap(chart, dots.get(i));
            assertEquals(values.get(i), tip.getText().toString());
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tip.getLayoutParams();
            assertEquals((int) Tools.fromDpToPx(35), lp.width);
            // The tip is 35 dp wide and centred on the dot; for example, a dot at x 200 with width
            // 70 gives leftMargin 165.
            assertEquals((int) dots.get(i).x, lp.leftMargin + lp.width / 2);
            // Only one tip is shown at a time, so a new tap replaces the previous one.
            assertEquals(1, chart.getChildCount());
        }
        chart.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(0, chart.getChildCount());
    }

    /** 最大值 250、450、1200 先来，100 后来（月图反过来）时，Y 轴顶盖住最大值：400、1000、2000 */
    @Test
    public void yAxisTopFollowsTheLargestValueWhateverComesAfterIt() throws Exception {
        signIn(0);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 2);
        Calendar monday = (Calendar) day.clone();
        // (DAY_OF_WEEK + 5) % 7 is the number of days since Monday: Sunday 1 gives 6, Monday 2
        // gives 0, and Tuesday 3 gives 1.
        monday.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // 日：0-4 点 450，4-8 点 100；周：周一 450，周二 100；月：第一周 100，第二周 450
        long[][] bigThenSmall = {
                {day.getTimeInMillis(), day.getTimeInMillis() + TimeUnit.HOURS.toMillis(4)},
                {monday.getTimeInMillis(), monday.getTimeInMillis() + TimeUnit.DAYS.toMillis(1)},
                {first.getTimeInMillis() + TimeUnit.DAYS.toMillis(7), first.getTimeInMillis()}};
        // Each pair holds the largest value and the axis top it should give; every pair runs on
        // all three pages, with the server reseeded and the screen restarted each time.
        for (int[] bigTop : new int[][] {{250, 400}, {450, 1000}, {1200, 2000}}) for (int page = 0; page < 3; page++) {
            events(bigTop[0], bigThenSmall[page][0], bigThenSmall[page][1]);
            ShopStatisActivity statis = start(ShopStatisActivity.class, new Intent(app(), ShopStatisActivity.class));
            for (int tab = 0; tab < 3; tab++) {
                click(statis, BTNS[tab]);
                LineChartView chart = showPage(statis.getLocalActivityManager().getActivity(TAGS[tab]), page);
                List<String> values = awaitValues(chart, TYPES[tab], page);
                assertTrue(values.contains(String.valueOf(bigTop[0])) && values.contains("100"));
                Drawn drawn = new Drawn(chart);
                // The failure message names the type, the list and the value, so a failing round
                // can be identified.
                assertEquals(TYPES[tab] + " " + LISTS[page] + " " + bigTop[0], bigTop[1], drawn.top());
                for (PointF dot : drawn.dots) assertTrue(dot.y >= 0 && dot.y <= chart.getHeight());
            }
        }
    }

    /** 店铺的访问、订单（均为已付 1 元）只剩这些：big 时刻 n 个，small 时刻 100 个 */
    static void events(int n, long big, long small) throws Exception {
        synchronized (server) {
            JSONArray orders = state("orders");
            orders.clear();
            // Visits are cleared on every product and then added only to the first product. For n
            // = 250, ids 1–250 fall at big and ids 251–350 at small.
            for (Object p : state("products")) ((JSONObject) p).getJSONArray("visits").clear();
            JSONArray visits = state("products").getJSONObject(0).getJSONArray("visits");
            for (int i = 0; i < n + 100; i++) {
                long t = i < n ? big : small;
                visits.add(t);
                JSONObject o = new JSONObject();
                o.put("id", String.valueOf(i + 1));
                o.put("pid", "1");
                o.put("price", "1.00");
                o.put("state", "completed");
                o.put("time", t);
                orders.add(o);
            }
        }
    }

    static JSONArray state(String name) throws Exception {
        Field f = StubServer.class.getDeclaredField(name);
        f.setAccessible(true);
        // The returned list is the server's live list, so edits made to it change what the server
        // answers.
        return (JSONArray) f.get(server);
    }

    static LineChartView showPage(Activity child, int page) {
        click(child, PAGE_TXT[page]);
        // Idling lets the page switch and chart drawing run before the chart is returned.
        ShadowLooper.idleMainLooper();
        return (LineChartView) child.findViewById(CHARTS[page]);
    }

    static void assertSelectedLabel(Activity child, int page) {
        int on = child.getResources().getColor(R.color.login_btn_txt_color);
        for (int i = 0; i < 3; i++) {
            int color = ((TextView) child.findViewById(PAGE_TXT[i])).getCurrentTextColor();
            // Only the label of the chosen page has the highlight colour.
            assertEquals(i == page, color == on);
        }
    }

    /** 等图上各点点出的数值与服务器 stat/ 的列表一致，返回这些数值 */
    static List<String> awaitValues(LineChartView chart, String type, int page) throws Exception {
        JSONArray list = post("/Api/Wstore/stat/", "uid", "1001", "token", "tok2001", "cid", "2001", "statType", type)
                .getJSONObject("data").getJSONArray(LISTS[page]);
        List<String> expected = new ArrayList<String>();
        // Server values are truncated to whole numbers, so "12.50" is expected as "12".
        for (int i = 0; i < list.size(); i++) expected.add(String.valueOf((int) Float.parseFloat(list.getString(i))));
        // Chart data loads asynchronously; a dot with no tip adds null, so the wait continues
        // until every tip matches.
        await(() -> expected.equals(tapDots(chart)));
        return expected;
    }

    static List<String> tapDots(LineChartView chart) {
        List<String> shown = new ArrayList<String>();
        for (PointF dot : new Drawn(chart).dots) {
            TextView tip = tap(chart, dot);
            shown.add(tip == null ? null : tip.getText().toString());
        }
        // Clicking the chart hides the last tip, so the next round starts with no tip showing.
        chart.performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return shown;
    }

    /** 点一下图上的点，返回显示出的提示 */
    static TextView tap(View chart, PointF p) {
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        // A down and an up at the same point 50 ms apart make a tap; getChildAt returns null when
        // no tip appeared.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return (TextView) ((RelativeLayout) chart).getChildAt(0);
    }

    /** 图画出的文字（Y 轴、X 轴标签）和点 */
    static class Drawn extends Canvas {
        final List<String> texts = new ArrayList<String>();
        final List<PointF> dots = new ArrayList<PointF>();

        Drawn(View chart) {
            // Drawing happens in the constructor, and the overrides record calls instead of
            // painting, in draw order.
            chart.draw(this);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // Only filled circles count as data points; circles with other styles are ignored.
            if (paint.getStyle() == Paint.Style.FILL) dots.add(new PointF(cx, cy));
        }

        int top() {
            int top = 0;
            // Only purely numeric labels count, so Y-axis values like "400" qualify while "4:00"
            // and "周一" do not; the largest one is the axis top.
            for (String t : texts) if (t.matches("\\d+")) top = Math.max(top, Integer.parseInt(t));
            return top;
        }
    }
}
