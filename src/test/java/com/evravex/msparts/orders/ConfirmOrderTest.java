/*
 * Tests the order confirmation screen. It groups the picked cart parts into one row per seller and
 * lets each row take an invoice and a coupon. On submit it creates the orders, empties the cart
 * and opens the payment screen with the total. pickFrom makes a full round trip to a child screen:
 * it opens the child from a row, picks a list row and feeds the child's result back to screen,
 * which must already be set. The tests also cover refusal when a coupon was used meanwhile or when
 * no default address exists.
 */
package com.evravex.msparts.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYTaxInfoListActivity;
import com.evravex.msparts.activity.order.CMYConfirmOrderActivity;
import com.evravex.msparts.activity.pay.CMYCouponActivity;
import com.evravex.msparts.activity.pay.CMYOrderPayActivity;
import com.evravex.stub.server.Store;

import org.junit.Test;

public class ConfirmOrderTest extends OrdersBase {

    /**
     * Set by each test before row or pickFrom reads it.
     */
    private CMYConfirmOrderActivity screen;

    private View row(int position) {
        return laidOut((ListView) screen.findViewById(R.id.list_view)).getChildAt(position);
    }

    /** Taps view id of row position, opens the screen it starts, taps that screen's row and hands its answer back. */
    private void pickFrom(int position, int id, Class<? extends Activity> type, int pick) {
        tap(row(position), id);
        Intent started = nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The started intent is copied before launching so the child sees the extras the row set.
        Activity child = launch(type, new Intent(started));
        ListView list = laidOut((ListView) child.findViewById(R.id.list_view));
        list.performItemClick(list.getChildAt(pick), pick, pick);
        settle();
        // The child's result code and intent are handed to screen as the answer to started. settle
        // runs before and after so that the pick and the screen's update both complete.
        shadowOf(screen).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    @Test
    public void makesOneOrderASellerWithInvoiceAndCouponsThenOpensThePayment() throws Exception {
        Store.Requirement pads = inCart("刹车片", "博世", "120");
        Store.Requirement plugs = inCart("火花塞", "博世", "30");
        Store.Requirement filter = inCart("机油滤清器", "曼牌", "50");
        Store.Tax tax = tax();
        Store.Coupon ten = coupon("10");
        Store.Coupon big = coupon("150");
        screen = launch(CMYConfirmOrderActivity.class, new Intent().putExtra("key_intent_id",
                pads.NeedID + "," + plugs.NeedID + "," + filter.NeedID));

        // Three parts give two rows. Row 0 holds both 博世 parts with 配件费 300.00, row 1 holds the 曼牌
        // part at 100.00, and the total is 400.00.
        assertEquals(2, ((ListView) screen.findViewById(R.id.list_view)).getCount());
        String first = texts(row(0));
        assertTrue(first, first.startsWith("张三   13800000001\r\n上海市上海市人民大道1号|大众|"));
        assertTrue(first, first.endsWith("|快递|开具发票|优惠券：-￥0|配件费：￥300.00|合计：￥300.00|"));
        assertEquals("合计：￥400.00", text(screen, R.id.order_confirm_totalMoneyTv));
        assertEquals("优惠：￥0.0", text(screen, R.id.order_confirm_totalShopMoneyTv));

        // Ticking the invoice box makes the row ask for invoice details, which pickFrom then fills
        // from the first entry.
        tap(row(0), R.id.checkbox);
        assertEquals("点击选择发票信息", text(row(0), R.id.tax_tv));
        pickFrom(0, R.id.tax_tv, CMYTaxInfoListActivity.class, 0);
        assertTrue(text(row(0), R.id.tax_tv).startsWith("某某汽修公司\r\n税号：91310000123456789X\r\n"));

        // Coupon 1 is the 150 one, so 400 - 150 = 250. Swapping for coupon 0, the 10 one, gives
        // 390 and a saving of 10.0.
        pickFrom(0, R.id.coupon_money_tv, CMYCouponActivity.class, 1);
        assertEquals("优惠券：-￥150", text(row(0), R.id.coupon_money_tv));
        assertEquals("合计：￥250.00", text(screen, R.id.order_confirm_totalMoneyTv));
        pickFrom(0, R.id.coupon_money_tv, CMYCouponActivity.class, 0);
        assertEquals("优惠：￥10.0", text(screen, R.id.order_confirm_totalShopMoneyTv));
        assertEquals("合计：￥390.00", text(screen, R.id.order_confirm_totalMoneyTv));

        tap(row(1), R.id.coupon_money_tv);
        Intent coupons = nextStarted();
        // The coupon screen gets the row's own amount, 100.00, and offers only the 10 coupon.
        assertEquals("100.00", coupons.getStringExtra("key_intent_data"));
        ListView usable = laidOut((ListView) launch(CMYCouponActivity.class, new Intent(coupons))
                .findViewById(R.id.list_view));
        assertEquals(1, usable.getCount());
        assertEquals("满减券10|有效期至：2099-12-31|10|", texts(usable.getChildAt(0)));
        // The 10 coupon is already on row 0, so picking it again is refused and the total stays
        // 390.
        pickFrom(1, R.id.coupon_money_tv, CMYCouponActivity.class, 0);
        assertEquals("该优惠券已被使用", lastToast());
        assertEquals("合计：￥390.00", text(screen, R.id.order_confirm_totalMoneyTv));

        tap(screen, R.id.order_confirm_nextBtn);
        Intent pay = nextStarted();
        assertEquals(CMYOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("390.00", pay.getStringExtra("key_intent_data"));
        // Submitting creates two orders, and the payment intent carries 390.00 and the unite pay
        // id of the second order. Only the first order has the invoice and the 10 coupon, which is
        // marked used while the 150 one is not.
        assertEquals(2, store.orders.size());
        assertEquals(pay.getStringExtra("key_intent_unitepayid"), store.orders.get(1).UnitePayID);
        assertEquals(tax.TaxID + "|" + ten.BonusID + "|", store.orders.get(0).TaxID + "|"
                + store.orders.get(0).BonusID + "|" + store.orders.get(1).TaxID);
        assertEquals(0, store.cart.size());
        assertTrue(ten.used && !big.used);
        // The ordered requirement moves to status "3".
        assertEquals("3", pads.Status);
    }

    @Test
    public void refusesWithoutDefaultAddressOrWithACouponUsedMeanwhile() throws Exception {
        Store.Requirement pads = inCart("刹车片", "博世", "120");
        Store.Coupon ten = coupon("10");
        screen = launch(CMYConfirmOrderActivity.class, new Intent().putExtra("key_intent_id", pads.NeedID));
        pickFrom(0, R.id.coupon_money_tv, CMYCouponActivity.class, 0);
        // Marking the picked coupon used in the store before submit makes the screen refuse and
        // create no orders.
        ten.used = true;
        tap(screen, R.id.order_confirm_nextBtn);
        assertEquals("优惠券不可用", lastToast());
        assertEquals(0, store.orders.size());

        // With no default address, the screen refuses on open and hides the check-all row.
        store.addresses.get(0).IsDefault = "0";
        screen = launch(CMYConfirmOrderActivity.class, new Intent().putExtra("key_intent_id", pads.NeedID));
        assertEquals("请先设置默认收货地址", lastToast());
        assertEquals(View.GONE, screen.findViewById(R.id.order_confirm_checkAllRl).getVisibility());
    }
}
