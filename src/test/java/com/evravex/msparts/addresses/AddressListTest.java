package com.evravex.msparts.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYAddMailAddressActivity;
import com.evravex.msparts.activity.CMYAddressListActivity;
import com.evravex.msparts.bean.CMYMailAddress;
import com.evravex.stub.server.Store;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric tests of the address list and the add/edit form against the stub Store, built on the
 * helpers of AddressesTestBase. When key_intent_data is true, the list shows only the logged-in
 * member's addresses and returns the tapped one's text and id. The form's save checks name, phone
 * and detail in that order before storing, and the list reloads once the form returns OK. Editing
 * from the swipe menu moves the default flag, so only one address of a member stays default. A
 * save refused while logged out leaves nothing stored and does not keep the checked default, and
 * deleting needs a confirmation.
 */
public class AddressListTest extends AddressesTestBase {

    @Test
    public void listsAddressesWithTheDefaultMarkedAndReturnsThePickedOne() {
        Store.User user = loggedIn("13800000001", "pw");
        address(user, "张三", "人民大道200号", false);
        Store.Address second = address(user, "李四", "南京东路300号", true);
        // Another member's default address is stored too and must not appear in this member's
        // list.
        address(store.addUser("13800000002", "pw"), "王五", "别人的地址", true);

        CMYAddressListActivity list = launch(CMYAddressListActivity.class,
                new Intent().putExtra("key_intent_data", true));
        ListView rows = laidOut((ListView) list.findViewById(R.id.list_view));
        assertEquals(2, rows.getCount());
        String shown = texts(rows);
        // Each row's text joins the name, the phone, the 默认 mark when the address is default, and
        // Supplement followed by Detail, with | between them.
        assertTrue(shown, shown.contains("张三|13800000000|上海市黄浦区人民大道200号"));
        assertTrue(shown, shown.contains("李四|13800000000|默认|上海市黄浦区南京东路300号"));
        assertTrue(shown, !shown.contains("王五"));

        // Row 1 is the second address, 李四, so its text and AddressID come back in the result.
        tapRow(rows, 1);
        assertEquals(Activity.RESULT_OK, resultCode(list));
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("上海市黄浦区南京东路300号", result.getStringExtra("key_intent_data"));
        assertEquals(second.AddressID, result.getStringExtra("key_intent_id"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void addsAnAddressFromTheListCheckingEachRequiredField() {
        loggedIn("13800000001", "pw");
        CMYAddressListActivity list = launch(CMYAddressListActivity.class, new Intent());
        // With no addresses stored, the empty view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());

        list.findViewById(R.id.btn_footer).performClick();
        Intent open = nextStarted();
        assertEquals(CMYAddMailAddressActivity.class.getName(), open.getComponent().getClassName());
        CMYAddMailAddressActivity form = launch(CMYAddMailAddressActivity.class, open);
        // Each save attempt reports only the first missing field: name, then phone, then detail.
        rightAction(form);
        assertEquals("请输入收货人姓名", lastToast());
        type(form, R.id.consignee, "张三");
        rightAction(form);
        assertEquals("请输入联系电话", lastToast());
        type(form, R.id.consignphone, "13800000009");
        rightAction(form);
        assertEquals("请输入详细地址", lastToast());
        type(form, R.id.addressdetails, "人民大道200号");
        ((CheckBox) form.findViewById(R.id.defaultaddress_checkbox)).setChecked(true);
        rightAction(form);
        assertEquals("添加成功", lastToast());
        assertEquals(Activity.RESULT_OK, resultCode(form));
        assertEquals(1, store.addresses.size());
        // A checked default box is stored as IsDefault "1".
        assertEquals("1", store.addresses.get(0).IsDefault);

        // An OK result from the form makes the list load again, and settle lets that reply arrive.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        settle();
        ListView rows = laidOut((ListView) list.findViewById(R.id.list_view));
        assertEquals(1, rows.getCount());
        // An address added through the form has no Supplement, so the row shows Detail alone.
        assertTrue(texts(rows).contains("张三|13800000009|默认|人民大道200号"));
        assertEquals(View.GONE, list.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void editsAnAddressFromTheSwipeMenuKeepingOneDefault() {
        Store.User user = loggedIn("13800000001", "pw");
        Store.Address first = address(user, "张三", "人民大道200号", true);
        Store.Address second = address(user, "李四", "南京东路300号", false);
        CMYAddressListActivity list = launch(CMYAddressListActivity.class, new Intent());

        // Menu item 0 on row 1 opens the form, passing that address as a CMYMailAddress in
        // key_intent_data.
        swipeMenu((ListView) list.findViewById(R.id.list_view), 1, 0);
        Intent open = nextStarted();
        assertEquals(second.AddressID, ((CMYMailAddress) open.getSerializableExtra("key_intent_data")).AddressID);
        CMYAddMailAddressActivity form = launch(CMYAddMailAddressActivity.class, open);
        assertEquals("李四", ((android.widget.TextView) form.findViewById(R.id.consignee)).getText().toString());
        type(form, R.id.addressdetails, "南京东路500号");
        ((CheckBox) form.findViewById(R.id.defaultaddress_checkbox)).setChecked(true);
        rightAction(form);
        assertEquals("修改成功", lastToast());
        // Editing changes the existing entry in place, so the count stays at two.
        assertEquals(2, store.addresses.size());
        assertEquals("南京东路500号", second.Detail);
        assertEquals("1", second.IsDefault);
        // Making the second address default clears the flag on the first.
        assertEquals("0", first.IsDefault);
    }

    @Test
    public void aRefusedSaveDoesNotKeepTheDefaultFlag() {
        // No one is logged in here, so the save is refused with a toast and nothing is stored.
        CMYAddMailAddressActivity form = launch(CMYAddMailAddressActivity.class, new Intent());
        type(form, R.id.consignee, "张三");
        type(form, R.id.consignphone, "13800000009");
        type(form, R.id.addressdetails, "人民大道200号");
        CheckBox box = (CheckBox) form.findViewById(R.id.defaultaddress_checkbox);
        box.setChecked(true);
        rightAction(form);
        assertEquals("请先登录", lastToast());
        assertTrue(store.addresses.isEmpty());

        loggedIn("13800000001", "pw");
        // The retry saves with the box unchecked, and the stored IsDefault "0" shows that the
        // refused attempt's checked state was not kept.
        box.setChecked(false);
        rightAction(form);
        assertEquals(1, store.addresses.size());
        assertEquals("0", store.addresses.get(0).IsDefault);
    }

    @Test
    public void deletesAnAddressAfterConfirming() {
        Store.User user = loggedIn("13800000001", "pw");
        address(user, "张三", "人民大道200号", true);
        Store.Address second = address(user, "李四", "南京东路300号", false);
        CMYAddressListActivity list = launch(CMYAddressListActivity.class, new Intent());
        ListView rows = (ListView) list.findViewById(R.id.list_view);

        // Menu item 1 on row 0 asks to delete, and confirm() accepts the dialog.
        swipeMenu(rows, 0, 1);
        confirm();
        assertEquals(1, store.addresses.size());
        assertEquals(second, store.addresses.get(0));
        // Laying the list out again makes its count reflect the reload after the delete.
        laidOut(rows);
        assertEquals(1, rows.getCount());
        assertTrue(texts(rows).contains("李四"));
    }
}
