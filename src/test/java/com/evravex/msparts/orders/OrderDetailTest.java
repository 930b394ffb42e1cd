/*
 * Tests the order detail screen across order types. It checks the address, invoice, prices,
 * shipping flow and button bar, then the pay, delete and confirm-receipt actions. It also checks
 * the after-sales button of each part and the comment button. Orders are made through the stub
 * store and payment provider, and shipping through posts to the stub server. Where the order list
 * screen is launched first, the tests check that its tabs reflect the detail's action.
 */
package com.evravex.msparts.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.aftersales.CMYAfterSalesActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundDetailActivity;
import com.evravex.msparts.activity.aftersales.CMYRefundNowActivity;
import com.evravex.msparts.activity.comment.CMYAddCommentActivity;
import com.evravex.msparts.activity.comment.CMYCommentDetailActivity;
import com.evravex.msparts.activity.order.CMYOrderActivity;
import com.evravex.msparts.activity.order.CMYOrderDetailActivity;
import com.evravex.msparts.activity.pay.CMYOrderPayActivity;
import com.evravex.msparts.application.CMYApplication;
import com.evravex.msparts.bean.CMYShopCartItem;
import com.evravex.msparts.bean.requirement.CMYRequirement;
import com.evravex.stub.pay.PayProvider;
import com.evravex.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailTest extends OrdersBase {

    /**
     * Set by open and read by the helpers below.
     */
    private CMYOrderDetailActivity screen;

    private void open(Store.Order order) {
        screen = launch(CMYOrderDetailActivity.class, new Intent().putExtra("key_intent_id", order.OrderID));
    }

    private View part(int position) {
        return laidOut((ListView) screen.findViewById(R.id.order_detail_list_view)).getChildAt(position);
    }

    /**
     * Joins the texts of the visible buttons in bar order, or returns "none" when the whole bar is
     * hidden. So "确认收货|" means only the receipt button shows.
     */
    private String visibleButtons() {
        StringBuilder texts = new StringBuilder();
        ViewGroup bar = (ViewGroup) screen.findViewById(R.id.layout_order_buttons);
        for (int i = 0; i < bar.getChildCount(); i++) {
            texts.append(bar.getChildAt(i).getVisibility() == View.VISIBLE ? texts(bar.getChildAt(i)) : "");
        }
        return bar.getVisibility() == View.VISIBLE ? texts.toString() : "none";
    }

    /** The orders that the order screen's tab lists. */
    private static int listed(CMYOrderActivity orders, int tab) {
        // Counts the rows of the fragment the pager adapter gives for the tab.
        return laidOut((ListView) ((Fragment) orders.pagerAdapter.getItem(tab)).getView().findViewById(R.id.list_view))
                .getCount();
    }

    /** Taps the part's after-sales button: the screen it opens. */
    private Intent afterSales(int position, Class<?> type) {
        // Returns the started intent so the test can check its extras.
        tap(part(position), R.id.bt_quote_item_action);
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsAShippedOrderAndConfirmsItsReceipt() throws Exception {
        // The order has a 10 coupon, the invoice and two parts at 120 and 30. Its parts fee shows
        // as 300.00, reduced by 10 to 290.00.
        Store.Tax tax = tax();
        Store.Order order = order(coupon("10").BonusID, tax.TaxID, inCart("刹车片", "博世", "120"),
                inCart("火花塞", "博世", "30"));
        // Marking the pay id paid and posting two shipping updates gives the order a sender and
        // two flow entries, and lists it on tab 3.
        PayProvider.setPaid(order.UnitePayID, true);
        ok(post("seller/ship", "OrderID", order.OrderID, "SendMan", "李四", "SendMobile", "139", "Content", "已揽件"));
        ok(post("seller/ship", "OrderID", order.OrderID, "Content", "运输中"));
        CMYOrderActivity orders = launch(CMYOrderActivity.class, new Intent().putExtra("key_intent_id", 3));
        open(order);

        // A paid order shows no payment countdown.
        assertEquals(View.GONE, screen.findViewById(R.id.order_detail_rate_time).getVisibility());
        assertEquals("张三    13800000001\r\n上海市 上海市  黄浦区  人民大道1号", text(screen, R.id.order_detail_address_text));
        assertEquals(2, ((ListView) screen.findViewById(R.id.order_detail_list_view)).getCount());
        assertEquals("某某汽修公司\r\n税号：91310000123456789X\r\n开户银行：工商银行\r\n银行账号：6222000011112222\r\n"
                + "电话：021-12345678\r\n地址：上海市黄浦区", text(screen, R.id.order_detail_tax_detail_text));
        assertEquals("￥300.00|￥-10|￥290.00|" + order.BusinessID, text(screen, R.id.order_detail_coor_price_text)
                + "|" + text(screen, R.id.order_detail_reduce_money_text) + "|"
                + text(screen, R.id.order_detail_show_price_text) + "|" + text(screen, R.id.order_detail_business_id_text));
        assertEquals("李四    139", text(screen, R.id.order_detail_send_info_text));
        // The flow is read after a reload. The regex expects the two updates in posting order,
        // each followed by a time stamp line.
        screen.reloadData();
        settle();
        String flow = texts(screen.findViewById(R.id.order_detail_flow_list_layout));
        assertTrue(flow, flow.matches("已揽件\n[-0-9: ]+\\|运输中\n[-0-9: ]+\\|"));
        assertEquals("确认收货|", visibleButtons());
        assertEquals("申请售后", text(part(1), R.id.bt_quote_item_action));

        assertEquals(1, listed(orders, 3));
        // Confirming receipt moves the order to type "4".
        tap(screen, R.id.btn_receipt_goods);
        assertEquals("已确认收货", lastToast());
        assertEquals("4", order.Type);

        // The detail stays with the received order; the order screen lists it as finished.
        assertFalse(screen.isFinishing());
        // The list screen keeps tab 3 selected, and that tab now lists nothing. Tab 4 lists the
        // order once it is shown.
        assertEquals("评价|", visibleButtons());
        assertEquals(3, orders.viewPager.getCurrentItem());
        assertEquals(0, listed(orders, 3));
        orders.viewPager.setCurrentItem(4);
        settle();
        assertEquals(1, listed(orders, 4));
    }

    @Test
    public void anOrderToPayIsPaidOrDeleted() throws Exception {
        // A fresh order of type "1" shows a countdown and the delete and pay buttons, and its
        // parts have no after-sales button.
        Store.Order order = order("1", "刹车片");
        CMYOrderActivity orders = launch(CMYOrderActivity.class, new Intent().putExtra("key_intent_id", 1));
        assertEquals(1, listed(orders, 1));
        open(order);
        assertEquals("剩余付款时间：23小时59分", text(screen, R.id.order_detail_rate_time));
        assertEquals("删除订单|立即付款|", visibleButtons());
        assertEquals(View.GONE, part(0).findViewById(R.id.bt_quote_item_action).getVisibility());

        tap(screen, R.id.btn_pay);
        Intent pay = nextStarted();
        assertEquals(CMYOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.UnitePayID, pay.getStringExtra("key_intent_unitepayid"));
        // The payment screen gets the order's unite pay id and its total, 120.00.
        assertEquals("120.00", pay.getStringExtra("key_intent_data"));

        // Deleting finishes the screen and removes the order. It puts the requirement back to
        // status "2" and empties tab 1, which the list screen stays on.
        tap(screen, R.id.btn_delete);
        assertEquals("订单已删除", lastToast());
        assertTrue(screen.isFinishing());
        assertEquals(0, store.orders.size());
        assertEquals("2", store.requirements.get(0).Status);
        assertEquals(1, orders.viewPager.getCurrentItem());
        assertEquals(0, listed(orders, 1));
    }

    @Test
    public void anOrderPaidMeanwhileIsNeitherDeletedNorPaidAgain() throws Exception {
        Store.Order order = order("1", "刹车片");
        open(order);
        // Payment is marked after the screen loaded, so both buttons still show. Both taps are
        // refused with their toasts, nothing is started, and the order reads as type "2".
        PayProvider.setPaid(order.UnitePayID, true);
        tap(screen, R.id.btn_delete);
        assertEquals("只能删除待付款的订单", lastToast());
        tap(screen, R.id.btn_pay);
        assertEquals("订单" + order.BusinessID + "不是待付款订单", lastToast());
        assertEquals(null, nextStarted());
        assertEquals("2", order.Type);
    }

    @Test
    public void aPartsButtonFollowsItsAfterSalesState() throws Exception {
        String base = server.getBaseUrl() + "files/0/";
        // The order has no coupon or invoice and one part with two pictures. Once paid, it shows
        // no order buttons.
        Store.Order order = order("", "", inCart("刹车片", "博世", "120", null, base + "p0.png," + base + "p1.png"));
        PayProvider.setPaid(order.UnitePayID, true);
        open(order);
        assertEquals("none", visibleButtons());
        // The centre picture is the second of the part's two, so the viewer opens at 1.
        tap(part(0), R.id.iv_quote_item_img_center);
        assertEquals(1, nextStarted().getIntExtra("key_intent_position", -1));

        assertEquals("申请售后", text(part(0), R.id.bt_quote_item_action));
        // Applying opens the refund screen, and the part's cart item is then found in the
        // application data cache under key_intent_data.
        afterSales(0, CMYRefundNowActivity.class);
        CMYShopCartItem item = (CMYShopCartItem) CMYApplication.getInstance().getDataCache().get("key_intent_data");
        assertEquals(order.items.get(0).NeedID, item.Need.NeedID);
        order.Type = "4";
        open(order);
        // For an order of type "4", the button opens the refund screen with id "3" instead.
        assertEquals("3", afterSales(0, CMYRefundActivity.class).getStringExtra("key_intent_id"));

        // A refund on the part's requirement turns the button into the in-progress label, which
        // opens the after-sales screen of the order.
        Store.Refund refund = new Store.Refund();
        refund.NeedID = order.items.get(0).NeedID;
        store.refunds.add(refund);
        open(order);
        assertEquals("售后处理中", text(part(0), R.id.bt_quote_item_action));
        assertEquals(order.OrderID, afterSales(0, CMYAfterSalesActivity.class).getStringExtra("key_intent_id"));

        // An After value of "4" opens the refund detail with id "1" and the requirement as
        // serialized data. A value of "6" shows the done label and opens the same screen.
        store.requirements.get(0).After = "4";
        open(order);
        assertEquals("查看售后", text(part(0), R.id.bt_quote_item_action));
        Intent detail = afterSales(0, CMYRefundDetailActivity.class);
        assertEquals("1", detail.getStringExtra("key_intent_id"));
        assertEquals("4", ((CMYRequirement) detail.getSerializableExtra("key_intent_data")).After);
        store.requirements.get(0).After = "6";
        open(order);
        assertEquals("售后完成", text(part(0), R.id.bt_quote_item_action));
        afterSales(0, CMYRefundDetailActivity.class);
    }

    @Test
    public void aFinishedOrderOpensItsCommentAndNoIdFails() throws Exception {
        Store.Order order = order("4", "刹车片");
        open(order);
        assertEquals("评价|", visibleButtons());
        tap(screen, R.id.btn_add_comment);
        assertEquals(CMYAddCommentActivity.class.getName(), nextStarted().getComponent().getClassName());
        // With CommentStatus "1", the comment button opens the comment detail for the order
        // instead of the add screen.
        order.CommentStatus = "1";
        open(order);
        tap(screen, R.id.btn_add_comment);
        Intent comment = nextStarted();
        assertEquals(CMYCommentDetailActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(order.OrderID, comment.getStringExtra("key_intent_id"));

        // Without an order id, the screen shows the load failure toast and finishes.
        screen = launch(CMYOrderDetailActivity.class, new Intent());
        assertTrue(ShadowToast.showedToast("加载失败"));
        assertTrue(screen.isFinishing());
    }
}
