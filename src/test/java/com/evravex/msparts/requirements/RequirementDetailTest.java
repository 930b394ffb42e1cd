/*
 * Checks the requirement detail screen: its offer list, choosing an offer by its radio, adding it
 * to the cart or buying it now, the refusals for no choice, an unbuyable status and a repeat add,
 * the picture viewer and brand comments opened from it, and failure without an id.
 */
package com.evravex.msparts.requirements;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.comment.CMYCommentListActivity;
import com.evravex.msparts.activity.order.CMYConfirmOrderActivity;
import com.evravex.msparts.activity.requirement.CMYMineRequirementsActivity;
import com.evravex.msparts.activity.requirement.CMYRequirementDetailActivity;
import com.evravex.stub.server.Store;

import org.junit.Test;

public class RequirementDetailTest extends AppTestBase {

    /**
     * Launches the detail for the requirement's NeedID and lets it draw.
     */
    private CMYRequirementDetailActivity open(Store.Requirement need) {
        CMYRequirementDetailActivity screen = launch(CMYRequirementDetailActivity.class,
                new Intent().putExtra("key_intent_id", need.NeedID));
        frames();
        return screen;
    }

    /** Ticks the radio of an offer row, as a tap does. */
    private static void choose(CMYRequirementDetailActivity screen, int row) {
        screen.offerListView.getChildAt(row).findViewById(R.id.select_radio).performClick();
    }

    @Test
    public void showsOffersAndPutsTheChosenOneInTheCart() throws Exception {
        Store.User me = loggedIn("13800000001", "secret");
        Store.Requirement need = need(me, "刹车片", null, null);
        offer(need, "博世", "120");
        Store.Offer chosen = offer(need, "瓦尔塔", "98.5");
        // Launched before the detail so the test can see what the detail's add does to it.
        CMYMineRequirementsActivity mine = launch(CMYMineRequirementsActivity.class,
                new Intent().putExtra("key_intent_id", 0));
        CMYRequirementDetailActivity screen = open(need);

        // This heading shows when offers exist; 暂无商家报价 when there are none.
        assertEquals("商家报价", screen.offerStatusText.getText().toString());
        assertEquals(2, screen.offerListView.getCount());
        // Offers are listed in the order they were made, so row 1 is the second, 瓦尔塔.
        View row = screen.offerListView.getChildAt(1);
        assertEquals("瓦尔塔", text(row, R.id.brand_tv));
        // The price shows as 单价：￥ followed by the offer's price as given, 98.5.
        assertEquals("单价：￥98.5", text(row, R.id.price_tv));
        assertEquals("7天包退换", text(row, R.id.seven_day_tv));
        assertEquals(0f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0); // a brand nobody rated
        assertEquals("0", screen.cartCountText.getText().toString());

        choose(screen, 0);
        // Only one offer stays chosen: the second tick replaces the first, and only 瓦尔塔 reaches
        // the cart.
        choose(screen, 1);
        tap(screen, R.id.addCart);
        assertEquals("已加入购物车", lastToast());
        assertEquals("1", screen.cartCountText.getText().toString());
        assertTrue(screen.isFinishing());
        assertEquals(1, store.cart.size());
        assertEquals(chosen.OfferID, store.cart.get(0).OfferID);
        // The mine screen, launched on tab 0, is on tab 1 after the add.
        assertEquals(1, mine.viewPager.getCurrentItem());
    }

    @Test
    public void buyNowOpensTheConfirmOrderWithTheChosenOffer() throws Exception {
        Store.User me = loggedIn("13800000001", "secret");
        Store.Requirement need = need(me, "刹车片", null, null);
        Store.Offer chosen = offer(need, "博世", "120");
        CMYRequirementDetailActivity screen = open(need);
        choose(screen, 0);
        tap(screen, R.id.buyNow);

        Intent next = nextStarted();
        assertEquals(CMYConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(need.NeedID, next.getStringExtra("key_intent_id"));
        // Buy now also leaves the chosen offer in the cart.
        assertEquals(need.NeedID, store.cart.get(0).NeedID);
        assertEquals(chosen.OfferID, store.cart.get(0).OfferID);
    }

    @Test
    public void refusesWithoutChosenOfferOrWhenTheRequirementCannotBeBought() throws Exception {
        Store.User me = loggedIn("13800000001", "secret");
        CMYRequirementDetailActivity screen = open(need(me, "无报价", null, null));
        assertEquals("暂无商家报价", screen.offerStatusText.getText().toString());
        // With no offers the tabInfo area is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tabInfo).getVisibility());
        tap(screen, R.id.addCart);
        assertEquals("请先选择一个报价", lastToast());

        Store.Requirement closed = need(me, "已关闭", null, null);
        offer(closed, "博世", "120");
        // Status 3 is set before the screen opens, so the screen already has it when buy now is
        // tapped.
        closed.Status = "3";
        screen = open(closed);
        choose(screen, 0);
        tap(screen, R.id.buyNow);
        assertEquals("该需求当前不能购买", lastToast());

        Store.Requirement need = need(me, "刹车片", null, null);
        offer(need, "博世", "120");
        screen = open(need);
        choose(screen, 0);
        need.Status = "4"; // closed after the screen showed it: the server refuses
        tap(screen, R.id.addCart);
        assertEquals("该需求当前不能购买", lastToast());
        // With status 2 this add succeeds and puts the single cart row in place.
        need.Status = "2";
        tap(screen, R.id.addCart);
        screen = open(need);
        choose(screen, 0);
        // A second add from a fresh screen is refused, and the cart keeps its single row.
        tap(screen, R.id.addCart);
        assertEquals("该需求已在购物车中", lastToast());
        assertFalse(screen.isFinishing());
        assertEquals(1, store.cart.size());
    }

    @Test
    public void picturesOpenAtTheTappedOneAndAnOfferOpensItsBrandComments() throws Exception {
        Store.User me = loggedIn("13800000001", "secret");
        String base = server.getBaseUrl() + "files/0/";
        Store.Requirement need = need(me, "无VIN图", null, base + "p0.png," + base + "p1.png");
        Store.Offer offer = offer(need, "博世", "120");
        CMYRequirementDetailActivity screen = open(need);

        // The second part picture opens the viewer at position 1; with no VIN picture the list
        // holds only the part pictures.
        tap(screen, R.id.needPic2);
        Intent viewer = nextStarted();
        assertEquals(1, viewer.getIntExtra("key_intent_position", -1));
        assertArrayEquals(new String[] {base + "p0.png", base + "p1.png"}, viewer.getStringArrayExtra("key_intent_url"));

        // A tap on an offer row opens the comments of that offer's brand.
        screen.offerListView.performItemClick(screen.offerListView.getChildAt(0), 0, 0);
        Intent comments = nextStarted();
        assertEquals(CMYCommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(offer.PartsBrandID, comments.getStringExtra("key_intent_id"));
    }

    @Test
    public void withoutIdShowsTheLoadFailure() {
        loggedIn("13800000001", "secret");
        // Without an id extra the screen shows 加载失败 and finishes.
        CMYRequirementDetailActivity screen = launch(CMYRequirementDetailActivity.class, new Intent());
        assertEquals("加载失败", lastToast());
        assertTrue(screen.isFinishing());
    }
}
