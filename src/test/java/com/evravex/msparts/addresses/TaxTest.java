/*
 * Covers the tax-title list and its add/edit form against the store's Store.Tax rows. The list
 * opens in select mode when key_intent_data is true and then returns the tapped title as a
 * serialized CMYTaxList. Otherwise its footer opens CMYAddTaxActivity for a new title, and the
 * swipe menu either opens the form for an existing title or deletes one after a confirm. The form
 * checks its six fields in a fixed order, one toast at a time, and a checked default box moves the
 * default flag to the saved title.
 */
package com.evravex.msparts.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evravex.msparts.R;
import com.evravex.msparts.activity.CMYAddTaxActivity;
import com.evravex.msparts.activity.CMYTaxInfoListActivity;
import com.evravex.msparts.bean.CMYTaxList;
import com.evravex.stub.server.Store;

import org.junit.Test;

public class TaxTest extends AddressesTestBase {

    /**
     * Seeds a title whose fixed field values differ only in name and default flag, so row texts
     * can be compared by position.
     */
    private Store.Tax tax(Store.User user, String name, boolean isDefault) {
        Store.Tax t = new Store.Tax();
        t.TaxID = store.nextId();
        t.MemberID = user.MemberID;
        t.TaxName = name;
        t.TaxNum = "91310000000000000X";
        t.TaxBank = "工商银行";
        t.TaxAccount = "6222000000000000";
        t.TaxMobile = "02100000000";
        t.TaxAddress = "上海市黄浦区人民大道200号";
        t.IsDefault = isDefault ? "1" : "0";
        store.taxes.add(t);
        return t;
    }

    @Test
    public void listsTaxTitlesAndReturnsThePickedOne() {
        Store.User user = loggedIn("13800000001", "pw");
        tax(user, "上海某某汽配有限公司", true);
        Store.Tax second = tax(user, "杭州某某贸易有限公司", false);
        CMYTaxInfoListActivity list = launch(CMYTaxInfoListActivity.class,
                new Intent().putExtra("key_intent_data", true));
        ListView rows = laidOut((ListView) list.findViewById(R.id.list_view));
        assertEquals(2, rows.getCount());
        // Each row shows the name, the 默认 mark only when the title is default, then the number,
        // bank, account, phone and address, all joined by "|".
        assertTrue(texts(rows), texts(rows).startsWith("上海某某汽配有限公司|默认|91310000000000000X|工商银行|"
                + "6222000000000000|02100000000|上海市黄浦区人民大道200号|杭州某某贸易有限公司|91310000000000000X|"));

        tapRow(rows, 1);
        assertEquals(Activity.RESULT_OK, resultCode(list));
        // Row 1 comes back as the whole bean, which is checked by its id and name.
        CMYTaxList picked = (CMYTaxList) shadowOf(list).getResultIntent().getSerializableExtra("key_intent_data");
        assertEquals(second.TaxID + "|杭州某某贸易有限公司", picked.TaxID + "|" + picked.TaxName);
    }

    @Test
    public void addsATaxTitleWithEveryFieldRequired() {
        loggedIn("13800000001", "pw");
        CMYTaxInfoListActivity list = launch(CMYTaxInfoListActivity.class, new Intent());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
        list.findViewById(R.id.btn_footer).performClick();
        Intent open = nextStarted();
        CMYAddTaxActivity form = launch(CMYAddTaxActivity.class, open);
        // The phone field starts with the logged-in member's phone, so it is cleared to let the
        // loop reach the phone's own toast.
        assertEquals("13800000001", text(form, R.id.cmy_tax_mobile));
        type(form, R.id.cmy_tax_mobile, "");

        // The three arrays are parallel and follow the form's check order. Each pass submits with
        // field i still empty, expects that field's toast and an empty store, then fills the
        // field, so a reordered check would fail at that index.
        int[] fields = { R.id.cmy_tax_name, R.id.cmy_tax_num, R.id.cmy_tax_bank, R.id.cmy_tax_account,
                R.id.cmy_tax_mobile, R.id.cmy_tax_address };
        String[] toasts = { "请输入发票抬头", "请输入纳税人识别号", "请输入开户银行", "请输入银行账号", "请输入电话", "请输入地址" };
        String[] values = { "上海某某汽配有限公司", "91310000000000000X", "工商银行", "6222000000000000",
                "02100000000", "上海市黄浦区人民大道200号" };
        for (int i = 0; i < fields.length; i++) {
            rightAction(form);
            assertEquals(toasts[i], lastToast());
            assertTrue(store.taxes.isEmpty());
            type(form, fields[i], values[i]);
        }
        ((CheckBox) form.findViewById(R.id.defaultaddress_checkbox)).setChecked(true);
        rightAction(form);
        assertEquals(Activity.RESULT_OK, resultCode(form));
        assertEquals(1, store.taxes.size());
        assertEquals("上海某某汽配有限公司|1", store.taxes.get(0).TaxName + "|" + store.taxes.get(0).IsDefault);

        // The form's result is handed back to the list with no data; the list then reloads and
        // shows the new row.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        settle();
        assertEquals(1, laidOut((ListView) list.findViewById(R.id.list_view)).getCount());
    }

    @Test
    public void editsAndDeletesFromTheSwipeMenu() {
        Store.User user = loggedIn("13800000001", "pw");
        Store.Tax first = tax(user, "上海某某汽配有限公司", true);
        Store.Tax second = tax(user, "杭州某某贸易有限公司", false);
        CMYTaxInfoListActivity list = launch(CMYTaxInfoListActivity.class, new Intent());
        ListView rows = (ListView) list.findViewById(R.id.list_view);

        // Menu button 0 opens the form filled from the row, here the second title with its own
        // phone.
        swipeMenu(rows, 1, 0);
        CMYAddTaxActivity form = launch(CMYAddTaxActivity.class, nextStarted());
        assertEquals("02100000000", text(form, R.id.cmy_tax_mobile));
        type(form, R.id.cmy_tax_bank, "建设银行");
        ((CheckBox) form.findViewById(R.id.defaultaddress_checkbox)).setChecked(true);
        rightAction(form);
        // Saving an existing title updates it in place, so the count stays 2; checking default
        // moves the flag from first to second.
        assertEquals(2, store.taxes.size());
        assertEquals("建设银行|1", second.TaxBank + "|" + second.IsDefault);
        assertEquals("0", first.IsDefault);

        // Menu button 1 on row 0 deletes after the confirm, leaving one row in both the store and
        // the list.
        swipeMenu(rows, 0, 1);
        confirm();
        assertEquals("删除成功", lastToast());
        assertEquals(1, store.taxes.size());
        assertEquals(1, laidOut(rows).getCount());
    }
}
