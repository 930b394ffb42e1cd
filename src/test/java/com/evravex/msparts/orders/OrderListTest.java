/*
 * Tests the order list screen, a pager whose tabs each show a list fragment. It checks which
 * buttons each order type shows and where a row and its buttons lead. It covers ticking several
 * orders to pay or confirm receipt together, deleting, and loading the next page. open launches on
 * a tab and keeps that tab's fragment view in page, which row and list read, so page must be taken
 * again after a tab switch.
 */
package com.evravex.msparts.orders;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.comment.CMYAddCommentActivity;
import com.evravex.msparts.activity.order.CMYOrderActivity;
import com.evravex.msparts.activity.order.CMYOrderDetailActivity;
import com.evravex.msparts.activity.pay.CMYOrderPayActivity;
import com.evravex.stub.server.Store;

import org.junit.Test;

public class OrderListTest extends OrdersBase {

    private CMYOrderActivity screen;

    /**
     * The view of the shown tab's fragment that the helpers read from.
     */
    private View page;

    private void open(int tab) {
        screen = launch(CMYOrderActivity.class, new Intent().putExtra("key_intent_id", tab));
        frames();
        // frames runs first so the tab's fragment has its view.
        page = ((Fragment) screen.pagerAdapter.getItem(tab)).getView();
    }

    private ListView list() {
        return laidOut((ListView) page.findViewById(R.id.list_view));
    }

    private View row(int position) {
        return list().getChildAt(position);
    }

    /** The ids of the row's visible buttons. */
    private String buttons(int position) {
        // Checks a fixed set of buttons in a fixed order and joins the resource names of the
        // visible ones with spaces, for example "btn_delete btn_pay".
        StringBuilder ids = new StringBuilder();
        for (int id : new int[] {R.id.btn_delete, R.id.btn_pay, R.id.btn_see_comment, R.id.btn_receipt_goods,
                R.id.btn_add_comment}) {
            if (row(position).findViewById(id).getVisibility() == View.VISIBLE) {
                ids.append(page.getResources().getResourceEntryName(id)).append(' ');
            }
        }
        return ids.toString().trim();
    }

