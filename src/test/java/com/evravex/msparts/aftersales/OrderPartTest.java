package com.evravex.msparts.aftersales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.aftersales.CMYAfterSalesActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundDetailActivity;
import com.evravex.msparts.activity.order.CMYOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class OrderPartTest extends AfterSalesTestBase {

    private CMYOrderDetailActivity detail;

    private Button partButton() {
        ListView list = (ListView) detail.findViewById(R.id.order_detail_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return (Button) list.getChildAt(0).findViewById(R.id.bt_quote_item_action);
    }

    /** Taps the part's button: the screen it opens, created. */
    private <T extends android.app.Activity> T tapPart(String label, Class<T> type) {
        assertEquals(label, partButton().getText().toString());
        partButton().performClick();
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    @Test
    public void aPartsButtonLeadsFromTheReturnFormToTheRequestAsTheSellerHandlesIt() throws Exception {
        orderedPart();
        detail = launch(CMYOrderDetailActivity.class, new Intent().putExtra("key_intent_id", order.OrderID));
        CMYRefundActivity form = tapPart("申请售后", CMYRefundActivity.class);
        type(form, R.id.refund_num_input, "1");
        type(form, R.id.refund_price_input, "20");
        type(form, R.id.refund_remark_input, "装不上");
        tap(form, R.id.refund_submit);

        // The form answers the order detail, which shows the part's request as pending.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        shadowOf(detail).receiveResult(started.intent, shadowOf(form).getResultCode(), null);
        settle();
        CMYAfterSalesActivity pending = tapPart("售后处理中", CMYAfterSalesActivity.class);
        assertEquals("20", text(pending, R.id.after_sales_refund_price));

        need.After = "5"; // the seller takes the return in hand
        detail.reloadData();
        settle();
        assertEquals("退货详情", title(tapPart("查看售后", CMYRefundDetailActivity.class)));
    }
}
