/*
 * Exercises the promote tab against a stub server: totals on the tab, the paged list of pages,
 * preview, sharing, deletion, per-page settings and statistics charts. Expected values are fetched
 * straight from the server with post() and compared with what the screens show, so the checks
 * follow whatever the seed data holds. promoteTab and weixiu walk the user's route from sign-in
 * through the main tab host into the list. The small helpers read rows and the load-more footer
 * from that list. Some tests stop the server and start a new one to force request failures,
 * reassigning the shared server field before continuing.
 */
package activity.sps.com.sps.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.util.AbFileUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.db.chart.model.LineSet;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.activity.hometabs.HomeActivity;
import activity.sps.com.sps.activity.setting.SettingActivity;
import activity.sps.com.sps.activity.shop.ShopActivity;
import activity.sps.com.sps.activity.weixiu.PromoteActivity;
import activity.sps.com.sps.activity.weixiu.TemplatePreviewActivity;
import activity.sps.com.sps.activity.weixiu.WeixiuActivity;
import activity.sps.com.sps.activity.weixiu.WxSetting;
import activity.sps.com.sps.activity.weixiu.WxStatisActivity;
import activity.sps.com.sps.view.xlv.XListView;
import stubs.server.StubServer;

/** 推广标签：浏览转发总数；微秀列表、预览、分享、删除、设置、统计（种子店铺 13 个微秀） */
public class PromoteTest extends AppTestBase {

    /**
     * Base path of every operation; callers append the operation name, such as OperatePageList.
     */
    static final String SITE = "/show/site.php?act=module&name=izc_lightbox&client=app&do=";

