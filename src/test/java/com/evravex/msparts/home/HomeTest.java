/*
 * Tests the home screen against the store behind the test server. The helpers add requirements,
 * offers and orders for a member, so the counters can be traced to known data. Home loads through
 * one chain of requests that ends with the horn notice. Waiting for the horn text is therefore how
 * the tests know a load or reload has finished. Other tests cover the publish button's server
 * check, the tiles, the side menu, the back-key exit rule, reloads on account and city broadcasts,
 * and push binding that happens only once.
 */
package com.evravex.msparts.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.pushservice.PushManager;
import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYFillInfoActivity;
import com.evravex.msparts.activity.CMYLoginActivity;
import com.evravex.msparts.activity.CMYMainActivity;
import com.evravex.msparts.activity.CMYUserInfoActivity;
import com.evravex.msparts.activity.msg.CMYMessageActivity;
import com.evravex.msparts.activity.order.CMYOrderActivity;
import com.evravex.msparts.activity.requirement.CMYMineRequirementsActivity;
import com.evravex.msparts.activity.requirement.CMYPublishRequirementAcitvity;
import com.evravex.msparts.activity.setting.CMYSettingActivity;
import com.evravex.msparts.activity.shopcart.CMYMineShopCartActivity;
import com.evravex.msparts.activity.SlidingFragmentActivity;
import com.evravex.stub.pay.PayProvider;
import com.evravex.stub.server.Store;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Home: counters, banner and horn, the publish gate, tiles, side menu, back, broadcasts, push. */
public class HomeTest extends AppTestBase {

    /**
     * store.addRequirement returns the stored requirement, and offer relies on that object's
     * NeedID to attach offers to it.
     */
    private Store.Requirement need(Store.User user) {
        Store.Requirement need = new Store.Requirement();
        need.MemberID = user.MemberID;
        return store.addRequirement(need);
    }

    /**
     * An offer belongs to a member only through its requirement. In the first test the user's
     * requirements carry 2 and 1 offers, giving an offer count of 3, while the other member's
     * offer is left out.
     */
    private void offer(Store.Requirement need) {
        Store.Offer offer = new Store.Offer();
        offer.OfferID = store.nextId();
        offer.NeedID = need.NeedID;
        store.offers.add(offer);
    }

    /**
     * UnitePayID is "P" plus the order id. It is the key PayProvider uses when a test marks the
     * order as paid.
     */
    private Store.Order order(Store.User user, String type) {
        Store.Order order = new Store.Order();
        order.OrderID = store.nextId();
        order.MemberID = user.MemberID;
        order.Type = type;
        order.UnitePayID = "P" + order.OrderID;
        store.orders.add(order);
        return order;
    }

    /**
     * Waits until home's request chain (index, pic-list, horn) has shown the new notice: the
     * screen keeps one request code, so the next request must wait for the chain's end.
     */
    private void waitForHorn(final CMYMainActivity main, String notice) {
        // The notice must be in the store before the reload reaches the horn request. Home shows
        // the latest notice, so the wait ends only when this reload's chain has finished.
        store.notices.add(notice);
        waitFor(() -> text(main, R.id.tv_horn).equals("公告：" + notice));
    }

    private CMYMainActivity launchHome() {
        // Waiting for the first notice ensures the launch's request chain is over before the test
        // clicks anything.
        store.notices.add("欢迎");
        final CMYMainActivity main = launch(CMYMainActivity.class, null);
        waitFor(() -> text(main, R.id.tv_horn).equals("公告：欢迎"));
        return main;
    }

