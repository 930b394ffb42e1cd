/*
 * Checks CMYAfterSalesActivity, which shows the after-sales request on an ordered part. The screen
 * gets the part either from a CMYShopCartItem put in the data cache under key_intent_data or from
 * a NeedID under key_orderid. It then shows the request the store keeps for that part, or only a
 * toast when there is none.
 */
package com.evravex.msparts.aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.aftersales.CMYAfterSalesActivity;

import org.junit.Test;

import uk.co.senab.photoview.ImagePagerActivity;

public class AfterSalesTest extends AfterSalesTestBase {

    @Test
    public void showsThePendingRequestOfThePart() throws Exception {
        orderedPart();
        // A pending request (After null) of type "0" with two comma-separated picture URLs; its
        // reason code "2" is expected to show as 不喜欢.
        request(null, "0", "http://127.0.0.1/a.jpg,http://127.0.0.1/b.jpg");
        app.getDataCache().put("key_intent_data", part("2"));
        CMYAfterSalesActivity screen = launch(CMYAfterSalesActivity.class,
                new Intent().putExtra("key_intent_id", order.OrderID));

        assertEquals("售后处理中", title(screen));
        assertEquals("刹车片", text(screen, R.id.after_sales_need_name));
        assertEquals("博世", text(screen, R.id.after_sales_brand_name));
        assertEquals("2024-05-01 10:00", text(screen, R.id.after_sales_apply_time));
        assertEquals("1", text(screen, R.id.after_sales_num));
        assertEquals("30", text(screen, R.id.after_sales_refund_price));
        assertEquals("不喜欢", text(screen, R.id.after_sales_reason));
        assertEquals("尺寸不对", text(screen, R.id.after_sales_remark));
        LinearLayout pics = (LinearLayout) screen.findViewById(R.id.after_sales_pics);
        assertEquals(2, pics.getChildCount());
        // Tapping the second picture opens the image pager at position 1, with all URLs kept in
        // their order.
        pics.getChildAt(1).performClick();
        Intent viewer = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("key_intent_position", -1));
        assertEquals("http://127.0.0.1/b.jpg", viewer.getStringArrayExtra("key_intent_url")[1]);
    }

    @Test
    public void findsThePartByItsNeedIdAndReportsWhatIsMissing() throws Exception {
        orderedPart();
        app.getDataCache().put("key_orderid", need.NeedID);
        // Without a request the screen only toasts; once a request with an empty Pic is added, the
        // screen shows the part with no picture views.
        launch(CMYAfterSalesActivity.class, new Intent());
        assertEquals("该配件没有售后申请", lastToast());

        request(null, "1", "");
        CMYAfterSalesActivity screen = launch(CMYAfterSalesActivity.class, new Intent());
        assertEquals("刹车片", text(screen, R.id.after_sales_need_name));
        assertEquals(0, ((LinearLayout) screen.findViewById(R.id.after_sales_pics)).getChildCount());

        app.getDataCache().remove("key_orderid");
        // With key_orderid removed, the screen is expected to finish as soon as it is launched.
        assertTrue(launch(CMYAfterSalesActivity.class, new Intent()).isFinishing());
    }
}
