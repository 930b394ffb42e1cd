/*
 * Drives the requirement publish screen from start to finish against the store. Each test fills or
 * types into the form, taps the left action button tv_btn_left to publish, then reads the outcome
 * from lastToast(), store.requirements, store.files and the next started activity. The form's
 * draft is a CMYPublishRequirementRequest in the app data cache under key_tranfer_require. It is
 * written when the car row top_layout is tapped, restored by a newly launched publish screen and
 * rebuilt by the result screen's add button. It is removed by back or by the result screen's
 * delete button. Checks stop at the first missing item, in this order: VIN, car, count, unit,
 * name, address.
 */
package com.evravex.msparts.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.car.CMYGuideCarBrandActivity;
import com.evravex.msparts.activity.requirement.CMYPublishRequirementAcitvity;
import com.evravex.msparts.activity.requirement.CMYPublishResultActivity;
import com.evravex.msparts.activity.requirement.CMYRequirementDetailActivity;
import com.evravex.msparts.request.requirement.CMYPublishRequirementRequest;
import com.evravex.stub.server.Store;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

/**
 * Publishing a requirement: the checks, the uploads and v1/need/add, pickup points, the result
 * screen and the draft.
 */
public class PublishTest extends PublishTestBase {

    @Test
    public void publishUploadsVinThenPartPicturesAndOpensTheResult() throws Exception {
        Store.User user = loggedIn("13800000001", "secret");
        CMYPublishRequirementAcitvity activity = filledForm(user);
        // The VIN text is emptied and a VIN photo is taken instead. The publish below still
        // succeeds, so the photo satisfies the VIN check.
        type(activity, R.id.vin_code_input, "");
        tap(activity, R.id.pic_vin_btn);
        File vin = shoot(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vin_pic_layout).getVisibility());
        photoCell(activity, 0).findViewById(R.id.select_item_container).performClick();
        File part = shoot(activity);
        assertEquals(2, photoCount(activity));

        // The car chosen after the photos: the guide goes back to this screen, photos kept.
        tap(activity, R.id.top_layout);
        CMYGuideCarBrandActivity guide = launch(CMYGuideCarBrandActivity.class, nextStarted());
        ListView list = (ListView) guide.findViewById(R.id.guide_car_list);
        // Rows 2, 0 and 1 pick brand 大众, series 速腾 and model 1.4TSI 自动豪华型, the same path as the
        // car guide test.
        for (int row : new int[] { 2, 0, 1 }) {
            list.performItemClick(null, row, row);
            settle();
        }
        Intent back = nextStarted();
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // The publish screen comes back through FLAG_ACTIVITY_SINGLE_TOP, so its onNewIntent is
        // called by reflection on the same instance. The two photos taken earlier must survive
        // that path.
        ReflectionHelpers.callInstanceMethod(activity, "onNewIntent", ClassParameter.from(Intent.class, back));
        assertEquals("大众\t速腾\t2016款\n1.4TSI 自动豪华型", text(activity, R.id.car_model_content));
        assertEquals(2, photoCount(activity));

        tap(activity, R.id.tv_btn_left);

