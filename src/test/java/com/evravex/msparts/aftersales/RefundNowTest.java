/*
 * Tests the refund-now screen, which asks only for quantity, price and remark. One test reaches it
 * from the order detail for a paid, unshipped order, submits and follows the new request into the
 * refund detail. It then shows that the server refuses a second request and that the order detail
 * marks the part as being handled. The other test checks the local limits on quantity and price,
 * and that the screen closes when no part was handed over.
 */
package com.evravex.msparts.aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.aftersales.CMYRefundDetailActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundNowActivity;
import com.evravex.msparts.activity.order.CMYOrderDetailActivity;
import com.evravex.stub.server.Store;

import org.junit.Test;

public class RefundNowTest extends AfterSalesTestBase {

    private CMYRefundNowActivity open() {
        app.getDataCache().put("key_intent_data", part("1"));
        // The screen takes its part from the data cache only; the intent is empty.
        return launch(CMYRefundNowActivity.class, new Intent());
    }

    /**
     * The inputs keep their text after a submit, so tapping the button again resubmits the same
     * values.
     */
    private void submit(CMYRefundNowActivity screen, String num, String price) {
        type(screen, R.id.amount_input, num);
        type(screen, R.id.price_input, price);
        tap(screen, R.id.btn_toback);
    }

    @Test
    public void refundsThePartAndOpensItsDetail() throws Exception {
        orderedPart();
        order.Type = "2"; // paid, not yet shipped: the part's button opens refund-now
        detail = launch(CMYOrderDetailActivity.class, new Intent().putExtra("key_intent_id", order.OrderID));
        // tapPart presses the part's button labelled with this text on the order detail and
        // returns the screen that button starts.
        CMYRefundNowActivity screen = tapPart("申请售后", CMYRefundNowActivity.class);
        type(screen, R.id.remark_input, "不需要了");
        // 2 and 40.5 pass, while the other test shows 3 and 45.5 are refused, so the limits lie
        // between these values.
        submit(screen, "2", "40.5");

        Store.Refund refund = store.refunds.get(0);
        assertEquals("2", refund.Num);
        assertEquals("40.5", refund.RefundPrice);
        assertEquals("不需要了", refund.BuyerRemark);
        // A successful submit starts the refund detail for the new request.
        Intent next = nextStarted();
        assertEquals(CMYRefundDetailActivity.class.getName(), next.getComponent().getClassName());

        // The detail is built from the intent the form started, so its fields show what the server
        // stored for the request.
        CMYRefundDetailActivity detail = launch(CMYRefundDetailActivity.class, next);
        assertEquals("退款详情", title(detail));
        assertEquals("博世", text(detail, R.id.brandname_text));
        assertEquals("2", text(detail, R.id.return_num_text));
        assertEquals("40.5", text(detail, R.id.refund_price_text));
        assertEquals("不需要了", text(detail, R.id.buyer_remark_text));
        assertEquals(order.BusinessID, text(detail, R.id.business_id));

        // The part's request is open now: the server takes no other.
        tap(screen, R.id.btn_toback);
        // The second tap reuses the filled inputs. The server refuses it because the part already
        // has an open request, so the store still holds one refund.
        assertEquals("该配件当前不能申请售后", lastToast());
        assertEquals(1, store.refunds.size());

        // Back on the order detail, the part shows its request.
        backToDetail(screen);
        // The order detail reloads on return and now labels the part's button with the request's
        // state.
        assertEquals("售后处理中", partButton().getText().toString());
    }

    @Test
    public void checksQuantityAndPriceAndNeedsThePart() throws Exception {
        orderedPart();
        CMYRefundNowActivity screen = open();
        // A blank quantity, a quantity of 0 and a blank price all give the same toast. An
        // over-large quantity and price each give their own.
        submit(screen, "", "40");
        assertEquals("请输入退款数量和退款单价", lastToast());
        submit(screen, "0", "40");
        assertEquals("请输入退款数量和退款单价", lastToast());
        submit(screen, "2", "");
        assertEquals("请输入退款数量和退款单价", lastToast());
        submit(screen, "3", "40");
        assertEquals("退款数量不能大于购买数量", lastToast());
        submit(screen, "2", "45.5");
        assertEquals("退款单价不能大于购买单价", lastToast());
        assertTrue(store.refunds.isEmpty());
        // None of the refused submits may start another screen.
        assertNull(nextStarted());

        // With the cached part removed, the screen finishes during launch.
        app.getDataCache().remove("key_intent_data");
        assertTrue(launch(CMYRefundNowActivity.class, new Intent()).isFinishing());
    }
}
