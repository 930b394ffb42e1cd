package com.evravex.msparts.aftersales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.order.CMYOrderDetailActivity;
import com.evravex.msparts.bean.CMYShopCartItem;
import com.evravex.msparts.bean.requirement.CMYOffer;
import com.evravex.msparts.bean.requirement.CMYRequirement;
import com.evravex.stub.server.Store;

/**
 * A member's finished order of one part (a requirement of 2 pieces with a seller's offer at 45,
 * made through the server's seller/offer path), and the part as the order detail hands it on.
 */
abstract class AfterSalesTestBase extends AppTestBase {

    Store.User me;
    Store.Requirement need;
    Store.Order order;

    void orderedPart() throws Exception {
        me = loggedIn("13800000001", "secret");
        need = new Store.Requirement();
        need.MemberID = me.MemberID;
        need.NeedName = "刹车片";
        need.NeedNum = "2";
        need.NeedUnit = "件";
        need.NeedPics = "http://127.0.0.1/p1.jpg";
        need.Status = "1";
        store.addRequirement(need);
        ok(post("seller/offer", "NeedID", need.NeedID, "PartsBrandName", "博世", "Price", "45",
                "Num", "2", "PartCode", "BS-1", "Is7", "1"));
        Store.CartItem item = new Store.CartItem();
        item.CartID = store.nextId();
        item.MemberID = me.MemberID;
        item.NeedID = need.NeedID;
        item.OfferID = store.offers.get(0).OfferID;
        order = new Store.Order();
        order.OrderID = store.nextId();
        order.MemberID = me.MemberID;
        order.BusinessID = "B" + order.OrderID;
        order.Type = "4";
        order.items.add(item);
        order.createdAt = System.currentTimeMillis();
        store.orders.add(order);
    }

    CMYOrderDetailActivity detail;

    Button partButton() {
        ListView list = laidOut((ListView) detail.findViewById(R.id.order_detail_list_view));
        return (Button) list.getChildAt(0).findViewById(R.id.bt_quote_item_action);
    }

    /** Taps the part's button on the order detail: the screen it opens, created. */
    <T extends Activity> T tapPart(String label, Class<T> type) {
        assertEquals(label, partButton().getText().toString());
        partButton().performClick();
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Goes back from the form that the part's button opened to the order detail, with the form's result. */
    void backToDetail(Activity form) {
        shadowOf(detail).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        settle();
    }

    /** The ordered part as a row of the order detail: its after-sales state is the Need's Status. */
    CMYShopCartItem part(String status) {
        CMYShopCartItem part = new CMYShopCartItem();
        part.Need = new CMYRequirement();
        part.Need.NeedID = need.NeedID;
        part.Need.NeedName = need.NeedName;
        part.Need.NeedNum = need.NeedNum;
        part.Need.NeedUnit = need.NeedUnit;
        part.Need.Status = status;
        part.Need.After = need.After;
        Store.Offer offer = store.offers.get(0);
        part.Offers = new CMYOffer();
        part.Offers.OfferID = offer.OfferID;
        part.Offers.PartsBrandName = offer.PartsBrandName;
        part.Offers.Price = offer.Price;
        part.Offers.Num = offer.Num;
        return part;
    }

    /** A request on the part kept by the server; the seller's handling gave the part this After (null: pending). */
    Store.Refund request(String after, String type, String pics) {
        Store.Refund refund = new Store.Refund();
        refund.NeedID = need.NeedID;
        refund.MemberID = me.MemberID;
        refund.Type = type;
        refund.Reason = "2";
        refund.Num = "1";
        refund.RefundPrice = "30";
        refund.BuyerRemark = "尺寸不对";
        refund.Pic = pics;
        refund.Instime = "2024-05-01 10:00";
        need.After = after;
        store.refunds.add(refund);
        return refund;
    }
}
