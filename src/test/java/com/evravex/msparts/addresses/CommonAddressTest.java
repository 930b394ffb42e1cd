/*
 * Drives the common-address screen against the stub server's store. Helpers seed
 * Store.CommonAddress rows for the logged-in user and read the address field of
 * CMYModifyAddressActivity. The tests add, set a default and delete through the title action and
 * the swipe menu, then check the toasts, the store and the text the screen returns in
 * key_intent_data. The edit-screen test sets the stub.location.addr system property and clears it
 * in a finally block, because system properties are shared by every test in the JVM.
 */
package com.evravex.msparts.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYEditMailAddressActivity;
import com.evravex.msparts.activity.CMYModifyAddressActivity;
import com.evravex.stub.server.Store;

import org.junit.Test;

public class CommonAddressTest extends AddressesTestBase {

    /**
     * Seeds a common address straight into the store with a fresh id. Status "1" marks the
     * default, which the list shows with the 默认 label, and "0" marks any other.
     */
    private Store.CommonAddress common(Store.User user, String detail, boolean isDefault) {
        Store.CommonAddress a = new Store.CommonAddress();
        a.AddrID = store.nextId();
        a.MemberID = user.MemberID;
        a.AddrDetail = detail;
        a.Status = isDefault ? "1" : "0";
        store.commonAddresses.add(a);
        return a;
    }

    private static String field(Activity activity) {
        return text(activity, R.id.mail_address_edt);
    }

    @Test
    public void managesCommonAddressesAndReturnsTheDefault() {
        Store.User user = loggedIn("13800000001", "pw");
        Store.CommonAddress home = common(user, "上海市静安区南京西路1686号", true);
        CMYModifyAddressActivity screen = launch(CMYModifyAddressActivity.class, new Intent());
        // Without key_intent_addr the field starts on 上海市黄浦区人民大道200号, which is the same text the
        // title action then saves as the second address.
        assertEquals("上海市黄浦区人民大道200号", field(screen));
        ListView rows = laidOut((ListView) screen.findViewById(R.id.mail_address_list));
        // texts joins the visible row texts with "|", so the one default row reads as label,
        // detail and a trailing bar.
        assertEquals("默认|上海市静安区南京西路1686号|", texts(rows));

        // The title action saves the field's text as a new common address, appended after the
        // seeded one at index 1.
        rightAction(screen);
        assertEquals("地址添加成功", lastToast());
        assertEquals(2, store.commonAddresses.size());
        Store.CommonAddress added = store.commonAddresses.get(1);
        assertEquals("上海市黄浦区人民大道200号", added.AddrDetail);
        laidOut(rows);
        assertEquals(2, rows.getCount());

        // Menu button 0 on row 1 makes that row the default; afterwards home is "0" and added is
        // "1", so only one address stays default.
        swipeMenu(rows, 1, 0);
        assertEquals("默认地址设置成功", lastToast());
        assertEquals("0|1", home.Status + "|" + added.Status);

        // Menu button 1 deletes, but only after confirm() presses OK on the dialog it raises.
        swipeMenu(rows, 0, 1);
        confirm();
        assertEquals("地址删除成功", lastToast());
        assertEquals(1, store.commonAddresses.size());

        // Tapping a row copies its detail into the field, and the back key then returns RESULT_OK
        // with the field's text.
        tapRow(rows, 0);
        assertEquals("上海市黄浦区人民大道200号", field(screen));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, resultCode(screen));
        assertEquals("上海市黄浦区人民大道200号", shadowOf(screen).getResultIntent().getStringExtra("key_intent_data"));
    }

    @Test
    public void deletingTheLastOneLeavesNoDefault() {
        Store.User user = loggedIn("13800000001", "pw");
        common(user, "上海市静安区南京西路1686号", true);
        // key_intent_addr seeds the field, here with 外滩, in place of the default text.
        CMYModifyAddressActivity screen = launch(CMYModifyAddressActivity.class,
                new Intent().putExtra("key_intent_addr", "外滩"));
        assertEquals("外滩", field(screen));
        ListView rows = (ListView) screen.findViewById(R.id.mail_address_list);
        swipeMenu(rows, 0, 1);
        confirm();
        assertTrue(store.commonAddresses.isEmpty());
        assertEquals(0, laidOut(rows).getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        // Once the last address is deleted the list is empty and empty_view shows; exiting then
        // returns an empty string, because no default is left.
        screen.exitActivity();
        assertEquals("", shadowOf(screen).getResultIntent().getStringExtra("key_intent_data"));
    }

    @Test
    public void selectModeReturnsTheTypedAddressAndRefusesAnEmptyOne() {
        loggedIn("13800000001", "pw");
        // key_intent_data set to true puts the screen in select mode. The title action returns the
        // typed text with result code 120 and does not save it, and an empty field only raises a
        // toast.
        CMYModifyAddressActivity screen = launch(CMYModifyAddressActivity.class,
                new Intent().putExtra("key_intent_data", true).putExtra("key_intent_addr", "外滩"));
        type(screen, R.id.mail_address_edt, "");
        rightAction(screen);
        assertEquals("请输入地址", lastToast());
        type(screen, R.id.mail_address_edt, "北京市东城区王府井大街");
        rightAction(screen);
        assertEquals(120, resultCode(screen));
        assertEquals("北京市东城区王府井大街", shadowOf(screen).getResultIntent().getStringExtra("key_intent_data"));
        assertTrue(store.commonAddresses.isEmpty());
    }

    @Test
    public void theEditScreenFillsTheLocatedAddress() {
        // With this property set, tapping ibtnToMap is expected to fill edtAddress with its value;
        // the finally block clears the property whatever the assertions do.
        System.setProperty("stub.location.addr", "浙江省杭州市西湖区龙井路1号");
        try {
            CMYEditMailAddressActivity screen = launch(CMYEditMailAddressActivity.class, new Intent());
            tap(screen, R.id.ibtnToMap);
            assertEquals("浙江省杭州市西湖区龙井路1号",
                    text(screen, R.id.edtAddress));
            // Clicking llAddress starts a screen for a result; feeding RESULT_OK with
            // key_intent_addr back through receiveResult replaces the located text.
            screen.onClick(screen.findViewById(R.id.llAddress));
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().putExtra("key_intent_addr", "上海市黄浦区人民大道200号"));
            assertEquals("上海市黄浦区人民大道200号", text(screen, R.id.edtAddress));
        } finally {
            System.clearProperty("stub.location.addr");
        }
    }
}
