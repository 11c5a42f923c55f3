/*
 * Drives the picture editor through simulated touches, long clicks, seek bars and activity results
 * with no server behind it. It checks view positions, text spans, gravity and the bitmaps placed
 * into added pictures. The touch and tap helpers feed raw MotionEvents so that the editor's own
 * drag and click handling runs. assertCroppedInto finishes each photo path by confirming the crop
 * screen and comparing its saved output with the picture's drawable. A second test opens demo
 * screens directly by intent and checks a drawn chart colour, a row click that changes the list,
 * the share chooser's text and that a colour screen shows.
 */
package activity.sps.com.sps.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.activity.edit.EditActivity;
import activity.sps.com.sps.activity.edit.FontActivity;
import activity.sps.com.sps.activity.weixiu.ColorActivity;
import activity.sps.com.sps.activity.weixiu.ShareActivity;
import activity.sps.com.sps.activity.weixiu.StatisActivity;
import activity.sps.com.sps.view.LineView;

/** 图文编辑（没有服务器）：拖动、文字大小框、文字样式、添加图片 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest extends AppTestBase {

    /**
     * Uses the current uptime as the event time, so successive calls carry non-decreasing
     * timestamps.
     */
    static void touch(View v, int action, float x, float y) {
        touch(v, action, x, y, SystemClock.uptimeMillis());
    }

    /** 按下抬起不动：算作点击 */
    static void tap(View v) {
        // Down and up at the same point (5, 5) with no move between them, so the view's drag logic
        // sees zero distance. Idling the main looper then runs any click work the view posts.
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_UP, 5, 5);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theEditorMovesAndStylesTheTextAndFillsAnAddedPicture() throws Exception {
        // Started with a null intent; the title check confirms the editor screen came up.
        EditActivity edit = start(EditActivity.class, null);
        assertEquals("图片编辑", text(edit, R.id.title));
        TextView txt = (TextView) edit.findViewById(R.id.show_txt);

        // 拖动文字：在屏幕里跟着手指走
        int left = txt.getLeft(), top = txt.getTop();
        // Drags from (5, 5) to (35, 45) in view coordinates, a delta of 30 across and 40 down,
        // which the assertions expect as the change in left and top.
        touch(txt, MotionEvent.ACTION_DOWN, 5, 5);
        touch(txt, MotionEvent.ACTION_MOVE, 35, 45);
        touch(txt, MotionEvent.ACTION_UP, 35, 45);
        assertEquals(left + 30, txt.getLeft());
        assertEquals(top + 40, txt.getTop());

        // 按钮也能拖；拖出屏幕时停在边上
        View btn = edit.findViewById(R.id.btn);
        touch(btn, MotionEvent.ACTION_DOWN, 5, 5);
        // A move far past the top-left edge must be clamped, so left and top both end at 0 rather
        // than going negative.
        touch(btn, MotionEvent.ACTION_MOVE, -2000, -2000);
        touch(btn, MotionEvent.ACTION_UP, -2000, -2000);
        assertEquals(0, btn.getLeft());
        assertEquals(0, btn.getTop());

        // 长按文字出现控制按钮，再点出宽高滑块
        assertTrue(txt.performLongClick());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.top_btn_lay).getVisibility());
        click(edit, R.id.con_btn);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.con_lay).getVisibility());
        ((SeekBar) edit.findViewById(R.id.seek_controlsW)).setProgress(30);
        ((SeekBar) edit.findViewById(R.id.seek_controlsH)).setProgress(12);
        // setProgress fires the seek-bar listeners synchronously, so the limits can be read
        // straight away. Progress 30 gives a maximum width of 210, and progress 12 gives a maximum
        // height of 120.
        assertEquals(210, txt.getMaxWidth());
        assertEquals(120, txt.getMaxHeight());

        // 点文字进文字编辑：选前四个字，居中、选色、定大小，确定后带回
        tap(txt);
        // Peeked rather than consumed. The intent is kept so that receiveResult can later match
        // the result to this request.
        Intent font = shadowOf(edit).peekNextStartedActivity();
        FontActivity f = next(edit, FontActivity.class);
        EditText et = (EditText) f.findViewById(R.id.show_txt);
        // The font screen must arrive pre-filled with the editor's current text.
        assertEquals(txt.getText().toString(), et.getText().toString());
        // Characters 0 to 4 are selected before styling; the span assertions later look at exactly
        // this range.
        Selection.setSelection(et.getText(), 0, 4);
        click(f, R.id.set_center);
        click(f, R.id.color_sel);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The colour wheel is taken as the first child of the dialog's content frame.
        View wheel = picker.getWindow().getDecorView().findViewById(android.R.id.content);
        View ring = ((android.view.ViewGroup) wheel).getChildAt(0);
        // Idling lets the dialog lay out, so the ring has a real width for the touch coordinates
        // below.
        ShadowLooper.idleMainLooper();
        int size = ring.getWidth();
        touch(ring, MotionEvent.ACTION_DOWN, size - 10, size / 2f);  // 色环最右边：红
        touch(ring, MotionEvent.ACTION_UP, size / 2f, size / 2f);     // 点中心确认
        // Releasing on the centre must both confirm the colour and dismiss the picker.
        assertTrue(!picker.isShowing());
        // The range is selected again before the size step, so the size span covers the same four
        // characters as the colour span.
        Selection.setSelection(et.getText(), 0, 4);
        click(f, R.id.bit_an);
        ((SeekBar) f.findViewById(R.id.seek)).setProgress(30);
        click(f, R.id.btn_right);
        assertTrue(f.isFinishing());
        // Only the result code is passed, with null data, yet the span checks below still expect
        // the styled text in the editor.
        shadowOf(edit).receiveResult(font, shadowOf(f).getResultCode(), null);
        Spanned styled = (Spanned) txt.getText();
        ForegroundColorSpan[] colors = styled.getSpans(0, 4, ForegroundColorSpan.class);
        // The colour span must start at 0 and end at 4 exactly, and the size span over that range
        // carries the 30 set on the seek bar.
        assertEquals(0xFFFF0000, colors[0].getForegroundColor());
        assertEquals(30, styled.getSpans(0, 4, AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(0, styled.getSpanStart(colors[0]));
        assertEquals(4, styled.getSpanEnd(colors[0]));
        // Masking with CENTER tolerates extra gravity bits; the second round below checks for
        // exact equality.
        assertEquals(Gravity.CENTER, txt.getGravity() & Gravity.CENTER);

        // 再进文字编辑：打字后定大小，打的字留着；不点对齐，确定后仍居中
        tap(txt);
        font = shadowOf(edit).peekNextStartedActivity();
        f = next(edit, FontActivity.class);
        et = (EditText) f.findViewById(R.id.show_txt);
        // Text typed in the second round; resizing characters 0 to 4 must not drop the appended
        // character.
        et.append("新");
        Selection.setSelection(et.getText(), 0, 4);
        click(f, R.id.bit_an);
        ((SeekBar) f.findViewById(R.id.seek)).setProgress(20);
        click(f, R.id.btn_right);
        shadowOf(edit).receiveResult(font, shadowOf(f).getResultCode(), null);
        assertTrue(txt.getText().toString().endsWith("新"));
        assertEquals(Gravity.CENTER, txt.getGravity());

        // 没有带来文字时打开文字编辑，确定后文字也带回
        FontActivity lone = start(FontActivity.class, null);
        type(lone, R.id.show_txt, "单独");
        click(lone, R.id.btn_right);
        shadowOf(edit).receiveResult(font, 0x200, null);
        assertEquals("单独", txt.getText().toString());

        // 菜单“添加图片”加一张可拖的图，点它拍照、裁剪后填进去
        shadowOf(edit).clickMenuItem(1);
        RelativeLayout area = (RelativeLayout) edit.findViewById(R.id.outsideLayout);
        ImageView img = (ImageView) area.getChildAt(area.getChildCount() - 1);
        // Idles so the added view is laid out before it is tapped.
        ShadowLooper.idleMainLooper();
        tap(img);
        // Storage is set to mounted before the camera option is chosen. The camera intent's
        // EXTRA_OUTPUT then names the file the test writes.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_cam).performClick();
        // Consuming the camera intent leaves the crop screen's start as the next pending one for
        // assertCroppedInto.
        Intent camera = shadowOf(edit).getNextStartedActivity();
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // An 80 by 80 single-colour image is written at the requested output path before RESULT_OK
        // is delivered.
        photo(shot, 80, 80, 0xFF33AA55);
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        assertCroppedInto(edit, img);

        // 相册给的地址查不到文件：提示，不去裁剪
        tap(img);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
        pickNotAFile(edit);
        assertEquals("未在存储卡中找到这个文件", ShadowToast.getTextOfLatestToast());

        // 再点它从相册选一张
        tap(img);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_album).performClick();
        Intent album = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // This picture is 60 by 90 and sits in the app's cache directory; albumUri turns it into
        // the data URI of the album result.
        File picked = new File(app().getCacheDir(), "album.jpg");
        photo(picked, 60, 90, 0xFF3355AA);
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(albumUri(picked)));
        assertCroppedInto(edit, img);

        // Menu item 2 is checked only for its toast.
        shadowOf(edit).clickMenuItem(2);
        assertEquals("添加一页", ShadowToast.getTextOfLatestToast());
    }

    /** 裁剪页确定后，裁出的图填进编辑页的图片 */
    static void assertCroppedInto(EditActivity edit, ImageView img) {
        // Takes the crop screen from the editor's pending start, confirms it with okBtn and
        // delivers its result back to the editor.
        CropImageActivity crop = next(edit, CropImageActivity.class);
        click(crop, R.id.okBtn);
        deliver(edit, crop);
        // The crop result carries the saved file path under PATH. sameAs compares pixels, so the
        // picture must show exactly the cropped bitmap.
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("PATH"));
        assertTrue(cropped.sameAs(((BitmapDrawable) img.getDrawable()).getBitmap()));
    }

    /** 没有入口的演示页：用意图打开时能显示 */
    @Test
    public void demoScreensStartWhenStartedByIntent() {
        // Opened directly with a null intent.
        StatisActivity statis = start(StatisActivity.class, null);
        ListView lv = (ListView) statis.findViewById(R.id.xlv);
        // 每行画出它的折线（蓝色）
        LineView line = (LineView) lv.getChildAt(1).findViewById(R.id.line_view);
        Bitmap drawn = Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(drawn));
        int[] px = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(px, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        assertTrue(Arrays.stream(px).anyMatch(c -> c == 0xFF1E88E5));
        // Clicks the last visible child and idles one second so any delayed list update runs.
        // After that, the adapter must hold exactly 2 items once headers and footers are
        // subtracted.
        lv.getChildAt(lv.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(2, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        ShareActivity share = start(ShareActivity.class, null);
        click(share, R.id.share);
        // The share button starts a chooser. The actual send intent is its EXTRA_INTENT, whose
        // text must start with the fixed promotional phrase.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("下载单品通天天有惊喜!"));
        assertTrue(start(ColorActivity.class, null).getWindow().getDecorView().isShown());
    }
}
