/*
 * Checks the refund form for a requirement: a valid entry is stored on the server with the
 * requirement and the user and closes the screen, while a missing or zero quantity, a missing
 * price or a refusal by the server leaves it open with a toast.
 */
package com.evravex.msparts.requirements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYNeedRefundActivity;
import com.evravex.stub.server.Store;

import org.junit.Test;

public class NeedRefundTest extends AppTestBase {

    private CMYNeedRefundActivity open(Store.Requirement need) {
        return launch(CMYNeedRefundActivity.class, new Intent().putExtra("key_intent_id", need.NeedID));
    }

    /**
     * Fills quantity, unit price and remark in that order, then taps submit; empty strings leave a
     * field blank.
     */
    private void submit(CMYNeedRefundActivity screen, String num, String price, String remark) {
        type(screen, R.id.order_num_edt, num);
        type(screen, R.id.order_range_edt, price);
        type(screen, R.id.refund_remark_edt, remark);
        tap(screen, R.id.submit_button);
    }

    @Test
    public void sendsTheRefundAndCloses() {
        Store.User me = loggedIn("13800000001", "secret");
        Store.Requirement need = need(me, "刹车片", null, null);
        CMYNeedRefundActivity screen = open(need);
        submit(screen, "2", "45.5", "尺寸不对");

        assertTrue(screen.isFinishing());
        Store.Refund refund = store.refunds.get(0);
        assertEquals(need.NeedID, refund.NeedID);
        assertEquals(me.MemberID, refund.MemberID);
        assertEquals("2", refund.Num);
        assertEquals("45.5", refund.RefundPrice);
        assertEquals("尺寸不对", refund.BuyerRemark);
    }

    @Test
    public void asksForQuantityAndPriceAndShowsTheServersRefusal() {
        Store.User me = loggedIn("13800000001", "secret");
        CMYNeedRefundActivity screen = open(need(me, "刹车片", null, null));
        // Quantity is checked before price: here only the quantity is blank.
        submit(screen, "", "45", "");
        assertEquals("请输入退款数量", lastToast());
        submit(screen, "2", "", "");
        assertEquals("请输入退款单价", lastToast());
        // Not empty but zero, so it gets its own message.
        submit(screen, "00", "45", "");
        assertEquals("请输入正确的退款数量", lastToast());

        // Someone else's requirement: the server answers 需求不存在, and none of the four attempts
        // stored a refund.
        screen = open(need(store.addUser("13900000009", "x"), "别人的需求", null, null));
        submit(screen, "1", "45", "");
        assertEquals("需求不存在", lastToast());
        assertFalse(screen.isFinishing());
        assertTrue(store.refunds.isEmpty());
    }
}
