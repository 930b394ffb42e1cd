/*
 * Robolectric tests of the profile screen and of the single-field editor it opens, run against the
 * stub Store. The address helper seeds a member's address, takePhoto drives the photo dialog's
 * camera and optional crop, and edit sends a row's editor through to confirmation and relays its
 * result back. The main test seeds a member with an address and a default tax title, checks the
 * profile rows, saves two edits and uploads an avatar. The editor test checks the refusal toast
 * for each intent key it accepts and the value returned on success.
 */
package com.evravex.msparts.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYEditActivity;
import com.evravex.msparts.activity.CMYUserInfoActivity;
import com.evravex.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/** The profile: its rows, the avatar and the edited nickname and company. */
public class ProfileTest extends AppTestBase {

    /**
     * The new address takes an id from store.nextId and belongs to the given member; the fixed
     * Supplement is shown ahead of Detail, which gives text such as 上海市黄浦区人民大道200号.
     */
    static Store.Address address(Store store, Store.User user, String detail) {
        Store.Address address = new Store.Address();
        address.AddressID = store.nextId();
        address.MemberID = user.MemberID;
        address.Supplement = "上海市黄浦区";
        address.Detail = detail;
        store.addresses.add(address);
        return address;
    }

    /** Takes a photo with the photo dialog's camera; crop answers the cropped picture when asked. */
    static void takePhoto(Activity screen, boolean crop) throws Exception {
        // The photo dialog must already be showing, so the caller taps the avatar first.
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_button).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // Writes a real 64x48 JPEG to the path in the capture intent's EXTRA_OUTPUT Uri, so the
        // screen finds a file there once the camera result arrives.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        if (crop) {
            // With crop set, the screen answers the camera result by starting a crop; a 36x36
            // bitmap returned in the data extra stands for the cropped picture.
            ShadowActivity.IntentForResult cropping = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", cropping.intent.getAction());
            shadowOf(screen).receiveResult(cropping.intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888)));
        }
    }

    /** Opens the editor the row starts, types text and confirms; the editor's answer goes back. */
    static void edit(Activity screen, int row, String text) {
        screen.findViewById(row).performClick();
        ShadowActivity.IntentForResult open = shadowOf(screen).getNextStartedActivityForResult();
        // The editor is built from the intent the row started, so it receives the row's extras,
        // such as the current value and its key.
        CMYEditActivity editor = org.robolectric.Robolectric.buildActivity(CMYEditActivity.class,
                open.intent).setup().get();
        type(editor, R.id.edt_input, text);
        editor.findViewById(R.id.actionbar_item).performClick();
        assertTrue(editor.isFinishing());
        // The editor's own result code and intent are handed to the profile screen, as Android
        // does when a screen started for a result finishes.
        shadowOf(screen).receiveResult(open.intent, shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
    }

    @Test
    public void profileShowsTheMemberAndSavesItsChanges() throws Exception {
        Store.User user = loggedIn("13800000001", "secret1");
        user.Username = "老王";
        user.Company = "王记汽修";
        user.StorePic = server.getBaseUrl() + "files/1/store.jpg";
        // OpenAddressID links the member to the seeded address, which the profile shows as
        // Supplement plus Detail.
        user.OpenAddressID = address(store, user, "人民大道200号").AddressID;
        Store.Tax tax = new Store.Tax();
        tax.MemberID = user.MemberID;
        tax.TaxName = "王记汽修有限公司";
        // IsDefault "1" marks this tax title as the one the profile row shows.
        tax.IsDefault = "1";
        store.taxes.add(tax);

        CMYUserInfoActivity info = launch(CMYUserInfoActivity.class, new Intent());
        assertEquals("老王", text(info, R.id.nickname));
        assertEquals("13800000001", text(info, R.id.phone));
        assertEquals("王记汽修", text(info, R.id.company));
        assertEquals("上海市黄浦区人民大道200号", text(info, R.id.address));
        assertEquals("王记汽修有限公司", text(info, R.id.tax));

        edit(info, R.id.name, "小王");
        // settle lets the save request reach the stub server before the stored user is checked.
        settle();
        assertEquals("小王", user.Username);
        edit(info, R.id.company_name, "小王汽配");
        settle();
        assertEquals("小王汽配", user.Company);
        // Saving the company leaves the nickname saved just before unchanged.
        assertEquals("小王", user.Username);

        info.findViewById(R.id.avatar).performClick();
        takePhoto(info, true);
        settle();
        assertTrue(user.Avatar.startsWith(server.getBaseUrl() + "files/"));
        // The avatar URL has the form base + "files/<id>/..."; cutting off the base leaves
        // "files/<id>/...", and element 1 of the split is the id, so "files/7/a.jpg" gives "7".
        String file = user.Avatar.substring(server.getBaseUrl().length()).split("/")[1];
        assertTrue(store.files.get(file).data.length > 0);
    }

    private CMYEditActivity editor(String key, String value) {
        return launch(CMYEditActivity.class, new Intent().putExtra(key, value));
    }

    private String confirm(CMYEditActivity editor, String text) {
        type(editor, R.id.edt_input, text);
        editor.findViewById(R.id.actionbar_item).performClick();
        // Returns null when the editor accepted the value and finished, otherwise the toast that
        // explains the refusal.
        return editor.isFinishing() ? null : lastToast();
    }

    @Test
    public void editorRefusesEmptyAndOutOfRangeValues() {
        // A lone space is refused like an empty nickname.
        assertEquals("请输入昵称", confirm(editor("intent_key_nickname", ""), " "));
        assertEquals("请输入公司名称", confirm(editor("key_intent_company", ""), ""));
        assertEquals("请输入手机号码", confirm(editor("key_intent_phone", ""), ""));
        assertEquals("请输入地址", confirm(editor("key_intent_addr", ""), ""));
        // 600001 is one above the upper bound of 600000 km.
        assertEquals("里程应在1到600000公里之间", confirm(editor("key_intent_km", ""), "600001"));
        // For the lastkm key an empty value gets the "enter a number" message, not the range
        // message.
        assertEquals("里程请输入数字", confirm(editor("key_intent_lastkm", ""), ""));
        // 71 is one above the driving-age bound of 70.
        assertEquals("驾龄应在0到70年之间", confirm(editor("key_intent_driving_age", ""), "71"));
        CMYEditActivity age = editor("key_intent_driving_age", "");
        assertEquals(null, confirm(age, "30"));
        // An accepted value is returned under the same key it came in with.
        assertEquals("30", shadowOf(age).getResultIntent().getStringExtra("key_intent_driving_age"));
    }
}
