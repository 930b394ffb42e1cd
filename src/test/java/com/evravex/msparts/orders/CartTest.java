/*
 * Drives the shopping cart screen against the stub store. inCart puts requirements in the cart,
 * open launches the screen and runs frames, and row reads a child of the laid-out list. The tests
 * cover ticked totals and what settling passes on, deletion by long press, paging by pull, and the
 * index a picture opens at. Rows are listed newest first, so row 0 is the part added last.
 */
package com.evravex.msparts.orders;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.order.CMYConfirmOrderActivity;
import com.evravex.msparts.activity.shopcart.CMYMineShopCartActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CartTest extends OrdersBase {

    /**
     * frames runs before returning so the loaded rows are in the list when a test reads it.
     */
    private CMYMineShopCartActivity open() {
        CMYMineShopCartActivity screen = launch(CMYMineShopCartActivity.class, new Intent());
        frames();
        return screen;
    }

    private static ListView list(CMYMineShopCartActivity screen) {
        return laidOut((ListView) screen.findViewById(R.id.list_view));
    }

    private static View row(CMYMineShopCartActivity screen, int position) {
        return list(screen).getChildAt(position);
    }

    @Test
    public void ticksRowsIntoTheTotalsAndSettlesTheTickedOnes() throws Exception {
        String first = inCart("刹车片", "博世", "120").NeedID;
        String second = inCart("机油滤清器", "曼牌", "98.5").NeedID;
        CMYMineShopCartActivity screen = open();

        assertEquals(2, list(screen).getCount());
        // The regex replaces the first run of digits, dashes, colons and spaces between bars, a
        // time stamp, so the row text does not depend on when the part was added.
        assertEquals("大众|曼牌|单价：￥98.5|PC-曼牌|数量：2件|7天包退换|质保期：一年|机油滤清器：|数量：2件|0|",
                texts(row(screen, 0)).replaceFirst("\\|[-0-9: ]+\\|", "|"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_shopcart_bottom).getVisibility());
        // With nothing ticked, settling starts nothing and only shows the prompt toast.
        tap(screen, R.id.bt_shop_cart_settle);
        assertEquals("请选择要结算的配件", lastToast());

        tap(row(screen, 0), R.id.cb_shopcart_item_checkbox);
        assertEquals("已选 1 件", text(screen, R.id.tv_shopcart_total_count));
        assertEquals("合计：￥98.5", text(screen, R.id.tv_shopcart_total_price));
        // Select all ticks both rows, 120 + 98.5 = 218.5. Unticking row 1, the 120 part, brings
        // the total back to 98.5.
        tap(screen, R.id.cb_shopcart_select_all);
        assertEquals("已选 2 件", text(screen, R.id.tv_shopcart_total_count));
        assertEquals("合计：￥218.5", text(screen, R.id.tv_shopcart_total_price));
        tap(row(screen, 1), R.id.cb_shopcart_item_checkbox);
        assertEquals("合计：￥98.5", text(screen, R.id.tv_shopcart_total_price));

        tap(screen, R.id.bt_shop_cart_settle);
        Intent next = nextStarted();
        assertEquals(CMYConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // Only ticked rows are passed on, as NeedIDs joined by commas in row order, so both ticked
        // gives second then first.
        assertEquals(second, next.getStringExtra("key_intent_id"));
        tap(row(screen, 1), R.id.cb_shopcart_item_checkbox);
        tap(screen, R.id.bt_shop_cart_settle);
        assertEquals(second + "," + first, nextStarted().getStringExtra("key_intent_id"));
    }

    @Test
    public void settlingRowsWithoutNeedIdsAsksForOthers() throws Exception {
        // The chained assignment blanks the NeedID of both the returned requirement and the first
        // cart entry. The only row then has no id, and settling it still counts as nothing picked.
        inCart("刹车片", "博世", "120").NeedID = store.cart.get(0).NeedID = "";
        CMYMineShopCartActivity screen = open();
        tap(screen, R.id.cb_shopcart_select_all);
        tap(screen, R.id.bt_shop_cart_settle);
        assertEquals("请选择要结算的配件", lastToast());
    }

    @Test
    public void longPressAsksThenDeletesTheRow() throws Exception {
        inCart("刹车片", "博世", "120");
        String kept = inCart("机油滤清器", "曼牌", "98.5").NeedID;
        CMYMineShopCartActivity screen = open();

        ListView list = list(screen);
        // Row 1 is the older part, 刹车片. Confirming the dialog and settling removes it from the
        // store and the list, leaving kept.
        list.getOnItemLongClickListener().onItemLongClick(list, row(screen, 1), 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定从购物车删除该配件吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", lastToast());
        assertEquals(1, store.cart.size());
        assertEquals(kept, store.cart.get(0).NeedID);
        assertEquals(1, list(screen).getCount());

        list.getOnItemLongClickListener().onItemLongClick(list, row(screen, 0), 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting the last row hides the bottom bar and shows the empty view.
        settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_shopcart_bottom).getVisibility());
    }

    @Test
    public void pullDownShowsTheRowsOncePullUpAddsTheNextPage() throws Exception {
        for (int i = 0; i < 11; i++) {
            inCart("配件" + i, "博世", "10");
        }
        CMYMineShopCartActivity screen = open();
        ListView list = list(screen);
        assertEquals(10, list.getCount());
        View pull = screen.findViewById(R.id.refresh_layout);
        // The refresh layout is given a size so the drags act on it. Selection 9 puts the list on
        // its last row, so the upward drag loads page two with the eleventh part.
        pull.layout(0, 0, 480, 800);
        list.setSelection(9);
        frames();
        drag(pull, -0.8f);
        assertEquals(11, list.getCount());

        list.setSelection(0);
        frames();
        // Pulling down from the top reloads the first page only, so the count drops back to 10 and
        // select all ticks 10.
        drag(pull, 0.8f);
        assertEquals(10, list.getCount());
        tap(screen, R.id.cb_shopcart_select_all);
        assertEquals("已选 10 件", text(screen, R.id.tv_shopcart_total_count));
    }

    @Test
    public void aPictureOpensAtItsOwnIndex() throws Exception {
        String base = server.getBaseUrl() + "files/0/";
        inCart("无VIN图", "博世", "10", null, base + "p0.png," + base + "p1.png");
        inCart("有VIN图", "博世", "10", base + "vin.png", base + "q0.png");
        CMYMineShopCartActivity screen = open();
        // Row 1 holds the part without a VIN picture, and its centre picture is the second of p0
        // and p1, so it opens at 1.
        tap(row(screen, 1), R.id.iv_quote_item_img_center);
        assertEquals(1, nextStarted().getIntExtra("key_intent_position", -1));
        // Row 0 also has a VIN picture. Its left picture opens at index 1, where the address list
        // holds q0.png.
        tap(row(screen, 0), R.id.iv_quote_item_img_left);
        Intent viewer = nextStarted();
        assertEquals(1, viewer.getIntExtra("key_intent_position", -1));
        assertEquals(base + "q0.png", viewer.getStringArrayExtra("key_intent_url")[1]);
    }
}
