/*
 * Checks the pay screen against an unpaid order. While PayProvider reports the payment unpaid,
 * confirming shows an unpaid status and leaves the order at Type "1". After setPaid, the same
 * button reports success, disables itself and moves the order to Type "2".
 */
package com.evravex.msparts.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.pay.CMYOrderPayActivity;
import com.evravex.stub.pay.PayProvider;
import com.evravex.stub.server.Store;

import org.junit.Test;

public class PayTest extends OrdersBase {

    @Test
    public void anUnpaidPaymentLeavesTheOrderToPayAPaidOneMovesItOn() throws Exception {
        Store.Order order = order("1", "刹车片");
        CMYOrderPayActivity screen = launch(CMYOrderPayActivity.class, new Intent()
                .putExtra("key_intent_unitepayid", order.UnitePayID).putExtra("key_intent_data", "120.00"));
        assertEquals("应付金额：￥120.00", text(screen, R.id.pay_money_text));

        tap(screen, R.id.btn_pay_confirm);
        assertEquals("未支付：支付未完成，订单仍为待付款", text(screen, R.id.pay_status_text));
        // order is the store's own object, so Type read here shows what the pay call changed on
        // the server side.
        assertEquals("1", order.Type);

        PayProvider.setPaid(order.UnitePayID, true);
        tap(screen, R.id.btn_pay_confirm);
        assertEquals("支付成功", text(screen, R.id.pay_status_text));
        assertFalse(screen.findViewById(R.id.btn_pay_confirm).isEnabled());
        assertEquals("2", order.Type);
    }
}
