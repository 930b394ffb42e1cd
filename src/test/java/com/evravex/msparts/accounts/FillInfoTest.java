/*
 * Walks the fill-info screen through its save checks in order: name, company, shop address, store
 * photo and ID photo. Each refusal is read from the latest toast. A full save is then checked on
 * the server's user record. A second, fresh screen loads the saved info, and a save there must
 * keep the stored store picture.
 */
package com.evravex.msparts.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYAddressListActivity;
import com.evravex.msparts.activity.CMYFillInfoActivity;
import com.evravex.stub.server.Store;
import com.nui.multiphotopicker.model.ImageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Filling in the member info that publishing needs. */
public class FillInfoTest extends AppTestBase {

    private CMYFillInfoActivity fill;

    /**
     * Returns the latest toast, which is still the previous one when the tap shows none; callers
     * that only save ignore it.
     */
    private String save() {
        tap(fill, R.id.actionbar_item);
        return lastToast();
    }

    @Test
    public void eachMissingItemIsRefusedThenTheInfoIsSaved() throws Exception {
        Store.User user = loggedIn("13800000001", "secret1");
        Store.Address shop = ProfileTest.address(store, user, "人民大道200号");
        fill = launch(CMYFillInfoActivity.class, new Intent());
        assertEquals("完善资料", title(fill));

        assertEquals("请输入姓名", save());
        ProfileTest.edit(fill, R.id.name, "老王");
        settle();
        assertEquals("请输入公司名称", save());
        ProfileTest.edit(fill, R.id.company_name, "王记汽修");
        settle();
        assertEquals("请选择开店地址", save());

        fill.findViewById(R.id.address_info).performClick();
        // The address row opens the address list for a result with key_intent_data true; the reply
        // hands back the address text and the AddressID of the shop made above.
        ShadowActivity.IntentForResult pick = shadowOf(fill).getNextStartedActivityForResult();
        assertEquals(CMYAddressListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra("key_intent_data", false));
        shadowOf(fill).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra("key_intent_data", "上海市黄浦区人民大道200号").putExtra("key_intent_id", shop.AddressID));
        assertEquals("上海市黄浦区人民大道200号", text(fill, R.id.address));
        assertEquals("请上传门店照片", save());

        fill.findViewById(R.id.store_pic_container).performClick();
        ProfileTest.takePhoto(fill, false);
        settle();
        assertEquals("请上传身份证照片", save());
        fill.findViewById(R.id.id_pic_container).performClick();
        ProfileTest.takePhoto(fill, false);
        settle();
        // Not marked filled until a save passes every check.
        assertFalse(user.infoFilled);

        save();
        assertTrue(fill.isFinishing());
        assertTrue(user.infoFilled);
        assertEquals("老王", user.Username);
        assertEquals("王记汽修", user.Company);
        assertEquals(shop.AddressID, user.OpenAddressID);
        // Both photos are expected to be uploaded under the server's files/ path, with different
        // URLs.
        assertTrue(user.StorePic.startsWith(server.getBaseUrl() + "files/"));
        assertTrue(user.IdPic.startsWith(server.getBaseUrl() + "files/"));
        assertFalse(user.IdPic.equals(user.StorePic));

        // a picture picked once does not come back over the loaded one on a later resume
        ImageItem picked = new ImageItem();
        picked.imagePath = "/sdcard/DCIM/part.jpg";
        // Puts an image into the app-wide selected images; a new screen, built without an intent,
        // then loads the saved info and goes through a pause and resume.
        app.getSelectedImages().add(picked);
        ActivityController<CMYFillInfoActivity> again = Robolectric.buildActivity(CMYFillInfoActivity.class).setup();
        settle();
        fill = again.pause().resume().get();
        assertEquals("老王", text(fill, R.id.nickname));
        assertEquals("上海市黄浦区人民大道200号", text(fill, R.id.address));
        String storePic = user.StorePic;
        save();
        // The picked image must not replace the loaded store picture on this save.
        assertEquals(storePic, user.StorePic);
    }
}
