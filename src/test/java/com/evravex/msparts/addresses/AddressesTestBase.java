package com.evravex.msparts.addresses;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evravex.msparts.AppTestBase;
import com.evravex.msparts.R;
import com.evravex.stub.server.Store;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests of the addresses screens share: the rows of a list, the swipe menu, the confirm
 * dialog and the title bar's right action.
 */
public abstract class AddressesTestBase extends AppTestBase {

    /** Taps row position of list. */
    void tapRow(ListView list, int position) {
        laidOut(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Swipes row position of a swipe list to the left and taps its menu button index. */
    void swipeMenu(ListView list, int position, int index) {
        laidOut(list);
        ViewGroup row = (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y, 0));
        ViewGroup menu = (ViewGroup) row.getChildAt(1);
        menu.getChildAt(index).performClick();
        settle();
    }

    /** Presses OK on the confirmation dialog that is showing. */
    void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Clicks the title bar's right action (save, confirm). */
    void rightAction(Activity activity) {
        tap(activity, R.id.actionbar_item);
    }

    Store.Address address(Store.User user, String name, String detail, boolean isDefault) {
        Store.Address a = new Store.Address();
        a.AddressID = store.nextId();
        a.MemberID = user.MemberID;
        a.Name = name;
        a.Mobile = "13800000000";
        a.Province = "上海市";
        a.City = "上海市";
        a.Area = "黄浦区";
        a.Supplement = "上海市黄浦区";
        a.Detail = detail;
        a.CoordX = "31.23";
        a.CoordY = "121.47";
        a.IsDefault = isDefault ? "1" : "0";
        store.addresses.add(a);
        return a;
    }

    static int resultCode(Activity activity) {
        return shadowOf(activity).getResultCode();
    }
}