    /**
     * Signs in as seed account 0, opens the main screen, switches to the second radio button and
     * returns the tab activity registered under the tag promote.
     */
    static PromoteActivity promoteTab() throws Exception {
        signIn(0);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.radio_button2);
        return (PromoteActivity) main.getLocalActivityManager().getActivity("promote");
    }

    @Test
    public void theBottomBarSwitchesTabs() throws Exception {
        signIn(0);
        MainActivity main = start(MainActivity.class, null);
        // Three parallel arrays: for index i, the radio to click, the tab tag it must select and
        // the activity class hosted under that tag.
        int[] radios = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3, R.id.radio_button0};
        String[] tags = {"shop", "promote", "more", "home"};
        Class<?>[] screens = {ShopActivity.class, PromoteActivity.class, SettingActivity.class, HomeActivity.class};
        for (int i = 0; i < 4; i++) {
            click(main, radios[i]);
            assertEquals(tags[i], main.getTabHost().getCurrentTabTag());
            Activity tab = main.getLocalActivityManager().getActivity(tags[i]);
            assertTrue(screens[i].isInstance(tab));
            // isShown also requires the tab's window to be attached and visible, not just created.
            assertTrue(tab.getWindow().getDecorView().isShown());
        }
    }

    @Test
    public void promoteShowsTheTotalsAndOpensTheList() throws Exception {
        PromoteActivity promote = promoteTab();
        // Sends the totals request directly, so the displayed numbers can be compared with the
        // server's hits and shares.
        JSONObject d = post(SITE + "OperateTotal", "page", "1", "psize", "10", "token", "tok2001").getJSONObject("data");
        ListView lv = (ListView) promote.findViewById(R.id.xListView);
        // Waits until the list has more than one child before reading the first row after its
        // headers.
        await(() -> lv.getChildCount() > 1);
        View row = lv.getChildAt(lv.getHeaderViewsCount());
        assertEquals(d.getString("hits"), ((TextView) row.findViewById(R.id.tv_lockNumber)).getText().toString());
        assertEquals(d.getString("shares"), ((TextView) row.findViewById(R.id.tv_zhuanNumber)).getText().toString());
        // Clicking the totals row opens the page list.
        lv.performItemClick(row, lv.getHeaderViewsCount(), 0);
        WeixiuActivity wx = next(promote, WeixiuActivity.class);
        assertEquals("微秀", text(wx, R.id.tv_title));
    }

    @Test
    public void noPagesShowTheEmptyListAndAnUnknownTokenNoTotals() throws Exception {
        // Seed account 1 owns no pages, so the list screen shows its empty-data view and hides the
        // list.
        signIn(1);
        WeixiuActivity empty = start(WeixiuActivity.class, null);
        await(() -> empty.findViewById(R.id.tv_data_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(empty).getVisibility());
        // commit writes synchronously, so the next activity reads the unknown token and its totals
        // request ends in the 数据异常 toast.
        app().getSharedPreferences("SPS", 0).edit().putString("token", "gone").commit();
        start(PromoteActivity.class, null);
        awaitToast("数据异常");
    }

    static WeixiuActivity weixiu() throws Exception {
        PromoteActivity promote = promoteTab();
        ListView lv = (ListView) promote.findViewById(R.id.xListView);
        await(() -> lv.getChildCount() > 1);
        // Clicks the row at position 1, then waits until the opened list has at least one page
        // row.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        WeixiuActivity wx = next(promote, WeixiuActivity.class);
        await(() -> rows(wx) > 0);
        return wx;
    }

    static XListView list(Activity wx) {
        return (XListView) wx.findViewById(R.id.xlistv);
    }

    /** 列表底部“加载更多”的视图 */
    static View footer(Activity wx) {
        XListView lv = list(wx);
        // Builds a fresh view for the adapter's last position, which is the load-more footer;
        // tests trigger its click listener.
        return lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
    }

    static int rows(Activity wx) {
        // Counts page rows on the list found by list(), through the row-counting helper.
        return rows(list(wx));
    }

    /** 第 i 个微秀的行 */
    static ViewGroup row(Activity wx, int i) {
        return row(list(wx), i);
    }

    static JSONObject pageList(int page) throws Exception {
        // Queries one page of ten for token tok2001 directly from the server, matching what the
        // list requests.
        return post(SITE + "OperatePageList", "page", "" + page, "psize", "10", "token", "tok2001").getJSONObject("data");
    }

    @Test
    public void theListShowsTenPagesAtATimeRefreshesAndLoadsMore() throws Exception {
        WeixiuActivity wx = weixiu();
        // The first load shows ten rows, and each column of the first row matches item 0 of page
        // 1.
        assertEquals(10, rows(wx));
        JSONObject first = pageList(1).getJSONArray("list").getJSONObject(0);
        ViewGroup row = row(wx, 0);
        assertEquals(first.getString("title"), rowText(row, R.id.tv_name));
        assertEquals(first.getString("hits"), rowText(row, R.id.tv_lock));
        assertEquals(first.getString("shares"), rowText(row, R.id.tv_share));
        assertEquals(first.getString("start_time"), rowText(row, R.id.tv_date));

        XListView lv = list(wx);
        View footer = footer(wx);
        // The first load-more fetches page 2; with 13 seed pages, that adds 3 rows.
        assertTrue(footer.performClick());
        idle(1000);
        await(() -> rows(wx) == 13);
        // This click is still handled, but after it runs the footer no longer takes clicks, as the
        // false result on the next click shows.
        assertTrue(footer.performClick());
        idle(1000);
        assertFalse(footer.performClick());

        // Refresh drops the loaded pages and returns to the first ten rows.
        pullToRefresh(lv);
        await(() -> rows(wx) == 10);
        // 加载更多失败，再加载的还是第二页
        server.stop();
        assertTrue(footer.performClick());
        idle(1000);
        awaitToast("请求异常");
        server = StubServer.start();
        assertTrue(footer.performClick());
        idle(1000);
        await(() -> rows(wx) == 13);
    }

    @Test
    public void aRowOpensItsPreviewAndSharesItsPage() throws Exception {
        WeixiuActivity wx = weixiu();
        // Item 1 of page 1 is the second row in the list, used for both the preview and the
        // sharing checks.
        JSONObject second = pageList(1).getJSONArray("list").getJSONObject(1);
        tapRow(list(wx), 1);
        TemplatePreviewActivity preview = next(wx, TemplatePreviewActivity.class);
        // The preview's web view must load the page's link, and the screen's title shows the page
        // title.
        assertEquals(second.getString("link"), shadowOf((WebView) preview.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(second.getString("title"), text(preview, R.id.title));

        // 朋友圈要手机上有微信：没有，分享失败；QQ 成功
        row(wx, 1).findViewById(R.id.ib_share).performClick();
        // Platform 1 needs a client that is not installed, so sharing fails, but the popup still
        // holds the page's data.
        PopupWindow share = shareTo(1);
        awaitToast("分享失败");
        // Each pair is a private field of the share popup and the JSON key it must equal: link to
        // link, title to title, imageUrl to reply_thumb.
        for (String[] f : new String[][]{{"link", "link"}, {"title", "title"}, {"imageUrl", "reply_thumb"}}) {
            Field field = share.getClass().getDeclaredField(f[0]);
            field.setAccessible(true);
            assertEquals(second.getString(f[1]), field.get(share));
        }
        row(wx, 1).findViewById(R.id.ib_share).performClick();
        // Platform 2 needs no client and reports success.
        shareTo(2);
        awaitToast("分享成功");
    }

    @Test
    public void deletingARowRemovesThePage() throws Exception {
        WeixiuActivity wx = weixiu();
        // The id is read before deletion, so the later page list can be checked for its absence.
        String id = pageList(1).getJSONArray("list").getJSONObject(0).getString("id");
        String title = rowText(row(wx, 0), R.id.tv_name);
        // Swipes row 0 open and taps its delete action.
        swipeAndTap(list(wx), 0, R.id.ll_delete);
        awaitToast("删除成功");
        assertEquals(9, rows(wx));
        assertFalse(title.equals(rowText(row(wx, 0), R.id.tv_name)));
        // The id is searched wrapped in quotes, so it cannot match inside a longer value.
        assertFalse(pageList(1).toString().contains("\"" + id + "\""));

        // 已在别处删掉的页面：删除失败，行留着
        String other = pageList(1).getJSONArray("list").getJSONObject(0).getString("id");
        post(SITE + "OperateDelete", "id", other);
        swipeAndTap(list(wx), 0, R.id.ll_delete);
        awaitToast("删除失败");
        assertEquals(9, rows(wx));
    }

    static JSONObject info(String id) throws Exception {
        // Reads one page's stored settings from the info object inside the response data.
        return post(SITE + "OperateInfo", "id", id).getJSONObject("data").getJSONObject("info");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void settingsLoadCheckAndSaveThePageWithANewIcon() throws Exception {
        WeixiuActivity wx = weixiu();
        JSONObject rows = pageList(1);
        String id = rows.getJSONArray("list").getJSONObject(0).getString("id");
        JSONObject before = info(id);
        // A keyword already used by the second page, so saving it on the first page must conflict.
        String taken = info(rows.getJSONArray("list").getJSONObject(1).getString("id")).getString("keyword");
        // 先加载到最后一页
        View footer = footer(wx);
        footer.performClick();
        idle(1000);
        await(() -> rows(wx) == 13);
        footer.performClick();
        idle(1000);
        swipeAndTap(list(wx), 0, R.id.ll_setting);
        // The settings screen is started for a result with request code 101. It is built from that
        // intent so that its result can be fed back to the list later.
        ShadowActivity.IntentForResult open = shadowOf(wx).getNextStartedActivityForResult();
        assertEquals(101, open.requestCode);
        WxSetting set = Robolectric.buildActivity(WxSetting.class, open.intent).setup().get();
        await(() -> text(set, R.id.et_wx_name).equals(before.getString("title")));
        assertEquals(before.getString("reply_title"), text(set, R.id.et_tw_title));
        assertEquals(before.getString("keyword"), text(set, R.id.et_keyword));
        assertEquals(before.getString("reply_description"), text(set, R.id.et_eply_description));
        // The icon background becomes a bitmap drawable once the stored thumbnail has loaded.
        await(() -> set.findViewById(R.id.rl_wx_icon).getBackground() instanceof BitmapDrawable);

        // 过长的名称由页面拦下；简介过长、关键词被占用由服务器回绝
        type(set, R.id.et_wx_name, new String(new char[51]).replace('\0', '花'));
        click(set, R.id.btn_right);
        assertEquals("微秀名称长度大于50", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_wx_name, "秋日花展");
        // 37 characters exceed the 36 limit. This check and the keyword conflict come back from
        // the server, so their toasts are awaited.
        type(set, R.id.et_eply_description, new String(new char[37]).replace('\0', '秋'));
        click(set, R.id.btn_right);
        awaitToast("图文简介长度大于36");
        type(set, R.id.et_eply_description, "满城桂花香");
        type(set, R.id.et_keyword, taken);
        click(set, R.id.btn_right);
        awaitToast("关键词冲突");
        type(set, R.id.et_keyword, "花展");

        // 相册给的地址查不到文件：提示，不去裁剪
        click(set, R.id.rl_wx_icon);
        // The icon opens a popup window rather than a dialog, so the choice button is found in the
        // latest popup's content view.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_album).performClick();
        pickNotAFile(set);
        assertEquals("未在存储卡中找到这个文件", ShadowToast.getTextOfLatestToast());

        // 新图标：拍照，写进图片目录，裁剪后做图标背景
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(set, R.id.rl_wx_icon);
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_cam).performClick();
        Intent camera = shadowOf(set).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The camera output file must sit directly in the image download directory.
        assertEquals(AbFileUtil.getImageDownloadDir(set), shot.getParent());
        photo(shot, 90, 60, 0xFF3366CC);
        shadowOf(set).receiveResult(camera, Activity.RESULT_OK, null);
        CropImageActivity crop = next(set, CropImageActivity.class);
        // The crop screen is asked for a mask, with isMask set to 1.
        assertEquals(1, crop.getIntent().getIntExtra("isMask", 0));
        click(crop, R.id.okBtn);
        deliver(set, crop);
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("PATH"));
        // sameAs compares pixels, so the icon background must be exactly the cropped file.
        assertTrue(cropped.sameAs(((BitmapDrawable) set.findViewById(R.id.rl_wx_icon).getBackground()).getBitmap()));

        click(set, R.id.btn_right);
        awaitToast("修改成功");
        assertTrue(set.isFinishing());
        JSONObject after = info(id);
        assertEquals("秋日花展", after.getString("title"));
        assertEquals("满城桂花香", after.getString("reply_description"));
        assertEquals("花展", after.getString("keyword"));
        // The thumbnail differs from before, so saving changed the stored icon as well as the text
        // fields.
        assertFalse(before.getString("reply_thumb").equals(after.getString("reply_thumb")));

        // 回到列表，重新取第一页，又能加载更多
        shadowOf(wx).receiveResult(open.intent, shadowOf(set).getResultCode(), null);
        await(() -> rows(wx) == 10 && "秋日花展".equals(rowText(row(wx, 0), R.id.tv_name)));
        // The footer view obtained before the settings round still loads more, so the reload also
        // reset paging past the last page.
        assertTrue(footer.performClick());
        idle(1000);
        await(() -> rows(wx) == 13);
    }

    /** 统计页第 p 页（日、周、月）的折线图 */
    static LineChartView chart(Activity a, int p) {
        // Pages sit side by side, with page p at left p times the pager width; for width w, page 2
        // is at 2w. The child with that left edge holds page p's chart, and null comes back while
        // that page is not attached.
        ViewPager vp = (ViewPager) a.findViewById(R.id.viewpager);
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == p * vp.getWidth()) return (LineChartView) vp.getChildAt(i).findViewById(R.id.linechart);
        }
        return null;
    }

    /** 图上的各条线：标签和数值（日图的标签随来路是 1..4 或 6:00..24:00，比较时不看） */
    @SuppressWarnings("unchecked")
    static String lines(LineChartView chart) throws Exception {
        // The chart's private data field holds its line sets. Each set becomes its labels joined
        // by commas, an equals sign, then its values as ints each followed by a space. Sets run on
        // one after another, so labels a,b with values 3.0 and 4.0 give a,b=3 4.
        Field f = ChartView.class.getDeclaredField("data");
        f.setAccessible(true);
        StringBuilder b = new StringBuilder();
        for (LineSet set : (List<LineSet>) f.get(chart)) {
            b.append(String.join(",", set.getLabels())).append('=');
            for (float v : set.getValues()) b.append((int) v).append(' ');
        }
        return b.toString().trim();
    }

    static String expected(JSONObject d, String op, int page) {
        // Index 0, 1 and 2 are the day, week and month pages, each with its label row and its JSON
        // list key.
        String[] labels = {"6:00,12:00,18:00,24:00", "周一,周二,周三,周四,周五,周六,周日", "1,2,3,4"};
        String[] lists = {"daylist", "weeklist", "moonlist"};
        StringBuilder b = new StringBuilder();
        // OperateAdd returns an object per period with hit and share arrays, giving two lines. The
        // other operations return a single array, marked by the null key.
        for (String k : op.equals("OperateAdd") ? new String[]{"hit", "share"} : new String[]{null}) {
            JSONArray a = k == null ? d.getJSONArray(lists[page]) : d.getJSONObject(lists[page]).getJSONArray(k);
            // For OperateBrowse on page 1 with weeklist [3, 5], this builds 周一,周二,周三,周四,周五,周六,周日=3
            // 5, the same shape lines() produces.
            b.append(labels[page]).append('=');
            for (int i = 0; i < a.size(); i++) b.append(a.getIntValue(i)).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void statisticsShowBrowseForwardAndNewByDayWeekMonth() throws Exception {
        WeixiuActivity wx = weixiu();
        // Page 2 is loaded so that the last row, the earliest page, is on screen.
        footer(wx).performClick();
        idle(1000);
        await(() -> rows(wx) > 10);
        JSONArray second = pageList(2).getJSONArray("list");
        String id = second.getJSONObject(second.size() - 1).getString("id"); // 最早的微秀，统计最多
        // Opens statistics from the last row's statistics action.
        row(wx, rows(wx) - 1).findViewById(R.id.ll_tj).performClick();
        WxStatisActivity st = next(wx, WxStatisActivity.class);
        assertEquals("微秀统计", text(st, R.id.tv_title));
        ViewPager vp = (ViewPager) st.findViewById(R.id.viewpager);
        LinearLayout index = (LinearLayout) st.findViewById(R.id.vp_index);
        // Colour of the active page indicator, compared below to tell which of the three index
        // labels is on.
        int on = st.getResources().getColor(R.color.shop_static_txt);
        // ops and tabs are parallel: tab t requests operation t.
        String[] ops = {"OperateBrowse", "OperateForward", "OperateAdd"};
        int[] tabs = {R.id.btn1, R.id.btn2, R.id.btn3};
        // 日图先载完；新增加的请求失败后翻页：页面不崩
        await(() -> chart(st, 0) != null && !lines(chart(st, 0)).isEmpty());
        // The drag after this failed chart request must still land on page 1.
        server.stop();
        click(st, R.id.btn3);
        awaitToast("请求异常");
        server = StubServer.start();
        drag(vp, vp.getWidth() - 20, vp.getHeight() / 2f, 20, vp.getHeight() / 2f);
        assertEquals(1, vp.getCurrentItem());
        // Each tab click must bring the pager back to page 0, since the first drag below is
        // expected to land on page 1.
        for (int t = 0; t < 3; t++) {
            click(st, tabs[t]);
            JSONObject d = post(SITE + ops[t], "id", id).getJSONObject("data");
            // The regex strips each label run and its equals sign, so only the day chart's values
            // are compared.
            String first = expected(d, ops[t], 0).replaceAll("[^ =]*=", "");
            await(() -> chart(st, 0) != null && first.equals(lines(chart(st, 0)).replaceAll("[^ =]*=", "")));
            for (int p = 1; p < 3; p++) {
                float y = vp.getHeight() / 2f;
                drag(vp, vp.getWidth() - 20, y, 20, y);
                assertEquals(p, vp.getCurrentItem());
                // Week and month charts are compared in full, labels included.
                assertEquals(expected(d, ops[t], p), lines(chart(st, p)));
                // Only index label p has the active colour.
                for (int k = 0; k < 3; k++) assertEquals(k == p, ((TextView) index.getChildAt(k)).getCurrentTextColor() == on);
                // The ll_type row beside the chart shows only on the third tab, the one that draws
                // two lines.
                assertEquals(t == 2 ? View.VISIBLE : View.GONE, ((View) chart(st, p).getParent()).findViewById(R.id.ll_type).getVisibility());
            }
        }
    }
}
