/*
 * Drives the car guide list through brand, series and model, then checks the chosen car on the
 * publish screen and the category sync service. rows() reads the list through the adapter's items,
 * and tap() clicks a position and settles before the next read. The sync test starts the session
 * and startup managers, keeps the last BkdService start request, and runs that service twice. The
 * second run must fetch only rows updated after the stored last_update_time.
 */
package com.evravex.msparts.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.car.CMYGuideCarBrandActivity;
import com.evravex.msparts.activity.requirement.CMYPublishRequirementAcitvity;
import com.evravex.msparts.service.BkdService;
import com.evravex.stub.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Choosing the car (brand, series, model) and the car-category sync started with the app.
 */
public class CarTest extends PublishTestBase {

    /**
     * Appends each adapter item's string form with a ';' after it, so rows "a" and "b" give "a;b;"
     * and an empty list gives "".
     */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(list.getAdapter().getItem(i)).append(';');
        }
        return sb.toString();
    }

    private void tap(ListView list, int position) {
        // Passes null as the view and the position as both position and id. settle() follows so
        // the next level's rows are in place before they are read.
        list.performItemClick(null, position, position);
        settle();
    }

    @Test
    public void brandSeriesModelBecomesTheCurrentCarOfThePublishScreen() {
        CMYGuideCarBrandActivity guide = launch(CMYGuideCarBrandActivity.class, new Intent());
        ListView list = (ListView) guide.findViewById(R.id.guide_car_list);
        assertEquals("A    奥迪;B    宝马;D    大众;F    丰田;", rows(list));
        tap(list, 2);
        assertEquals("一汽-大众 速腾;上汽大众 帕萨特;", rows(list));
        // The action-bar home button steps back one level, from the series list to the brand list.
        guide.findViewById(R.id.actionbar_home_btn).performClick();
        assertEquals("A    奥迪;B    宝马;D    大众;F    丰田;", rows(list));
        tap(list, 2);
        tap(list, 0);
        assertEquals("2015款 1.6L 手动舒适型;2016款 1.4TSI 自动豪华型;", rows(list));
        tap(list, 1);

        assertEquals(car("1.4TSI 自动豪华型").CarID, app.getCarManager().getCarArchives().CarModel);
        Intent publish = nextStarted();
        assertEquals(CMYPublishRequirementAcitvity.class.getName(), publish.getComponent().getClassName());
        assertTrue((publish.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("大众\t速腾\t2016款\n1.4TSI 自动豪华型",
                text(launch(CMYPublishRequirementAcitvity.class, publish), R.id.car_model_content));
    }

    @Test
    public void categorySyncStartsWithTheAppAndFetchesTheRowsChangedSinceTheLastSync() {
        app.getSessionManager().start();
        app.getStartupManager().init();
        Intent sync = null;
        // Drains every started service. If BkdService was started more than once, the last request
        // is kept.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(BkdService.class.getName())) {
                sync = started;
            }
        }
        assertNotNull(sync);
        // Each run builds a new service instance from the same intent, with start id 1 here and 2
        // below.
        Robolectric.buildService(BkdService.class, sync).create().startCommand(0, 1);
        settle();
        assertEquals("速腾", app.getCarCategoryCache().get(car("速腾").CarID).Name);
        long latest = Long.parseLong(app.getPreferences().get("last_update_time", "0"));
        assertTrue(latest > 0);

        // Next time only the rows changed since then come.
        Store.CarCategory changed = car("帕萨特");
        changed.Name = "新帕萨特";
        // Only 帕萨特 gets an updatedAt after latest. 速腾 is renamed without a newer time, so the
        // second sync must leave its cached name unchanged. It is looked up below by its new store
        // name.
        changed.updatedAt = latest + 1;
        car("速腾").Name = "速腾 (not sent)";
        Robolectric.buildService(BkdService.class, sync).create().startCommand(0, 2);
        settle();
        assertEquals("新帕萨特", app.getCarCategoryCache().get(changed.CarID).Name);
        assertEquals("速腾", app.getCarCategoryCache().get(car("速腾 (not sent)").CarID).Name);
    }
}
