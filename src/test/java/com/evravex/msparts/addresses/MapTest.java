/*
 * Checks the map screens against the stub's location and places. The address form opens
 * CMYMapAddressActivity, which reads the stored location, centres its map and lists nearby places.
 * The chosen place flows back into the form and, when the form is saved, into a Store.Address. The
 * map centre is read by reflection from a private mapView field, which the picker inherits from
 * its direct superclass and which CMYBaiduActivity declares itself.
 */
package com.evravex.msparts.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYAddMailAddressActivity;
import com.evravex.msparts.activity.CMYBaiduActivity;
import com.evravex.msparts.activity.CMYMapAddressActivity;
import com.evravex.stub.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class MapTest extends AddressesTestBase {

    /**
     * Looks the field up only on the activity's direct superclass, so it throws
     * NoSuchFieldException if mapView moves anywhere else in the hierarchy.
     */
    private static LatLng centre(Activity activity) throws Exception {
        Field field = activity.getClass().getSuperclass().getDeclaredField("mapView");
        field.setAccessible(true);
        return ((MapView) field.get(activity)).getMap().getMapStatus().target;
    }

    @Test
    public void pickingANearbyPlaceFillsTheAddressForm() throws Exception {
        loggedIn("13800000001", "pw");
        CMYAddMailAddressActivity form = launch(CMYAddMailAddressActivity.class, new Intent());
        form.findViewById(R.id.cmy_map_search_button).performClick();
        // The search button only starts an intent; the picker is then launched by hand with that
        // same intent, so its result can be fed back to the form.
        Intent open = nextStarted();

        CMYMapAddressActivity picker = launch(CMYMapAddressActivity.class, open);
        // Opening the picker is expected to store the located position as "lat,lng" under location
        // and the city under current_city.
        assertEquals("31.230416,121.473701", app.getPreferences().get("location", ""));
        assertEquals("上海", app.getPreferences().get("current_city", ""));
        assertEquals(31.230416, centre(picker).latitude, 1e-6);
        ListView places = laidOut((ListView) picker.findViewById(R.id.suggest_list));
        String shown = texts(places);
        // The list begins with the current place, tagged [当前], followed by its address, then the
        // nearby places.
        assertTrue(shown, shown.startsWith("[当前]人民广场|黄浦区人民大道200号|南京东路步行街|"));

        tapRow(places, 1);
        assertEquals(Activity.RESULT_OK, resultCode(picker));
        Intent picked = shadowOf(picker).getResultIntent();
        // receiveResult is given the very intent the form started, so the form handles the result
        // as the answer to its own request.
        shadowOf(form).receiveResult(open, Activity.RESULT_OK, picked);
        assertEquals("上海市黄浦区南京东路300号", text(form, R.id.cmy_address_supplement));
        type(form, R.id.consignee, "张三");
        type(form, R.id.consignphone, "13800000009");
        rightAction(form);
        // The saved address takes its Detail from the place name and its coordinates from the
        // location string, with latitude in CoordX and longitude in CoordY.
        Store.Address saved = store.addresses.get(0);
        assertEquals("南京东路步行街", saved.Detail);
        assertEquals("上海市黄浦区南京东路300号", saved.Supplement);
        assertEquals("上海市|上海市|黄浦区", saved.Province + "|" + saved.City + "|" + saved.Area);
        assertEquals("31.230416|121.473701", saved.CoordX + "|" + saved.CoordY);
    }

    @Test
    public void typingAPlaceListsThePlacesAroundIt() {
        CMYMapAddressActivity picker = launch(CMYMapAddressActivity.class, new Intent());
        type(picker, R.id.address_edt, "中关村");
        // The list is read only after advancing 1000 ms, so the suggestions for the typed text are
        // expected to arrive after a delay.
        advance(1000);
        ListView places = laidOut((ListView) picker.findViewById(R.id.suggest_list));
        assertTrue(texts(places), texts(places).startsWith("[当前]中关村|海淀区中关村大街|"));
        tapRow(places, 0);
        Intent picked = shadowOf(picker).getResultIntent();
        // Tapping the current place returns its city, its district and its latitude as separate
        // extras.
        assertEquals("北京市|海淀区", picked.getStringExtra("key_intent_addresscity") + "|"
                + picked.getStringExtra("key_intent_addressdistrict"));
        assertEquals("39.9836", picked.getStringExtra("key_intent_addresslait"));
    }

    @Test
    public void mapsOpenCentredOnTheStoredLocation() throws Exception {
        app.getPreferences().put("location", "39.9087,116.3975");
        Field field = CMYBaiduActivity.class.getDeclaredField("mapView");
        field.setAccessible(true);
        CMYBaiduActivity map = launch(CMYBaiduActivity.class, new Intent());
        LatLng target = ((MapView) field.get(map)).getMap().getMapStatus().target;
        assertEquals(39.9087, target.latitude, 1e-6);
        assertEquals(116.3975, target.longitude, 1e-6);

        // The picker is only created here, not resumed, yet its map is already expected to be
        // centred on the stored location.
        CMYMapAddressActivity picker = Robolectric.buildActivity(CMYMapAddressActivity.class,
                new Intent(app, CMYMapAddressActivity.class)).create().get();
        assertEquals(39.9087, centre(picker).latitude, 1e-6);
        assertEquals(116.3975, centre(picker).longitude, 1e-6);
    }
}