        // lastToast() is the failure message of the assertion, so a refused publish reports why it
        // failed.
        assertEquals(lastToast(), 1, store.requirements.size());
        Store.Requirement need = store.requirements.get(0);
        assertEquals(user.MemberID, need.MemberID);
        assertEquals(car("1.4TSI 自动豪华型").CarID, need.CarID);
        assertEquals("大众", need.CarBrand);
        assertEquals("刹车片|1|套|1|383", need.NeedName + "|" + need.NeedNum + "|" + need.NeedUnit + "|"
                + need.NeedFlow + "|" + need.CityID);
        assertTrue(need.VinPic.endsWith("/" + vin.getName()));
        // The VIN picture goes only to VinPic. NeedPics holds exactly one picture, with no comma,
        // whose file name matches the part shot.
        assertTrue(need.NeedPics.endsWith("/" + part.getName()) && !need.NeedPics.contains(","));
        Intent result = nextStarted();
        assertEquals(CMYPublishResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the stored NeedID, and the publish screen finishes.
        assertEquals(need.NeedID, result.getStringExtra("key_intent_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedUploadStopsThePublish() throws Exception {
        CMYPublishRequirementAcitvity activity = filledForm(store.addUser("13800000007", "secret"));
        photoCell(activity, 0).findViewById(R.id.select_item_container).performClick();
        shoot(activity);
        tap(activity, R.id.tv_btn_left); // not logged in: the upload is refused
        assertEquals(app.getString(R.string.pub_req_failed), lastToast());
        // Neither a file nor a requirement is stored, so the failed upload keeps the requirement
        // from being added.
        assertTrue(store.files.isEmpty() && store.requirements.isEmpty());
    }

    @Test
    public void eachMissingItemIsRefusedInOrderAndTheDraftSurvivesTheCarChoice() {
        Store.User user = loggedIn("13800000002", "secret");
        CMYPublishRequirementAcitvity activity = launch(CMYPublishRequirementAcitvity.class, new Intent());
        tap(activity, R.id.tv_btn_left);
        assertEquals(app.getString(R.string.need_vin_code), lastToast());
        type(activity, R.id.vin_code_input, "LSVAB4182E2012345");
        tap(activity, R.id.tv_btn_left);
        assertEquals(app.getString(R.string.need_car_chose), lastToast());

        // Choosing the car saves the draft; a screen made again restores it, with the car.
        tap(activity, R.id.top_layout);
        assertEquals(CMYGuideCarBrandActivity.class.getName(), nextStarted().getComponent().getClassName());
        currentCar("大众", "速腾", "1.6L 手动舒适型");
        // A newly launched screen restores the VIN from the draft and shows the car set by
        // currentCar, with its 2015款 year.
        activity = launch(CMYPublishRequirementAcitvity.class, new Intent());
        assertEquals("LSVAB4182E2012345", text(activity, R.id.vin_code_input));
        assertEquals("大众\t速腾\t2015款\n1.6L 手动舒适型", text(activity, R.id.car_model_content));

        // add raises a typed 5 to 6. From 1, two minus taps reach 0, so minus does not stop at 1,
        // and publishing with 0 is refused with nums_info.
        type(activity, R.id.need_num_text, "5");
        tap(activity, R.id.add_btn);
        assertEquals("6", text(activity, R.id.need_num_text));
        type(activity, R.id.need_num_text, "1");
        tap(activity, R.id.minus_btn);
        tap(activity, R.id.minus_btn);
        assertEquals("0", text(activity, R.id.need_num_text));
        tap(activity, R.id.tv_btn_left);
        assertEquals(app.getString(R.string.nums_info), lastToast());
        // One add brings the count back to 1, which clears the count check so the unit check comes
        // next.
        tap(activity, R.id.add_btn);
        tap(activity, R.id.tv_btn_left);
        assertEquals(app.getString(R.string.need_unit), lastToast());
        tap(activity, R.id.num_unit_text);
        pickWheel(1);
        assertEquals("件", text(activity, R.id.num_unit_text));
        tap(activity, R.id.tv_btn_left);
        assertEquals(app.getString(R.string.need_name), lastToast());
        type(activity, R.id.need_name_input, "雨刮器");
        tap(activity, R.id.tv_btn_left);
        assertEquals(app.getString(R.string.need_address), lastToast());

        // The server takes only the user's own addresses.
        Store.Address other = address(store.addUser("13800000003", "x"));
        tap(activity, R.id.address_layout);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new Intent().putExtra("key_intent_data", "别人的地址")
                        .putExtra("key_intent_id", other.AddressID));
        assertEquals("别人的地址", text(activity, R.id.address_text));
        tap(activity, R.id.tv_btn_left);
        assertEquals("请选择收货地址", lastToast());
        assertTrue(store.requirements.isEmpty());

        // The chosen address text is kept in the draft too.
        tap(activity, R.id.top_layout);
        assertEquals("别人的地址", ((CMYPublishRequirementRequest) app.getDataCache().get("key_tranfer_require")).addr);
    }

    @Test
    public void doorToDoorSendsTheChosenPickupPointOfTheSelectedCity() {
        loggedIn("13800000004", "secret");
        CMYPublishRequirementAcitvity activity = filledForm(null);
        // Door-to-door hides the store layout and opens a wheel with two pickup points for the
        // default city. Row 1 is shown in delivery_addr_text.
        tap(activity, R.id.doorToDoor);
        assertEquals(View.GONE, activity.findViewById(R.id.storeLayout).getVisibility());
        assertEquals(2, wheelCount());
        pickWheel(1);
        assertTrue(text(activity, R.id.delivery_addr_text).endsWith("滨江区江南大道自提点"));

        // Another city: the wheel lists its own points, and the one picked is sent.
        app.getPreferences().put("select_city_id", "384");
        tap(activity, R.id.mySelf);
        tap(activity, R.id.doorToDoor);
        assertEquals(1, wheelCount());
        pickWheel(0);
        assertTrue(text(activity, R.id.delivery_addr_text).endsWith("鄞州区天童路自提点"));
        tap(activity, R.id.tv_btn_left);
        assertEquals(lastToast(), 1, store.requirements.size());
        Store.Requirement need = store.requirements.get(0);
        // Door-to-door is sent as NeedFlow 3 with the changed city id. SendID is the point picked
        // for 384, pickupPoints entry 2.
        assertEquals("3|384", need.NeedFlow + "|" + need.CityID);
        assertEquals(store.pickupPoints.get(2).SendID, need.SendID);
    }

    @Test
    public void doorToDoorIsRefusedWithoutAPointOrOutsideTheOpenCities() {
        loggedIn("13800000005", "secret");
        CMYPublishRequirementAcitvity activity = filledForm(null);
        tap(activity, R.id.doorToDoor);
        // Dismissing the point dialog without a pick leaves no point, so publishing is refused
        // with 请选择自提点.
        android.app.Dialog points = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        points.dismiss();
        tap(activity, R.id.tv_btn_left);
        assertEquals("请选择自提点", lastToast());

        // City 220 has no open service, so choosing door-to-door there is refused with a toast and
        // nothing is published.
        app.getPreferences().put("select_city_id", "220");
        tap(activity, R.id.mySelf);
        tap(activity, R.id.doorToDoor);
        assertEquals("该城市暂未开通服务", lastToast());
        assertTrue(store.requirements.isEmpty());
    }

    @Test
    public void resultScreenShowsTheNeedOrStartsAnotherFromTheDraftOrAfresh() {
        Store.User user = loggedIn("13800000006", "secret");
        tap(filledForm(user), R.id.tv_btn_left);
        Intent result = nextStarted();

        // The same result intent is launched again for each button below, because look_req_btn
        // finishes its screen.
        CMYPublishResultActivity screen = launch(CMYPublishResultActivity.class, result);
        tap(screen, R.id.look_req_btn);
        Intent detail = nextStarted();
        assertEquals(CMYRequirementDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(store.requirements.get(0).NeedID, detail.getStringExtra("key_intent_id"));
        assertTrue(screen.isFinishing());

        // Another one: the draft keeps the VIN, car and name; the count is 1 again, no unit.
        tap(launch(CMYPublishResultActivity.class, result), R.id.add_req_btn);
        CMYPublishRequirementAcitvity again = launch(CMYPublishRequirementAcitvity.class, nextStarted());
        assertEquals("LSVAB4182E2012345|刹车片|1|", text(again, R.id.vin_code_input) + "|"
                + text(again, R.id.need_name_input) + "|" + text(again, R.id.need_num_text) + "|"
                + text(again, R.id.num_unit_text));
        assertTrue(text(again, R.id.car_model_content).startsWith("大众"));

        // A new one: draft and car are dropped.
        tap(launch(CMYPublishResultActivity.class, result), R.id.delete_all_btn);
        // delete_all_btn removes the draft from the data cache right away, before the next publish
        // screen is launched.
        assertNull(app.getDataCache().get("key_tranfer_require"));
        CMYPublishRequirementAcitvity fresh = launch(CMYPublishRequirementAcitvity.class, nextStarted());
        assertEquals("", text(fresh, R.id.vin_code_input) + text(fresh, R.id.car_model_content));
    }

    @Test
    public void backDiscardsTheDraft() {
        CMYPublishRequirementAcitvity activity = launch(CMYPublishRequirementAcitvity.class, new Intent());
        type(activity, R.id.need_name_input, "机油滤芯");
        // Tapping the car row saves the typed name into the draft, so the relaunched screen shows
        // it.
        tap(activity, R.id.top_layout);
        activity = launch(CMYPublishRequirementAcitvity.class, new Intent());
        assertEquals("机油滤芯", text(activity, R.id.need_name_input));

        // Back is sent as a key event. The screen finishes and the draft is removed, so the next
        // screen starts with an empty name.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertNull(app.getDataCache().get("key_tranfer_require"));
        assertEquals("", text(launch(CMYPublishRequirementAcitvity.class, new Intent()), R.id.need_name_input));
    }
}
