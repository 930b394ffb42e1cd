/*
 * Checks the screen listing the user's own requirements: the tab chosen by the intent, the offered
 * tab holding only requirements with an offer, the all tab paging ten at a time with a pull up and
 * restarting with a pull down, the empty views, and the extras sent when a row or one of its
 * pictures is tapped.
 */
package com.evravex.msparts.requirements;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.requirement.CMYMineRequirementsActivity;
import com.evravex.msparts.activity.requirement.CMYRequirementDetailActivity;
import com.evravex.msparts.bean.requirement.CMYRequirement;
import com.evravex.stub.server.Store;

import org.junit.Test;

import uk.co.senab.photoview.ImagePagerActivity;

public class MineRequirementsTest extends AppTestBase {

    private CMYMineRequirementsActivity open(int tab) {
        CMYMineRequirementsActivity screen = launch(CMYMineRequirementsActivity.class,
                new Intent().putExtra("key_intent_id", tab));
        frames();
        return screen;
    }

    /**
     * Relies on the pager's children being in tab order: 0 the offered tab, 1 all.
     */
    private static View page(CMYMineRequirementsActivity screen, int tab) {
        return screen.viewPager.getChildAt(tab);
    }

    private static ListView list(View page) {
        return (ListView) page.findViewById(R.id.list_view);
    }

    @Test
    public void listsMineByTabPagesRefreshesAndOpensOne() throws Exception {
        Store.User me = loggedIn("13800000001", "secret");
        // Another user's requirement, which must appear on neither tab: 12 rows load in the end,
        // not 13.
        need(store.addUser("13900000009", "x"), "别人的需求", null, null);
        Store.Requirement offered = need(me, "刹车片0", null, null);
        for (int i = 1; i < 12; i++) {
            need(me, "刹车片" + i, null, null);
        }
        offer(offered, "博世", "120");

        CMYMineRequirementsActivity screen = open(1);
        assertEquals(1, screen.viewPager.getCurrentItem());
        ListView offeredList = list(page(screen, 0));
        assertEquals(1, offeredList.getCount());
        // Only 刹车片0 has an offer, so the offered tab has one row.
        assertEquals("1家报价", text(offeredList.getChildAt(0), R.id.offerNum));
        ListView all = list(page(screen, 1));
        assertEquals(10, all.getCount());
        // Newest first: 刹车片11, the last one added, heads the first page of ten.
        assertEquals("刹车片11：", text(all.getChildAt(0), R.id.needName));
        assertEquals("数量：2件", text(all.getChildAt(0), R.id.needNum));

        View pull = page(screen, 1).findViewById(R.id.refresh_layout);
        // Scrolled to the last row before pulling up, which loads the two remaining requirements
        // after the ten.
        all.setSelection(9);
        frames();
        drag(pull, -0.8f);
        assertEquals(12, all.getCount());
        // Position 11, the end of the list, is the oldest.
        assertEquals("刹车片0", ((CMYRequirement) all.getItemAtPosition(11)).NeedName);

        Store.Requirement latest = need(me, "新需求", null, null);
        all.setSelection(0);
        frames();
        // Pulling down at the top reloads from the first page: ten rows again, headed by the one
        // just added.
        drag(pull, 0.8f);
        frames();
        assertEquals(10, all.getCount());
        assertEquals("新需求：", text(all.getChildAt(0), R.id.needName));

        all.performItemClick(all.getChildAt(0), 0, 0);
        Intent next = nextStarted();
        assertEquals(CMYRequirementDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(latest.NeedID, next.getStringExtra("key_intent_id"));
    }

    @Test
    public void emptyTabShowsEmptyView() {
        loggedIn("13800000001", "secret");
        CMYMineRequirementsActivity screen = open(0);
        assertEquals(0, screen.viewPager.getCurrentItem());
        // With no requirements, both tabs show the empty view.
        assertEquals(View.VISIBLE, page(screen, 0).findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, page(screen, 1).findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void rowPictureOpensAllItsPicturesAtThatOne() {
        Store.User me = loggedIn("13800000001", "secret");
        String base = server.getBaseUrl() + "files/0/";
        need(me, "无VIN图", null, base + "p0.png," + base + "p1.png");
        // Newest first, so this row, with a VIN picture, is row 0 and the one without is row 1.
        need(me, "有VIN图", base + "vin.png", base + "q0.png");
        ListView all = list(page(open(1), 1));

        all.getChildAt(1).findViewById(R.id.needPic2).performClick();
        Intent viewer = nextStarted();
        assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("key_intent_position", -1));
        assertArrayEquals(new String[] {base + "p0.png", base + "p1.png"}, viewer.getStringArrayExtra("key_intent_url"));

        // The VIN picture comes first in the viewer's list, so row 0's first part picture opens at
        // position 1 and its VIN picture at 0.
        all.getChildAt(0).findViewById(R.id.needPic1).performClick();
        viewer = nextStarted();
        assertEquals(1, viewer.getIntExtra("key_intent_position", -1));
        assertArrayEquals(new String[] {base + "vin.png", base + "q0.png"}, viewer.getStringArrayExtra("key_intent_url"));
        all.getChildAt(0).findViewById(R.id.vinPic).performClick();
        assertEquals(0, nextStarted().getIntExtra("key_intent_position", -1));
    }
}
