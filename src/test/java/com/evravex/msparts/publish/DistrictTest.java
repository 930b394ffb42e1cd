/*
 * Walks the district choice that starts from the publish screen. The district screen lists
 * provinces and a separate list of cities, and a province click records select_province and opens
 * the city screen. A city click records select_city and select_city_id, sends one city-changed
 * broadcast and returns the city name as its result. Each screen is launched on its own, so
 * results are handed back by hand with receiveResult, city to district and then district to
 * publish. The publish screen then shows the province with the new city.
 */
package com.evravex.msparts.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYChangeCityActivity;
import com.evravex.msparts.activity.CMYChangeDistrictActivity;
import com.evravex.msparts.activity.requirement.CMYPublishRequirementAcitvity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * The service district: province, then city; the publish screen shows the choice.
 */
public class DistrictTest extends PublishTestBase {

    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row view from the adapter and reads its base_item_title text, so the
            // check covers what the rows display.
            View row = list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.findViewById(R.id.base_item_title)).getText()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void provinceThenCityBecomesTheDistrictOfThePublishScreen() {
        CMYPublishRequirementAcitvity publish = launch(CMYPublishRequirementAcitvity.class, new Intent());
        assertEquals("浙江省 - 杭州", text(publish, R.id.district_text));
        tap(publish, R.id.location_layout);
        // Captures the request the publish screen started. Its intent launches the district screen
        // and later pairs the result with that request.
        ShadowActivity.IntentForResult toDistrict = shadowOf(publish).getNextStartedActivityForResult();

        CMYChangeDistrictActivity district = launch(CMYChangeDistrictActivity.class, toDistrict.intent);
        ListView provinces = (ListView) district.findViewById(R.id.lvProvinces);
        assertEquals("浙江省;上海市;广东省;", rows(provinces));
        assertEquals("南京;苏州;", rows((ListView) district.findViewById(R.id.lvWillCities)));
        assertEquals("上海市", text(district, R.id.txtCityName));

        provinces.performItemClick(null, 0, 0);
        assertEquals("浙江省", app.getPreferences().get("select_province", ""));
        ShadowActivity.IntentForResult toCity = shadowOf(district).getNextStartedActivityForResult();
        assertEquals(CMYChangeCityActivity.class.getName(), toCity.intent.getComponent().getClassName());

        CMYChangeCityActivity city = launch(CMYChangeCityActivity.class, toCity.intent);
        ListView cities = (ListView) city.findViewById(R.id.lvStations);
        assertEquals("杭州;宁波;", rows(cities));
        // The click goes to the base_item_container of a row view built by getView, not through
        // performItemClick on the list. Row 1 is 宁波, stored with city id 384.
        cities.getAdapter().getView(1, null, cities).findViewById(R.id.base_item_container).performClick();
        assertEquals("宁波|384", app.getPreferences().get("select_city", "") + "|"
                + app.getPreferences().get("select_city_id", ""));
        // Counts only broadcasts with the city-changed action, so the city click must have sent
        // exactly one.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "android.intent.action.city.changed".equals(i.getAction())).count());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        assertEquals("宁波", shadowOf(city).getResultIntent().getStringExtra("key_intent_data"));

        // Feeds the city screen's result intent back to the district screen, which must then set
        // RESULT_OK for its own caller.
        shadowOf(district).receiveResult(toCity.intent, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(district).getResultCode());
        shadowOf(publish).receiveResult(toDistrict.intent, Activity.RESULT_OK, shadowOf(district).getResultIntent());
        assertEquals("浙江省 - 宁波", text(publish, R.id.district_text));
    }
}