    @Test
    public void countersBannerAndHornComeFromTheStore() {
        Store.User user = loggedIn("13800000001", "secret1");
        Store.User other = store.addUser("13800000002", "secret2");
        Store.Requirement first = need(user);
        offer(first);
        offer(first);
        offer(need(user));
        offer(need(other));
        order(user, "1");
        // PayProvider keeps state across tests, so it is reset before one pay id is marked paid
        // and again at the end.
        PayProvider.reset();
        PayProvider.setPaid(order(user, "1").UnitePayID, true);
        order(user, "3");
        order(user, "4");
        order(other, "4");
        Store.Ad ad = new Store.Ad();
        // The picture is saved in the store and served at the test server's base URL, so the
        // banner can fetch it.
        ad.Pic = server.getBaseUrl() + store.saveFile(new Store.StoredFile("ad.png", "image/png", new byte[] { 1 }));
        store.ads.add(ad);
        store.notices.add("旧公告");
        store.notices.add("周末配件八折");

        final CMYMainActivity main = launch(CMYMainActivity.class, null);
        // The horn text starts with the three-character prefix "公告：". Anything longer means the
        // last request in the chain has shown a notice.
        waitFor(() -> text(main, R.id.tv_horn).length() > 3);

        // The expected counts are traced from the seeded data. The user has 2 requirements and 3
        // offers. The two orders of type "1" split into 1 unpaid, counted under pay, and 1 paid,
        // counted under deliver. Types "3" and "4" give 1 to receive and 1 to finish, and the
        // other member's type "4" order is not counted.
        assertEquals("2", text(main, R.id.tv_need_num));
        assertEquals("3", text(main, R.id.tv_offer_num));
        assertEquals("1", text(main, R.id.tv_pay_num));
        assertEquals("1", text(main, R.id.tv_deliver_num));
        assertEquals("1", text(main, R.id.tv_receive_num));
        assertEquals("1", text(main, R.id.tv_finish_num));
        assertEquals("公告：周末配件八折", text(main, R.id.tv_horn));
        ViewGroup ads = (ViewGroup) main.findViewById(R.id.ads_layout);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ((ViewPager) ads.getChildAt(0)).getAdapter().getCount());
        PayProvider.reset();
    }

    @Test
    public void publishGateFollowsTheMembersInfo() {
        Store.User user = loggedIn("13800000001", "secret1");
        CMYMainActivity main = launchHome();
        // Clears whatever start the launch itself left, so the next check sees only the publish
        // button's effect.
        nextStarted();

        // The publish button first asks the server whether the member may publish, and the answer
        // arrives asynchronously. That is why the test waits for a started activity before reading
        // it.
        main.findViewById(R.id.publish_need_btn).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CMYFillInfoActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Setting infoFilled on the stored user changes the server's answer, so the same button
        // now opens the publish screen instead of the fill-info screen.
        user.infoFilled = true;
        main.findViewById(R.id.publish_need_btn).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CMYPublishRequirementAcitvity.class.getName(), nextStarted().getComponent().getClassName());

        // Step 2 (the stand-in has no such member state; the reply is set here) only tells why not.
        server.register("v1/index/judge-need", call -> java.util.Collections.singletonMap("Step", 2));
        // With Step 2 the button only shows the hint toast and starts nothing.
        tap(main, R.id.publish_need_btn);
        assertEquals(app.getString(R.string.hint_user_no_date_cant_pub), lastToast());
        assertNull(nextStarted());
    }

    @Test
    public void tilesOpenTheirListsOnTheirTabs() {
        loggedIn("13800000001", "secret1");
        CMYMainActivity main = launch(CMYMainActivity.class, null);
        nextStarted();
        // The three arrays run in parallel: tile i must open screens[i] with tabs[i] in
        // key_intent_id. For example, the offer tile opens the requirement list on tab 1, and the
        // pay tile opens the order list on tab 1.
        int[] tiles = { R.id.need_num_llayout, R.id.offer_num_llayout, R.id.pay_num_llayout,
                R.id.deliver_num_llayout, R.id.receive_num_llayout, R.id.finish_num_llayout };
        Class<?>[] screens = { CMYMineRequirementsActivity.class, CMYMineRequirementsActivity.class,
                CMYOrderActivity.class, CMYOrderActivity.class, CMYOrderActivity.class, CMYOrderActivity.class };
        int[] tabs = { 0, 1, 1, 2, 3, 4 };
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(tabs[i], next.getIntExtra("key_intent_id", -1));
        }
    }

    @Test
    public void sideMenuOpensFromTheTitleBarAndOpensItsScreens() {
        // No member is logged in, so the menu header shows the login prompt.
        CMYMainActivity main = launch(CMYMainActivity.class, null);
        SlidingFragmentActivity sliding = main;
        assertFalse(sliding.getSlidingMenu().isMenuShowing());
        main.findViewById(R.id.actionbar_home_btn).performClick();
        assertTrue(sliding.getSlidingMenu().isMenuShowing());
        assertEquals("登录/注册", text(main, R.id.menu_user_name));
        nextStarted();

        // Logged out, the user's screens and the messages ask for the login first.
        main.findViewById(R.id.menu_profile).performClick();
        // While logged out, profile and messages both lead to the login screen, but settings opens
        // directly.
        assertEquals(CMYLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.menu_message).performClick();
        assertEquals(CMYLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.menu_setting).performClick();
        assertEquals(CMYSettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        loggedIn("13800000001", "secret1");
        // The account-changed broadcast makes the menu reread the current member. settle lets the
        // receiver run before the name is read.
        app.sendBroadcast(new Intent("android.intent.action.account.changed"));
        settle();
        assertEquals("13800000001", text(main, R.id.menu_user_name));
        int[] entries = { R.id.menu_profile, R.id.menu_shop_cart, R.id.menu_message };
        Class<?>[] screens = { CMYUserInfoActivity.class, CMYMineShopCartActivity.class, CMYMessageActivity.class };
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        loggedIn("13800000001", "secret1");
        CMYMainActivity main = launch(CMYMainActivity.class, null);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // With the side menu open, back closes the menu and home stays, without the prompt.
        main.findViewById(R.id.actionbar_home_btn).performClick();
        // The first back press only closes the open menu. There is no exit prompt and no finish.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.getSlidingMenu().isMenuShowing());
        assertNull(lastToast());
        assertFalse(main.isFinishing());

        // With the menu closed, a press records its time and shows the exit prompt.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());

        // More than 3 s later the prompt comes again.
        java.lang.reflect.Field exitTime = SlidingFragmentActivity.class.getDeclaredField("exitTime");
        // exitTime is private to SlidingFragmentActivity. Moving it 3500 ms into the past puts the
        // last press outside the 3-second window, so this press prompts again rather than
        // finishing. The following press falls inside the window and finishes.
        exitTime.setAccessible(true);
        exitTime.setLong(main, System.currentTimeMillis() - 3500);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());

        // After a click, leaving closes only this screen, without the prompt.
        CMYMainActivity second = launch(CMYMainActivity.class, null);
        // A tile click happens before leaving. Started intents and toasts are cleared so the
        // assertions see only what exitActivity does.
        second.findViewById(R.id.need_num_llayout).performClick();
        shadowOf(app).clearNextStartedActivities();
        org.robolectric.shadows.ShadowToast.reset();
        second.exitActivity();
        assertTrue(second.isFinishing());
        assertNull(lastToast());
    }

    @Test
    public void loginAndCityBroadcastsReloadHome() {
        Store.User user = loggedIn("13800000001", "secret1");
        Store.Ad ad = new Store.Ad();
        // This URL is not backed by a stored file. Only the number of banner pages matters here.
        ad.Pic = server.getBaseUrl() + "files/ad.png";
        store.ads.add(ad);
        // The same ad added twice still gives two banner pages.
        store.ads.add(ad);
        CMYMainActivity main = launchHome();
        assertEquals("0", text(main, R.id.tv_need_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ads_layout).getVisibility());
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.ads_layout)).getChildAt(0);
        // frames lets the pager lay out its pages, so its child count reflects them.
        frames();
        assertEquals(2, banner.getChildCount());
        // The old page views are kept to prove later that the reload builds new pages instead of
        // reusing these.
        List<View> oldPages = Arrays.asList(banner.getChildAt(0), banner.getChildAt(1));

        need(user);
        store.ads.remove(1); // one ad fewer: the banner drops the page of the other
        // setPackage limits the broadcast to the app's own receivers.
        app.sendBroadcast(new Intent("android.intent.action.account.changed").setPackage(app.getPackageName()));
        waitForHorn(main, "账号已切换");
        banner.requestLayout(); // as a picture arriving in the banner does
        frames();
        assertEquals("1", text(main, R.id.tv_need_num));
        assertEquals(1, banner.getChildCount());
        assertFalse(oldPages.contains(banner.getChildAt(0))); // the reloaded list's page, not an old one

        need(user);
        // With no ads left, the city reload hides the banner area entirely.
        store.ads.clear();
        app.sendBroadcast(new Intent("android.intent.action.city.changed").setPackage(app.getPackageName()));
        waitForHorn(main, "城市已切换");
        assertEquals("2", text(main, R.id.tv_need_num));
        assertEquals(View.GONE, main.findViewById(R.id.ads_layout).getVisibility());
    }

    @Test
    public void pushBindsOnceAndKeepsItsIds() {
        loggedIn("13800000001", "secret1");
        launch(CMYMainActivity.class, null);
        // After the first launch the preferences record that binding happened and hold the channel
        // and user ids.
        assertTrue(app.getPreferences().get("baidu_binded", Boolean.FALSE));
        String channel = app.getPreferences().get("push_channel_id", "");
        assertFalse(channel.isEmpty());
        assertFalse(app.getPreferences().get("push_user_id", "").isEmpty());
        assertEquals(1, binds());

        // The second launch finds the bind flag set, so no second bind broadcast is sent and the
        // stored channel id stays the same.
        launch(CMYMainActivity.class, null);
        assertEquals(1, binds());
        assertEquals(channel, app.getPreferences().get("push_channel_id", ""));
    }

    /**
     * Counts every PushManager.ACTION_RECEIVE broadcast the app has sent so far, across all
     * launches in the test.
     */
    private int binds() {
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (PushManager.ACTION_RECEIVE.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }
}
