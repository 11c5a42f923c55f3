/*
 * Covers the steps after the photo screen: the describe screen's field checks and saved values,
 * and postage as a flat fee or a freight template, including a store with no templates. It also
 * builds spec price rows through the category picker and the norm/surface dialog and sums them
 * into price and stock. It checks saving an empty price list and closing the price dialog without
 * adding a row. Most tests start from price(), which needs the product data the add screen loads
 * into the "PRODUCT" preferences.
 */
package activity.sps.com.sps.addproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.shop.AddCommodityActivity;
import activity.sps.com.sps.activity.shop.DescribeActivity;
import activity.sps.com.sps.activity.shop.EditPriceDialogActivity;
import activity.sps.com.sps.activity.shop.ExpandableActivity;
import activity.sps.com.sps.activity.shop.FreightDialogActivity;
import activity.sps.com.sps.activity.shop.PriceActivity;
import activity.sps.com.sps.activity.shop.PriceListActivity;
import activity.sps.com.sps.data.MyApplication;
import activity.sps.com.sps.entity.PriceListItem;

public class AddProductStepsTest extends AddProductBase {

    /** 载入 addProduct type=index 后的价格页 */
    private static PriceActivity price() {
        // Removing the stored product data first makes the wait below see a fresh load, not one
        // left over from an earlier step.
        app().getSharedPreferences("PRODUCT", 0).edit().remove("productjson").commit();
        // This screen is started only so that its load of the product index runs; the price screen
        // is then started directly.
        start(AddCommodityActivity.class, new Intent());
        await(() -> app().getSharedPreferences("PRODUCT", 0).contains("productjson"));
        return start(PriceActivity.class, new Intent());
    }

    private static List<PriceListItem> rows() {
        return ((MyApplication) app()).getPriceListdata();
    }

    @Test
    public void describeChecksTheNameThenTheKeyword() throws Exception {
        signIn(0);
        DescribeActivity d = start(DescribeActivity.class, new Intent());
        // Each row holds a name, a keyword and the expected toast. The order shows the name is
        // checked first: empty, then 17 characters, which is over the limit. Exactly 16 characters
        // passes and leads on to an empty keyword, an 11-character keyword, and a keyword that
        // already exists.
        String[][] cases = {
                {"", "郁金香", "请输入单品名称"},
                {"一二三四五六七八九十一二三四五六七", "郁金香", "单品名称长度大于规定长度"},
                {"十六个字的名称刚好十六个字的名称", "", "关键词为空"},
                {"十六个字的名称刚好十六个字的名称", "十一个字的关键词太长了", "关键词长度大于规定长度"},
                {"十六个字的名称刚好十六个字的名称", "红玫瑰", "关键词已存在"}};
        for (String[] c : cases) {
            type(d, R.id.titleEt, c[0]);
            type(d, R.id.keywordsEt, c[1]);
            click(d, R.id.nextbtn);
            awaitToast(c[2]);
            // Every failing case must leave no screen started, so the next case runs on the same
            // describe screen.
            assertNull(shadowOf(d).peekNextStartedActivity());
        }
        // The keyword is typed with spaces around it and is saved trimmed, as the preference check
        // below shows.
        type(d, R.id.keywordsEt, " 郁金香 ");
        type(d, R.id.contentEt, "荷兰郁金香");
        click(d, R.id.nextbtn);
        await(() -> shadowOf(d).peekNextStartedActivity() != null);
        next(d, PriceActivity.class);
        assertEquals("郁金香", app().getSharedPreferences("PRODUCT", 0).getString("keyword", null));
        assertEquals("十六个字的名称刚好十六个字的名称", app().getSharedPreferences("PRODUCT", 0).getString("productname", null));
        assertEquals("荷兰郁金香", app().getSharedPreferences("PRODUCT", 0).getString("intro", null));
    }

