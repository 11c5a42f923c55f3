/*
 * Walks the add-product photo screen from the shop tab. Next is refused with no photos, and an
 * album path that is not a file is rejected. A camera result still reaches cropping after the
 * screen is recreated. Photos fill up to five, a photo is replaced by tapping it and removed with
 * its delete button, and the five end up in the application's photo list on the describe step.
 */
package activity.sps.com.sps.addproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.activity.shop.AddCommodityActivity;
import activity.sps.com.sps.activity.shop.DescribeActivity;
import activity.sps.com.sps.data.MyApplication;

public class AddPhotosTest extends AddProductBase {

    @Test
    public void shopAddIconOpensPhotosToAddReplaceAndDeleteUpToFive() throws Exception {
        signIn(0);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.radio_button1);
        // The shop tab is a child activity that main's LocalActivityManager holds under the key
        // "shop", so its button is reached there, while the screen it opens is expected from main.
        main.getLocalActivityManager().getActivity("shop").findViewById(R.id.add_product).performClick();
        AddCommodityActivity add = next(main, AddCommodityActivity.class);
        // 打开时载入 addProduct type=index，供后面的页面用
        await(() -> app().getSharedPreferences("PRODUCT", 0).getString("productjson", "").contains("\"catList\""));

        click(add, R.id.nextBtn);
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).peekNextStartedActivity());

        // 相册给的地址查不到文件：提示，不去裁剪
        add.findViewById(R.id.photobtn).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_album).performClick();
        pickNotAFile(add);
        assertEquals("未在存储卡中找到这个文件", ShadowToast.getTextOfLatestToast());

        // 相机开着时页面被系统收回重建：拍的照片照样去裁剪
        add.findViewById(R.id.photobtn).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_cam).performClick();
        // The camera request is captured before recreation and its result is handed to the new
        // instance, so cropping has to work from the state the recreated screen restored.
        Intent camera = shadowOf(add).getNextStartedActivity();
        AddCommodityActivity again = recreated(add);
        shadowOf(again).receiveResult(camera, Activity.RESULT_OK, null);
        next(again, CropImageActivity.class);

        addPhoto(add, add.findViewById(R.id.photobtn), true);
        GridView grid = (GridView) add.findViewById(R.id.myGrid);
        assertEquals(View.GONE, add.findViewById(R.id.photobtn).getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Each of cells 1 to 4 is the add cell at that moment. Even i uses the camera and odd i
        // the album, so i=2 and i=4 shoot while i=1 and i=3 pick.
        for (int i = 1; i < 5; i++) {
            addPhoto(add, cell(add, i).findViewById(R.id.add), i % 2 == 0);
        }
        assertEquals(6, grid.getCount()); // 五张图片和添加格
        cell(add, 5).findViewById(R.id.add).performClick();
        awaitToast("最多只能添加5张图片");
        assertNull(shadowOf(add).peekNextStartedActivity());

        // 点第二张换掉它
        String second = (String) grid.getAdapter().getItem(2);
        // The adapter's item positions run one ahead of the cell positions: cell 1 shows item 2.
        // That is why the replacement is checked at getItem(2) and, after the first photo is
        // deleted, at getItem(1).
        String other = addPhoto(add, cell(add, 1).findViewById(R.id.pic), false);
        assertNotEquals(second, other);
        assertEquals(other, grid.getAdapter().getItem(2));
        assertEquals(6, grid.getCount());
        // 换图后点添加格本身：已满五张
        ShadowToast.reset();
        grid.performItemClick(cell(add, 5), 5, 5);
        assertEquals("最多只能添加5张图片", ShadowToast.getTextOfLatestToast());

        // 删掉第一张
        cell(add, 0).findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        // One delete drops the count from 6 to 5 and frees the add cell, so tapping it at position
        // 4 opens the picker instead of the limit toast.
        assertEquals(5, grid.getCount());
        assertEquals(other, grid.getAdapter().getItem(1));
        // 删图后点添加格本身：弹出选图窗口
        grid.performItemClick(cell(add, 4), 4, 4);
        assertTrue(shadowOf(app()).getLatestPopupWindow().isShowing());

        click(add, R.id.nextBtn);
        next(add, DescribeActivity.class);
        assertEquals(5, ((MyApplication) add.getApplication()).getmPhotoList().size());
        assertTrue(((MyApplication) add.getApplication()).getmPhotoList().contains(other));
    }
}
