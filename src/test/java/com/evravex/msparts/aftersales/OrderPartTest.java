/*
 * Follows one ordered part through the order detail. The part's button first opens the refund
 * form, and the submitted form's result brings the detail back with the request pending. A change
 * to need.After, picked up by reloadData, then switches the button to the refund detail. The
 * button's label is checked before every tap.
 */
package com.evravex.msparts.aftersales;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.aftersales.CMYAfterSalesActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundDetailActivity;
import com.evravex.msparts.activity.order.CMYOrderDetailActivity;

import org.junit.Test;

public class OrderPartTest extends AfterSalesTestBase {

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
        backToDetail(form);
        CMYAfterSalesActivity pending = tapPart("售后处理中", CMYAfterSalesActivity.class);
        assertEquals("20", text(pending, R.id.after_sales_refund_price));

        // need.After is changed in the store directly, so the detail must reload before the
        // button's label and target change.
        need.After = "5"; // the seller takes the return in hand
        detail.reloadData();
        settle();
        assertEquals("退货详情", title(tapPart("查看售后", CMYRefundDetailActivity.class)));
    }
}
