/*
 * Drives the income statistics screen, opened from the home screen, through its day, week and
 * month modes, each drawn as three line charts on horizontally paged views. The expected numbers
 * come from the same stub server the screen reads: values() fetches the wealth list for a period,
 * and the tests compare page titles, tapped point tips and axis labels against it. The helpers
 * find each page's chart and title inside the paging view, tap a chart point at the pixel the
 * chart itself computes, and swipe one page at a time. open() signs in and waits until all three
 * pages exist and have been laid out, which tapping and swiping need.
 */
package activity.sps.com.sps.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.hometabs.HomeActivity;
import activity.sps.com.sps.activity.weixiu.SalesStatistics;
import activity.sps.com.sps.view.DefinedScrollView;
import stubs.server.StubServer;

/** 财富统计：日、周、月各三页折线图，点一个点显示它的值 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomeStatisticsTest extends AppTestBase {

    /** 桩服务器给这一类时段的各页数值 */
    private static float[][] values(String type) throws Exception {
        // Uses the same uid, token and cid as the signed-in seed user, so the arrays match what
        // the screen charts; data.list holds one entry per page, each with its own list of points.
        JSONArray pages = post("/Api/Wstore/wealth/", "uid", "1001", "token", "tok2001", "cid", "2001", "type", type)
                .getJSONObject("data").getJSONArray("list");
        // The result is indexed [page][point]; a page with an empty list gives a zero-length row.
        float[][] v = new float[pages.size()][];
        for (int p = 0; p < v.length; p++) {
            JSONArray list = pages.getJSONObject(p).getJSONArray("list");
            v[p] = new float[list.size()];
            // unitSales is read as a float because a tapped tip is compared with Float.toString of
            // that same float.
            for (int i = 0; i < v[p].length; i++) v[p][i] = list.getJSONObject(i).getFloatValue("unitSales");
        }
        return v;
    }

    private static DefinedScrollView pager(SalesStatistics s) {
        return (DefinedScrollView) s.findViewById(R.id.definedScrollView);
    }

    private static LineChartView chart(SalesStatistics s, int page) {
        // Each page child holds its own chart and title under the same ids, so the lookup is
        // scoped to that child; an activity-wide lookup could match another page's view.
        return (LineChartView) pager(s).getChildAt(page).findViewById(R.id.linechart);
    }

    private static String title(SalesStatistics s, int page) {
        return ((TextView) pager(s).getChildAt(page).findViewById(R.id.tv_title)).getText().toString();
    }

    /** 点图上第 entry 个点（位置按图表替身的坐标算），返回显示的提示 */
    private static String tap(LineChartView chart, int entry, int count, float value) throws Exception {
        // These ChartView methods are not public, so reflection is used to get the exact pixel the
        // chart uses for a point; measureArea runs first so that xOf and yOf read a current
        // drawing area.
        Method area = ChartView.class.getDeclaredMethod("measureArea"), xOf = ChartView.class.getDeclaredMethod("xOf", int.class, int.class),
                yOf = ChartView.class.getDeclaredMethod("yOf", float.class);
        area.setAccessible(true);
        xOf.setAccessible(true);
        yOf.setAccessible(true);
        area.invoke(chart);
        // xOf takes the point index and the point count (for example index 2 of 6 on a day chart);
        // yOf maps the value onto the measured vertical range.
        float x = (Float) xOf.invoke(chart, entry, count), y = (Float) yOf.invoke(chart, value);
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms later at the same spot form a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Half a second of idle time lets posted work settle before the tip is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The tip is expected to be the chart's last child, the view added most recently.
        return ((TextView) chart.getChildAt(chart.getChildCount() - 1)).getText().toString();
    }

    private static void swipeToNextPage(View pager) {
        long t = SystemClock.uptimeMillis();
        // The swipe starts at 80% of the width and mid height.
        float x = pager.getWidth() * 0.8f, y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 40 px each, 10 ms apart, then an UP 200 px left of the start at 60 ms make
        // a fast leftward fling; the one-second idle lets the scroll settle before getCurScreen is
        // checked.
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x - 40 * i, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static String date(String pattern, int field, int amount) {
        Calendar c = Calendar.getInstance();
        // Only DAY_OF_WEEK shifts the date: (day + 5) % 7 counts days since Monday (Monday 2 gives
        // 0, Wednesday 4 gives 2, Sunday 1 gives 6), so the date moves back to Monday and then
        // forward by amount, where 6 gives Sunday; any other field formats today and ignores
        // amount.
        if (field == Calendar.DAY_OF_WEEK) c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + amount);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static SalesStatistics open() throws Exception {
        signIn(0);
        SalesStatistics s = start(SalesStatistics.class, null);
        // Until the first page has a nonzero width, chart coordinates and swipe distances would be
        // computed from zero sizes.
        await(() -> pager(s).getChildCount() == 3 && pager(s).getChildAt(0).getWidth() > 0);
        return s;
    }

    @Test
    public void homeOpensTheIncomeByDayWeekAndMonth() throws Exception {
        signIn(0);
        HomeActivity home = start(HomeActivity.class, null);
        click(home, R.id.rl_one);
        SalesStatistics s = next(home, SalesStatistics.class);
        // 种子里已付款的订单共 1126 元
        await(() -> text(s, R.id.tv_sum_number).equals("1,126"));
        await(() -> pager(s).getChildCount() == 3 && pager(s).getChildAt(0).getWidth() > 0);
        // The first day page is titled with today's date.
        assertEquals(date("yyyy年MM月dd日", Calendar.DAY_OF_MONTH, 0), title(s, 0));
        float[][] day = values("day");
        int max = 0;
        // Picks the highest of the first page's six points, keeping the earliest on ties.
        for (int i = 0; i < 6; i++) if (day[0][i] > day[0][max]) max = i;
        assertEquals(Float.toString(day[0][max]), tap(chart(s, 0), max, 6, day[0][max]));

        click(s, R.id.rbtn_weeks);
        // A dash in the title shows that the week pages, titled Monday to Sunday, have replaced
        // the day pages.
        await(() -> title(s, 0).contains("-"));
        assertEquals(date("yyyy年MM月dd日", Calendar.DAY_OF_WEEK, 0) + "-" + date("MM月dd日", Calendar.DAY_OF_WEEK, 6), title(s, 0));
        assertEquals(3, pager(s).getChildCount());
        // 换时段前显示着的值不妨碍新图上的点
        float[][] week = values("week");
        // A week page has seven points where a day page has six.
        assertEquals(Float.toString(week[0][0]), tap(chart(s, 0), 0, 7, week[0][0]));
        click(s, R.id.rbtn_month);
        await(() -> title(s, 0).equals(date("yyyy年MM月", Calendar.DAY_OF_MONTH, 0)));
        // The total stays the same when the period changes.
        assertEquals("1,126", text(s, R.id.tv_sum_number));
        click(s, R.id.btn_left);
        assertTrue(s.isFinishing());
    }

    @Test
    public void aTappedPointOnALaterPageShowsThatPagesValue() throws Exception {
        SalesStatistics s = open();
        float[][] day = values("day");
        swipeToNextPage(pager(s));
        assertEquals(1, pager(s).getCurScreen());
        int j = 0;
        while (day[1][j] == day[0][j]) j++;
        assertEquals(Float.toString(day[1][j]), tap(chart(s, 1), j, 6, day[1][j]));

        // 换到周却请求失败：仍是日的三页，第三页最后一个点显示它自己的值
        server.stop();
        click(s, R.id.rbtn_weeks);
        awaitToast("请求异常");
        // The server is started again so the swipes and later steps run against a live stub.
        server = StubServer.start();
        swipeToNextPage(pager(s));
        swipeToNextPage(pager(s));
        assertEquals(2, pager(s).getCurScreen());
        // Point 5 is the last of the six points on a day page.
        assertEquals(Float.toString(day[2][5]), tap(chart(s, 2), 5, 6, day[2][5]));
    }

    @Test
    public void aSmallChartAfterALargeOneGetsItsOwnStep() throws Exception {
        SalesStatistics s = open();
        float[][] day = values("day");
        float first = 0, last = 0;
        for (int i = 0; i < 6; i++) {
            first = Math.max(first, day[0][i]);
            last = Math.max(last, day[2][i]);
        }
        // Precondition on the seed: the first page peaks above 100 and the last page stays at or
        // below 100, so the last chart must size its axis from its own maximum.
        assertTrue(first > 100 && last <= 100);
        // 最后一页的纵轴刻度
        final List<Integer> labels = new ArrayList<Integer>();
        LineChartView chart = chart(s, 2);
        // The Canvas subclass records every all-digit text instead of drawing it, collecting the
        // vertical axis labels in draw order; the bitmap only gives the canvas a backing of the
        // chart's size.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.matches("\\d+")) labels.add(Integer.parseInt(text));
            }
        });
        assertTrue(labels.size() > 2 && labels.get(labels.size() - 1) >= last);
        // The labels must run 0, 5, 10 and so on; for example, with a page maximum of 42 the top
        // label must be at least 45.
        for (int i = 0; i < labels.size(); i++) assertEquals(5 * i, (int) labels.get(i));
    }
}
