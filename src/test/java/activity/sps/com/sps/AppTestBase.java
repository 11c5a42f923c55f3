/*
 * Base class for Robolectric tests that run the app against a stub HTTP server, started once per
 * test class. Asynchronous results are awaited by idling the main looper in await and idle.
 * Gesture helpers dispatch MotionEvents to a list, so its row and list views handle taps, drags,
 * swipes and pulls as real input. signIn writes the login state into the SPS preferences before an
 * activity starts; next and deliver move between activities through the shadow intent and result
 * records. The Gallery provider, albumUri and pickNotAFile simulate answers from a photo picker.
 */
package activity.sps.com.sps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import activity.sps.com.sps.activity.login.LoginActivity;
import stubs.server.StubServer;

/** 每个测试类一个新的桩服务器；异步回调在主线程，测试空转主线程等待结果 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so the per-class start and stop hooks and the static helpers share one server.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** 空转主线程直到条件成立，最多 10 秒 */
    public static void await(Callable<Boolean> condition) {
        // The deadline is wall-clock time; the looper is idled between checks because callbacks
        // are delivered on the main thread.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            // AssertionError is rethrown unchanged, so the timeout failure keeps its message;
            // other exceptions from the condition are wrapped.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 直接向桩服务器发表单 POST，返回回复的 JSON */
    public static JSONObject post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // keyValues alternates key and value, and only the values are URL-encoded. An odd count
        // throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // setDoOutput makes HttpURLConnection send a POST with the form body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, and the loop stops on any count that is
            // not positive.
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        return JSON.parseObject(bytes.toString("UTF-8"));
    }

    /**
     * 登录检查之后的状态：取桩服务器登录回复里的 uid 和第 n 个公众号，
     * 像 LoginActivity 和 SetPublicAccount.goToMain 那样写入 SPS
     */
    public static SharedPreferences signIn(int n) throws Exception {
        // Uses the stub server's login reply, so n must be a valid index into its wxList array.
        JSONObject data = post("/Api/Users/authLogin/", "account", "13800000000", "password", "123456", "system", "android").getJSONObject("data");
        JSONObject wx = data.getJSONArray("wxList").getJSONObject(n);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SPS", Context.MODE_PRIVATE);
        // commit writes synchronously, so the preferences are in place before the next activity
        // reads them.
        prefs.edit().putString("isFrist", "false").putString("username", "13800000000").putString("password", "123456")
                .putString("hurl", data.getJSONObject("accountInfo").getString("hurl"))
                .putString("email", data.getJSONObject("accountInfo").getString("email"))
                .putString("mp", data.getJSONObject("accountInfo").getString("mp"))
                .putString("uid", data.getString("uid")).putString("ticket", LoginActivity.MD5("13800000000123456!%@#("))
                .putString("cid", wx.getString("cid")).putString("token", wx.getString("token"))
                .putInt("isHaveStore", Integer.parseInt(wx.getString("isHaveStore"))).commit();
        return prefs;
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume, so the returned activity is
        // already showing.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** 启动 from 刚刚请求打开的页面 */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the record, so each started page can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or a different class was; the check compares the
        // component's class name.
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** 服务器发给页面的验证码（没有短信：页面把回复里的 code 存在自己的 code 字段，自己比对） */
    public static String sentCode(Activity a) throws Exception {
        // getDeclaredField looks only at the activity's own class, so the code field must be
        // declared there, not in a superclass.
        java.lang.reflect.Field f = a.getClass().getDeclaredField("code");
        f.setAccessible(true);
        return (String) f.get(a);
    }

    public static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs whatever comes due; 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** 列表里的数据行数（不算头和脚） */
    public static int rows(ListView lv) {
        // getAdapter returns the list's wrapping adapter, whose count includes header and footer
        // rows: a count of 12 with one header and one footer gives 10.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** 滚到第 i 个数据行并返回它 */
    public static ViewGroup row(ListView lv, int i) {
        // Data index i becomes list position i + header count. After setSelection and a layout
        // pass, the child index is that position minus the first visible position; with one
        // header, i = 3 and first visible 4 give child 0.
        int p = i + lv.getHeaderViewsCount();
        lv.setSelection(p);
        idle(0);
        return (ViewGroup) lv.getChildAt(p - lv.getFirstVisiblePosition());
    }

    /** 手指点一下第 i 个数据行 */
    public static void tapRow(ListView lv, int i) {
        ViewGroup row = row(lv, i);
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart and with no move, so no drag starts and the
        // row sees a tap.
        touch(lv, MotionEvent.ACTION_DOWN, 200, row.getTop() + 10, t);
        touch(lv, MotionEvent.ACTION_UP, 200, row.getTop() + 10, t + 50);
        idle(0);
    }

    /** 左滑第 i 个数据行，点露出的按钮 */
    public static void swipeAndTap(ListView lv, int i, int button) {
        ViewGroup row = row(lv, i);
        // Vertical center of the row in list coordinates.
        float y = row.getTop() + row.getHeight() / 2;
        // Moves 250 px to the left at a constant height.
        drag(lv, 300, y, 50, y);
        // The row's second child must have moved left of the row's edge, which shows the drag
        // opened the row.
        assertTrue(row.getChildAt(1).getLeft() < 0);
        row.findViewById(button).performClick();
    }

    public static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** 手指在 v 上从 (x0,y0) 划到 (x1,y1) */
    public static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x0, y0, t);
        // Ten evenly spaced moves 20 ms apart, so a drag from 300 to 50 goes in 25 px steps; the
        // final up comes at 220 ms.
        for (int k = 1; k <= 10; k++) touch(v, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * k / 10, y0 + (y1 - y0) * k / 10, t + k * 20);
        touch(v, MotionEvent.ACTION_UP, x1, y1, t + 220);
        // Idling 1 s lets settle and spring-back animations posted for later frames run.
        idle(1000);
    }

    /** 回到列表顶部往下拉，松手后等过下拉刷新的两秒 */
    public static void pullToRefresh(ListView lv) {
        lv.setSelection(0);
        idle(0);
        // Drags 400 px straight down, starting 5 px below the list's top edge.
        drag(lv, 100, 5, 100, 405);
        idle(2000);
    }

    public static void touch(View v, int action, float x, float y, long t) {
        // downTime equals eventTime for every event, and metaState is 0.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** 把 child 的结果交回打开它的 from */
    public static void deliver(Activity from, Activity child) {
        // Passes the child's own intent as the request, along with its result code and result
        // data.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** 最近弹出的分享面板：点七个平台里的第 position 个，面板收起；返回这个面板 */
    public static PopupWindow shareTo(int position) {
        PopupWindow share = shadowOf(app()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        GridView grid = (GridView) share.getContentView().findViewById(R.id.gridView);
        assertEquals(7, grid.getAdapter().getCount());
        // Clicks by position with a null view; the position is also passed as the id.
        grid.performItemClick(null, position, position);
        // The item click must have dismissed the panel.
        assertFalse(share.isShowing());
        return share;
    }

    /** 相机或相册里的一张照片：w×h、一种颜色的 JPEG，写到 f */
    public static void photo(File f, int w, int h, int color) throws IOException {
        // A one-color ARGB_8888 bitmap saved as a quality-90 JPEG; the parent directories are
        // created first.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** 相册应用交回的地址：app 用它查 MediaStore 的 DATA 列，得到文件 f */
    public static Uri albumUri(File f) {
        // Registers Gallery for the authority media. The returned URI's path equals f's path,
        // which Gallery returns as the DATA column.
        Robolectric.setupContentProvider(Gallery.class, "media");
        return Uri.parse("content://media" + f.getPath());
    }

    /** 系统收回页面再重建它（如相机开着时内存不够）：存下状态，用它建一个新的同类页面 */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreated(T a) {
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(a, saved);
        return (T) Robolectric.buildActivity(a.getClass(), a.getIntent()).setup(saved).get();
    }

    /** 相册交回一个查不到文件的地址（它的提供者不在） */
    public static void pickNotAFile(Activity a) {
        // Takes the next entry out of the started-activity record before the for-result request is
        // read.
        shadowOf(a).getNextStartedActivity();
        // Answers RESULT_OK with a URI under an authority for which no provider is registered.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://docs/image/1")));
    }

    /** 相册：content://media/<路径> 的 DATA 列是 /<路径> */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns one row with the URI's path in the DATA column, whatever projection, selection
         * or sort order is asked for.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {uri.getPath()});
            return c;
        }
        public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are not supported: insert returns null, and delete and update report 0 rows.
         */
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