    private Intent next(Class<?> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listsEveryTypeWithItsButtonsAndOpensTheDetailOrTheComment() throws Exception {
        Store.Order toPay = order("1", "刹车片");
        order("2", "火花塞");
        order("3", "机油滤清器");
        Store.Order finished = order("4", "雨刷");
        // Tab 0 lists all four orders newest first. Row 0 is type "4", row 1 is "3", row 2 is "2"
        // with no buttons, and row 3 is "1".
        open(0);

        assertEquals(4, list().getCount());
        assertEquals("btn_see_comment btn_add_comment", buttons(0));
        assertEquals("btn_see_comment btn_receipt_goods", buttons(1));
        assertEquals("", buttons(2));
        assertEquals("btn_delete btn_pay", buttons(3));
        // The row text before the brand is the business id followed by the finished status.
        assertEquals(finished.BusinessID + "|交易完成|", texts(row(0)).substring(0, texts(row(0)).indexOf("博世")));
        assertEquals("剩余付款时间：23小时59分", text(row(3), R.id.rateText));
        assertEquals("共2件配件|合计：120.00（配件费：120.00）|删除订单|立即付款|", texts(row(3)).substring(texts(row(3)).indexOf("共")));

        row(0).performClick();
        assertEquals(finished.OrderID, next(CMYOrderDetailActivity.class).getStringExtra("key_intent_id"));
        tap(row(1), R.id.btn_see_comment);
        // Row 1 is the type "3" order, the third made, so its button opens that order's detail.
        assertEquals(store.orders.get(2).OrderID, next(CMYOrderDetailActivity.class).getStringExtra("key_intent_id"));
        tap(row(0), R.id.btn_add_comment);
        assertEquals(finished.OrderID, next(CMYAddCommentActivity.class).getStringExtra("key_intent_id"));
        tap(row(3), R.id.btn_pay);
        assertEquals(toPay.UnitePayID, next(CMYOrderPayActivity.class).getStringExtra("key_intent_unitepayid"));
    }

    @Test
    public void toPayTabPaysOneOrTheTickedOnesAndDeletes() throws Exception {
        Store.Order first = order("1", "刹车片");
        // The second order, from the cart at 50, shows 100.00 and the first shows 120.00, 220.00
        // together.
        Store.Order second = order("", "", inCart("机油滤清器", "曼牌", "50"));
        open(1);
        tap(page, R.id.order_list_submit);
        assertEquals("请选择要付款的订单", lastToast());
        assertEquals(View.GONE, page.findViewById(R.id.empty_view).getVisibility()); // the rows stay

        tap(row(0), R.id.order_list_item_check_box);
        assertEquals("配件费：100.00 合计：100.00", text(page, R.id.order_list_summary));
        // A row's own pay button pays that order alone, whatever is ticked.
        tap(row(1), R.id.btn_pay);
        Intent pay = next(CMYOrderPayActivity.class);
        assertEquals("120.00", pay.getStringExtra("key_intent_data"));
        tap(row(1), R.id.order_list_item_check_box);
        assertEquals("配件费：220.00 合计：220.00", text(page, R.id.order_list_summary));
        // Paying the ticked orders passes their sum, and both orders then share one unite pay id.
        tap(page, R.id.order_list_submit);
        pay = next(CMYOrderPayActivity.class);
        assertEquals("220.00", pay.getStringExtra("key_intent_data"));
        assertEquals(pay.getStringExtra("key_intent_unitepayid"), first.UnitePayID);
        assertEquals(first.UnitePayID, second.UnitePayID);

        // Row 0 is the second order, so deleting it leaves the first.
        tap(row(0), R.id.btn_delete);
        assertEquals("订单已删除", lastToast());
        assertEquals(1, list().getCount());
        assertEquals(first.OrderID, store.orders.get(0).OrderID);
    }

    @Test
    public void toReceiveTabConfirmsTheReceiptOfOneOrTheTickedOnes() throws Exception {
        Store.Order first = order("3", "刹车片");
        Store.Order second = order("3", "火花塞");
        open(3);
        tap(page, R.id.order_list_submit);
        assertEquals("请选择要确认收货的订单", lastToast());

        // Select all, then unticking row 0 (the second order), leaves only the first ticked, so
        // only the first becomes type "4".
        tap(page, R.id.order_list_select_all);
        tap(row(0), R.id.order_list_item_check_box);
        assertEquals("已选 1 个订单", text(page, R.id.order_list_summary));
        tap(page, R.id.order_list_submit);
        assertEquals("已确认收货", lastToast());
        assertEquals("4|3", first.Type + "|" + second.Type);
        assertEquals(1, list().getCount());

        // Confirming the last row empties the tab: the empty view shows and the bottom bar hides.
        tap(row(0), R.id.btn_receipt_goods);
        assertEquals("4", second.Type);
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(0, list().getCount());

        // The finished tab, shown again, lists both.
        screen.viewPager.setCurrentItem(4);
        settle();
        // page still holds tab 3's view, so it is taken again from tab 4 before counting.
        page = ((Fragment) screen.pagerAdapter.getItem(4)).getView();
        assertEquals(2, list().getCount());
    }

    @Test
    public void pullUpLoadsTheNextPage() throws Exception {
        for (int i = 0; i < 11; i++) {
            order("1", "配件" + i);
        }
        open(0);
        assertEquals(10, list().getCount());
        View pull = page.findViewById(R.id.refresh_layout);
        // The refresh layout is given a size and the list is put on its last row, so the upward
        // drag loads the eleventh order.
        pull.layout(0, 0, 480, 800);
        list().setSelection(9);
        frames();
        drag(pull, -0.8f);
        assertEquals(11, list().getCount());
    }
}
