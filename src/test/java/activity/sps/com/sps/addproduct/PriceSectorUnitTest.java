/*
 * Opens the price range screen and the unit list directly by intent. Ranges are revealed one row
 * at a time, up to four. They are submitted only when every shown row has both a count and a
 * price, and they come back as lowest to highest price. Tapping a unit returns it with its own
 * result code.
 */
package activity.sps.com.sps.addproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import activity.sps.com.sps.AppTestBase;
import activity.sps.com.sps.R;
import activity.sps.com.sps.activity.shop.MeasureListActivity;
import activity.sps.com.sps.activity.shop.PriceSectorActivity;

/** 没有入口的价格区间页和计量单位列表：按意图打开 */
public class PriceSectorUnitTest extends AppTestBase {

    @Test
    public void priceRangesAreAddedUpToFourAndSubmittedAsLowestToHighest() {
        PriceSectorActivity p = start(PriceSectorActivity.class, null);
        // Each add click reveals the next hidden row in order, so three clicks show rows two to
        // four and a fourth click hits the limit.
        for (int row : new int[] {R.id.addonelay, R.id.addtwolay, R.id.addthreelay}) {
            assertEquals(View.GONE, p.findViewById(row).getVisibility());
            click(p, R.id.addbtn);
            assertEquals(View.VISIBLE, p.findViewById(row).getVisibility());
        }
        click(p, R.id.addbtn);
        assertEquals("只能添加4个价格区间", ShadowToast.getTextOfLatestToast());

        int[] counts = {R.id.countoneEt, R.id.counttwoEt, R.id.countthreeEt, R.id.countfourEt};
        int[] prices = {R.id.priceoneEt, R.id.pricetwoEt, R.id.pricethreeEt, R.id.pricefourEt};
        String[] given = {"5", "3", "8", ""};
        // The counts become 10, 20, 30 and 40 and the prices 5, 3, 8 and an empty fourth, so the
        // first submit has one price missing.
        for (int i = 0; i < 4; i++) {
            type(p, counts[i], String.valueOf(10 * (i + 1)));
            type(p, prices[i], given[i]);
        }
        // 少一个价格，或少一个数量
        ShadowToast.reset();
        click(p, R.id.submitbtn);
        assertEquals("请输入正确的价格区间", ShadowToast.getTextOfLatestToast());
        // Filling the fourth price and blanking the third count tests the other half of the rule,
        // a missing count.
        type(p, R.id.pricefourEt, "4");
        type(p, R.id.countthreeEt, "");
        ShadowToast.reset();
        click(p, R.id.submitbtn);
        assertEquals("请输入正确的价格区间", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());

        type(p, R.id.countthreeEt, "30");
        click(p, R.id.submitbtn);
        assertTrue(p.isFinishing());
        assertEquals(1000, shadowOf(p).getResultCode());
        // With prices 5, 3, 8 and 4, the result spans the minimum 3 to the maximum 8, each with
        // one decimal, not the first and last rows.
        assertEquals("￥3.0~￥8.0", shadowOf(p).getResultIntent().getStringExtra("price"));
    }

    @Test
    public void tappingAUnitReturnsIt() {
        MeasureListActivity m = start(MeasureListActivity.class, null);
        ListView units = m.getListView();
        assertEquals(7, units.getCount());
        // Position 3 of the seven units comes back as a labelled string under the "danwei" extra,
        // with result code 4000.
        shadowOf(units).performItemClick(3);
        assertTrue(m.isFinishing());
        assertEquals(4000, shadowOf(m).getResultCode());
        assertEquals("计量单位:只", shadowOf(m).getResultIntent().getStringExtra("danwei"));
    }
}
