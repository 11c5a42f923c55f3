/*
 * Shared steps for the add-product tests. Each test starts with storage mounted. addPhoto answers
 * for the camera or album and for the crop screen, and cell lays out the photo grid so its cells
 * exist. toPrice walks through a photo and a description to the price screen, openSecondStore
 * gives the second account a store with no goods, and product looks up a name in the shop list.
 */
package activity.sps.com.sps.addproduct;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.edit.CropImageActivity;
import activity.sps.com.sps.activity.shop.AddCommodityActivity;
import activity.sps.com.sps.activity.shop.DescribeActivity;
import activity.sps.com.sps.activity.shop.PriceActivity;
import activity.sps.com.sps.entity.Commodity;

/** 添加单品测试的公用步骤：替系统相机、相册和裁剪页作答，把子页面的结果交回 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AddProductBase extends AppTestBase {

    @Before
    public void phone() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // 有存储卡
    }



    /** 点 trigger，在弹出的窗口里选拍照或相册，替相机/相册和裁剪页作答；返回裁剪出的文件 */
    static String addPhoto(Activity add, View trigger, boolean camera) throws IOException {
        trigger.performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(app()).getLatestPopupWindow().getContentView()
                .findViewById(camera ? R.id.choose_cam : R.id.choose_album).performClick();
        Intent ask = shadowOf(add).getNextStartedActivity();
        Intent answer = null;
        // Forcing the alpha byte to 0xff and taking the low bits of nanoTime gives an opaque
        // colour that differs between calls, so each photo has different content.
        int color = 0xff000000 | (int) System.nanoTime();
        if (camera) {
            // The camera answer is written to the file the app named in EXTRA_OUTPUT, and no data
            // intent goes back, as with a real camera given that extra.
            photo(new File(((Uri) ask.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 60, 40, color);
        } else {
            // The album answer is a new file in the cache directory, named by nanoTime so repeated
            // picks do not clash, and it is handed back as a data URI.
            File f = new File(app().getCacheDir(), "album" + System.nanoTime() + ".jpg");
            photo(f, 60, 40, color);
            answer = new Intent().setData(albumUri(f));
        }
        shadowOf(add).receiveResult(ask, Activity.RESULT_OK, answer);
        CropImageActivity crop = next(add, CropImageActivity.class);
        click(crop, R.id.okBtn);
        // The crop result must be delivered back to add before returning, or the photo never
        // reaches the grid; the value returned is the PATH extra the crop screen put in its
        // result.
        deliver(add, crop);
        return shadowOf(crop).getResultIntent().getStringExtra("PATH");
    }


    /** 图片网格的第 i 格（排好版后） */
    static View cell(Activity add, int i) {
        GridView grid = (GridView) add.findViewById(R.id.myGrid);
        // A fixed 480x800 measure and layout makes the grid create its child views; getChildAt
        // gives null for any index that was not laid out.
        grid.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid.getChildAt(i);
    }

    /** 添加单品页载入 addProduct type=index 之后，拍一张照片，填名称、关键词，到价格页 */
    static PriceActivity toPrice(AddCommodityActivity add, String name, String keyword) throws IOException {
        await(() -> app().getSharedPreferences("PRODUCT", 0).contains("productjson"));
        addPhoto(add, add.findViewById(R.id.photobtn), true);
        click(add, R.id.nextBtn);
        DescribeActivity d = next(add, DescribeActivity.class);
        type(d, R.id.titleEt, name);
        type(d, R.id.keywordsEt, keyword);
        type(d, R.id.contentEt, "新品简介");
        click(d, R.id.nextbtn);
        // The describe screen starts the price screen only after its checks finish, so this waits
        // for the start instead of reading it at once.
        await(() -> shadowOf(d).peekNextStartedActivity() != null);
        return next(d, PriceActivity.class);
    }

    /** 给第二个公众号（还没有店）开一家没有商品、没有运费模板的店 */
    static void openSecondStore() throws Exception {
        // The logo path is relative to the working directory, and its bytes are posted
        // base64-encoded.
        String logo = Base64.encodeToString(Files.readAllBytes(Paths.get("stubs/images/logo.png")), Base64.DEFAULT);
        post("/Api/Wstore/baseSetting/", "uid", "1001", "token", "tok2002", "act", "add", "name", "小微茶馆有限公司",
                "shortName", "小微茶馆", "tel", "02066668888", "logoData", logo);
    }

    /** 店铺页商品列表里名为 name 的商品，没有时为 null */
    static Commodity product(Activity shop, String name) {
        ListAdapter a = ((ListView) shop.findViewById(R.id.shopxlist)).getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Each item is checked for being a Commodity because the list may hold other kinds;
            // the first name match wins.
            if (a.getItem(i) instanceof Commodity && name.equals(((Commodity) a.getItem(i)).getCommName())) return (Commodity) a.getItem(i);
        }
        return null;
    }
}