    @Test
    public void postageIsUniformOrAFreightTemplate() throws Exception {
        signIn(0);
        PriceActivity p = price();
        // Choosing the template option hides the flat postage field and opens the freight dialog
        // at once.
        click(p, R.id.mobanrb);
        assertEquals(View.GONE, p.findViewById(R.id.yunfeiEt).getVisibility());
        FreightDialogActivity f = next(p, FreightDialogActivity.class);
        ListView list = (ListView) f.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // 模板名称和标题一样用对话框主题的文字颜色
        TextView title = (TextView) ((ViewGroup) list.getParent()).getChildAt(0);
        assertEquals(title.getCurrentTextColor(), ((TextView) list.getAdapter().getView(0, null, list)).getCurrentTextColor());
        // Position 1 is the second of the two templates; its name shows on the price screen once
        // the dialog's result is delivered.
        list.performItemClick(null, 1, 1);
        assertTrue(f.isFinishing());
        deliver(p, f);
        assertEquals("江浙沪五元", text(p, R.id.mobantv));
        // Switching back to a flat fee shows the postage field again and clears the chosen
        // template name.
        click(p, R.id.tongyirb);
        assertEquals(View.VISIBLE, p.findViewById(R.id.yunfeiEt).getVisibility());
        assertEquals("", text(p, R.id.mobantv));

        // 没有运费模板的店：模板选项藏起来，模板框也只说暂无运费模板
        openSecondStore();
        signIn(1);
        PriceActivity q = price();
        // With no templates, the option and the template label are hidden, and a freight dialog
        // opened anyway finishes at once with a toast.
        assertEquals(View.GONE, q.findViewById(R.id.mobanrb).getVisibility());
        assertEquals(View.GONE, q.findViewById(R.id.mobantv).getVisibility());
        FreightDialogActivity none = start(FreightDialogActivity.class, new Intent());
        assertEquals("暂无运费模板", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void specPricesAddUpAndSaveTheLowestPriceAndTotalStock() throws Exception {
        signIn(0);
        PriceActivity p = price();
        click(p, R.id.dingzhiguigejia);
        PriceListActivity list = next(p, PriceListActivity.class);
        // With no rows yet, adding a price opens the category picker first.
        list.findViewById(R.id.addprice_btnlay).performClick();
        assertEquals("添加价格", ShadowToast.getTextOfLatestToast());
        ExpandableActivity cats = next(list, ExpandableActivity.class);
        ExpandableListView groups = (ExpandableListView) cats.findViewById(R.id.listview);
        assertEquals(4, groups.getExpandableListAdapter().getGroupCount());
        groups.expandGroup(0);
        // With group 0 expanded, flat position 1 is its first child; the picked category id is
        // saved to preferences before the picker finishes.
        groups.performItemClick(null, 1, 0); // 鲜花 > 玫瑰
        await(cats::isFinishing);
        assertEquals("11", app().getSharedPreferences("PRODUCT", 0).getString("caiId", null));
        deliver(list, cats);

        EditPriceDialogActivity dialog = next(list, EditPriceDialogActivity.class);
        AdapterView<?> norms = (AdapterView<?>) dialog.findViewById(R.id.normsGV);
        AdapterView<?> surfaces = (AdapterView<?>) dialog.findViewById(R.id.surfaceGV);
        assertEquals(3, norms.getAdapter().getCount());
        assertEquals(3, surfaces.getAdapter().getCount());
        norms.performItemClick(null, 1, 1);
        surfaces.performItemClick(null, 2, 2);
        // A quantity alone is not enough. The price is checked first, then an empty quantity, and
        // the dialog stays open until both are set.
        type(dialog, R.id.amountEt, "3");
        click(dialog, R.id.okbtn);
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        type(dialog, R.id.priceEt, "12");
        type(dialog, R.id.amountEt, "");
        click(dialog, R.id.okbtn);
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
        type(dialog, R.id.amountEt, "3");
        click(dialog, R.id.okbtn);
        assertTrue(dialog.isFinishing());
        deliver(list, dialog);

        // 有了一行，再加一行直接开价格框
        list.findViewById(R.id.addprice_btnlay).performClick();
        // Once a row exists, adding opens the price dialog directly with the default norm and
        // surface, which are saved below as sid 1 and nid 1.
        EditPriceDialogActivity again = next(list, EditPriceDialogActivity.class);
        type(again, R.id.priceEt, "9.5");
        type(again, R.id.amountEt, "4");
        click(again, R.id.okbtn);
        deliver(list, again);
        assertEquals(2, rows().size());
        assertEquals("19枝", rows().get(0).getValueone());
        assertEquals("粉色", rows().get(0).getValuetwo());
        // A price typed as 12 is stored with two decimals, while the second row's 9.5 stays as
        // typed.
        assertEquals("12.00", rows().get(0).getPrice());
        // The list adapter holds one entry beyond the rows, so its count minus one equals the two
        // rows.
        assertEquals(2, ((ListView) list.findViewById(R.id.priceList)).getAdapter().getCount() - 1);

        click(list, R.id.btn_right);
        assertTrue(list.isFinishing());
        deliver(p, list);
        // The price field gets the lowest row price (9.5 beats 12.00), and stock gets the sum of
        // the quantities, 3 + 4 = 7.
        assertEquals("9.5", text(p, R.id.shoujiaEt));
        assertEquals("7", text(p, R.id.kucunEt));
        // The detail JSON lists the rows in the order they were added.
        assertEquals("[{\"sid\":\"2\",\"nid\":\"3\",\"price\":\"12.00\",\"num\":\"3\"},{\"sid\":\"1\",\"nid\":\"1\",\"price\":\"9.5\",\"num\":\"4\"}]",
                app().getSharedPreferences("PRODUCT", 0).getString("productDetail", null));
    }

    @Test
    public void saveWithNoRowsDoesNothing() throws Exception {
        signIn(0);
        PriceActivity p = price();
        click(p, R.id.dingzhiguigejia);
        PriceListActivity list = next(p, PriceListActivity.class);
        click(list, R.id.btn_right);
        // With no rows, save keeps the list open and writes no productDetail.
        assertFalse(list.isFinishing());
        assertFalse(app().getSharedPreferences("PRODUCT", 0).contains("productDetail"));
    }

    @Test
    public void closingThePriceDialogAfterAnEmptyFieldAddsNoRow() throws Exception {
        signIn(0);
        PriceActivity p = price();
        click(p, R.id.dingzhiguigejia);
        PriceListActivity list = next(p, PriceListActivity.class);
        list.findViewById(R.id.addprice_btnlay).performClick();
        ExpandableActivity cats = next(list, ExpandableActivity.class);
        ((ExpandableListView) cats.findViewById(R.id.listview)).performItemClick(null, 2, 2); // 花瓶，无小类
        // With no group expanded, flat position 2 is the third group itself; the picker still
        // finishes and the price dialog follows.
        await(cats::isFinishing);
        deliver(list, cats);
        EditPriceDialogActivity dialog = next(list, EditPriceDialogActivity.class);
        // A category without norms shows a single placeholder entry in the norm grid.
        assertEquals("暂无", ((Map<?, ?>) ((AdapterView<?>) dialog.findViewById(R.id.normsGV)).getAdapter().getItem(0)).get("radioText"));
        type(dialog, R.id.priceEt, "20");
        click(dialog, R.id.okbtn);
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        // Closing after a failed check must not leave a partly filled row behind.
        click(dialog, R.id.closeBtn);
        deliver(list, dialog);
        assertEquals(0, rows().size());
    }
}
