/*
 * Submits a new product from the price screen and checks that it appears in the shop list. The
 * first test starts from the shop tab and walks through each submit check. The second starts from
 * the home tab's empty state for a store with no products, and the shop tab must then load the
 * product fresh.
 */
package activity.sps.com.sps.addproduct;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.MainActivity;
import activity.sps.com.sps.activity.shop.AddCommodityActivity;
import activity.sps.com.sps.activity.shop.PriceActivity;
import activity.sps.com.sps.data.MyApplication;

public class SubmitProductTest extends AddProductBase {

    private static void submitAndAwait(PriceActivity p, String toast) {
        click(p, R.id.okbtn);
        awaitToast(toast);
    }

    @Test
    public void submitFromTheShopTabUploadsThePhotoAndTheListShowsTheProduct() throws Exception {
        signIn(0);
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.radio_button1);
        Activity shop = main.getLocalActivityManager().getActivity("shop");
        // Waiting for an existing product proves the list has loaded, so the new product's later
        // appearance comes from the submit.
        await(() -> product(shop, "向日葵") != null);
        shop.findViewById(R.id.add_img).performClick();
        AddCommodityActivity add = next(main, AddCommodityActivity.class);
        PriceActivity p = toPrice(add, "郁金香花束", "郁金香");

        // The checks run in order: empty price, a price with three decimals, empty stock, then
        // empty flat postage, and each one blocks the submit.
        submitAndAwait(p, "价格为空");
        type(p, R.id.shoujiaEt, "1.234");
        submitAndAwait(p, "价格格式错误");
        type(p, R.id.shoujiaEt, "66");
        submitAndAwait(p, "库存为空");
        type(p, R.id.kucunEt, "20");
        submitAndAwait(p, "统一邮费为空");
        assertFalse(p.isFinishing());
        type(p, R.id.yunfeiEt, "8");
        // 照片文件读不出时：服务器说图片数据为空；文件回来后再提交
        File photo = new File(((MyApplication) p.getApplication()).getmPhotoList().get(1));
        byte[] kept = Files.readAllBytes(photo.toPath());
        // The photo file is removed after it was chosen, so the upload carries no image data and
        // the server's error shows; its bytes are restored before the real submit.
        photo.delete();
        submitAndAwait(p, "图片数据为空");
        Files.write(photo.toPath(), kept);
        click(p, R.id.okbtn);
        await(p::isFinishing);
        // A successful submit closes both the price screen and the add screen that led to it.
        assertTrue(add.isFinishing());
        await(() -> product(shop, "郁金香花束") != null);
        // 照片传到了服务器，商品图就是它
        assertTrue(product(shop, "郁金香花束").getImgUrl().matches(server.url() + "/uploads/up\\d+\\.jpg"));
    }

    @Test
    public void submitFromHomesEmptyStateReloadsTheShopTab() throws Exception {
        openSecondStore();
        signIn(1);
        // Clearing the static application field makes this run like a fresh start, in which no
        // shop screen has set up a refresh handler yet.
        MyApplication.application = null; // 新开的程序：还没有哪个店铺页设过刷新的 handler
        MainActivity main = start(MainActivity.class, null);
        Activity home = main.getLocalActivityManager().getActivity("home");
        // The second store has no products, so the home tab shows its empty-data view, which also
        // serves as the entry for adding one.
        await(() -> home.findViewById(R.id.ll_data_null).getVisibility() == View.VISIBLE);
        click(home, R.id.ll_data_null);
        AddCommodityActivity add = next(main, AddCommodityActivity.class);
        PriceActivity p = toPrice(add, "铁观音礼盒", "铁观音");
        type(p, R.id.shoujiaEt, "99.9");
        type(p, R.id.kucunEt, "5");
        type(p, R.id.yunfeiEt, "0");
        click(p, R.id.okbtn);
        await(p::isFinishing);
        assertTrue(add.isFinishing());

        click(main, R.id.radio_button1);
        Activity shop = main.getLocalActivityManager().getActivity("shop");
        await(() -> product(shop, "铁观音礼盒") != null);
    }
}
