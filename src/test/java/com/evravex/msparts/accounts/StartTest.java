/*
 * Robolectric tests of the start screens. The splash waits 3 seconds and then opens the guide, the
 * introduction or the main screen, depending on the first_enter preference and on whether a member
 * is logged in. On the guide, the indicator dots follow the selected page, and the last page's
 * button opens the introduction and clears first_enter. The introduction shows figures and recent
 * needs loaded from the stub Store, and its buttons open login and register.
 */
package com.evravex.msparts.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYGuideActivity;
import com.evravex.msparts.activity.CMYIntroduceActivity;
import com.evravex.msparts.activity.CMYLoginActivity;
import com.evravex.msparts.activity.CMYMainActivity;
import com.evravex.msparts.activity.CMYRegisterActivity;
import com.evravex.msparts.activity.CMYSplashActivity;
import com.evravex.msparts.view.CMYFlowView;
import com.evravex.stub.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: splash, guide and introduction. */
public class StartTest extends AppTestBase {

    /**
     * Launches a new splash, checks that nothing starts before the delay, advances the clock 3
     * seconds and returns the class name of the screen it opened.
     */
    private String splashGoesTo() {
        CMYSplashActivity splash = launch(CMYSplashActivity.class, new Intent());
        assertEquals(null, nextStarted());
        advance(3000);
        assertTrue(splash.isFinishing());
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void splashGoesToGuideOnFirstRunElseHomeOrIntro() {
        // The order matters: with first_enter unset it goes to the guide, with first_enter false
        // and nobody logged in to the introduction, and once logged in to the main screen.
        assertEquals(CMYGuideActivity.class.getName(), splashGoesTo());
        app.getPreferences().put("first_enter", false);
        assertEquals(CMYIntroduceActivity.class.getName(), splashGoesTo());
        loggedIn("13800000001", "secret1");
        assertEquals(CMYMainActivity.class.getName(), splashGoesTo());
    }

    @Test
    public void guideDotsFollowThePageAndTheLastPageEnters() {
        CMYGuideActivity guide = launch(CMYGuideActivity.class, new Intent());
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.indicatorContainer);
        CMYFlowView pages = (CMYFlowView) guide.findViewById(R.id.flowView);
        assertEquals(5, dots.getChildCount());
        // For pages 1 to 4, only the dot at the selected index uses circle_light and all the
        // others use circle_shadow.
        for (int page = 1; page < 5; page++) {
            pages.setSelection(page);
            for (int i = 0; i < 5; i++) {
                int dot = shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
                assertEquals(i == page ? R.drawable.circle_light : R.drawable.circle_shadow, dot);
            }
        }
        assertEquals(View.GONE, guide.findViewById(R.id.btnStart).getVisibility());
        // The enter button sits inside the fifth page, at index 4, not in btnStart, which stays
        // hidden.
        View enter = pages.getChildAt(4).findViewById(R.id.updtBtn);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(CMYIntroduceActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Reading with a default of true shows that entering actually stored false.
        assertFalse(app.getPreferences().get("first_enter", true));
    }

    @Test
    public void introShowsTheFiguresAndOpensLoginAndRegister() {
        Store.User member = store.addUser("13800000001", "secret1");
        for (int i = 0; i < 3; i++) {
            Store.Requirement need = new Store.Requirement();
            need.MemberID = member.MemberID;
            need.NeedName = "刹车片" + i;
            need.NeedNum = "4";
            need.NeedUnit = "件";
            // Need 0 is dated a day back, and needs 1 and 2 are dated now.
            need.createdAt = System.currentTimeMillis() - (i == 0 ? 24 * 3600 * 1000L : 0);
            store.addRequirement(need);
        }
        // left before the figures arrive: the late reply does not fail on the stopped timer
        Robolectric.buildActivity(CMYIntroduceActivity.class).setup().destroy();
        ActivityController<CMYIntroduceActivity> screen = Robolectric.buildActivity(CMYIntroduceActivity.class);
        CMYIntroduceActivity intro = screen.setup().get();
        settle();
        // The expected figures match summing NeedNum: the day-old need counts 4 and all three
        // count 3 × 4 = 12.
        assertEquals("昨日新增配件需求 4 条", text(intro, R.id.yesterdayNumView));
        assertEquals("平台累计配件需求 12 条", text(intro, R.id.firstLayerView));
        assertEquals("专属服务经理 1 名", text(intro, R.id.secondLayerView));
        ListView products = (ListView) intro.findViewById(R.id.productList);
        assertEquals(3, products.getAdapter().getCount());
        View row = products.getAdapter().getView(0, null, products);
        // The first row shows the need added last.
        assertEquals("刹车片2", text(row, R.id.titleView));

        intro.findViewById(R.id.loginButton).performClick();
        assertEquals(CMYLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        intro.findViewById(R.id.registerButton).performClick();
        assertEquals(CMYRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        screen.destroy();
    }
}
