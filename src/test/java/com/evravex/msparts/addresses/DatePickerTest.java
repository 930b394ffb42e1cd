/*
 * Drives SelectNormalDateActivity, a date picker with three wheels opened with key_intent_date,
 * key_intent_before and, optionally, key_intent_year. The wheels are found by walking the decor
 * view depth-first, so they come in layout order: year, month, day. Moving a wheel with
 * setCurrentItem updates the day count at once. Confirming returns a zero-padded yyyy-MM-dd string
 * in key_intent_date, or raises a toast when the date lies on the wrong side of today.
 */
package com.evravex.msparts.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evravex.common.activity.SelectNormalDateActivity;
import com.wheel.WheelView;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class DatePickerTest extends AddressesTestBase {

    /**
     * Collects every view of the given type under view, each parent before its children, recursing
     * through every ViewGroup.
     */
    private static void find(View view, List<View> found, Class<?> type) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), found, type);
            }
        }
    }

    private static WheelView[] wheels(Activity picker) {
        List<View> found = new ArrayList<View>();
        find(picker.getWindow().getDecorView(), found, WheelView.class);
        return found.toArray(new WheelView[0]);
    }

    /**
     * Clicks each Button labelled 确定 rather than a fixed id, then lets pending work settle.
     */
    private void pressConfirm(Activity picker) {
        List<View> found = new ArrayList<View>();
        find(picker.getWindow().getDecorView(), found, Button.class);
        for (View button : found) {
            if ("确定".contentEquals(((Button) button).getText())) {
                button.performClick();
            }
        }
        settle();
    }

    private SelectNormalDateActivity open(String date, boolean before) {
        return launch(SelectNormalDateActivity.class,
                new Intent().putExtra("key_intent_date", date).putExtra("key_intent_before", before));
    }

    @Test
    public void daysFollowMonthAndLeapYearAndConfirmReturnsTheDate() {
        // 2024 is a leap year, so February shows 29 days, and day 10 sits at index 9 because days
        // count from 0.
        SelectNormalDateActivity picker = open("2024-2-10", true);
        WheelView[] w = wheels(picker);
        assertEquals(29, w[2].getItemCount());
        assertEquals(9, w[2].getCurrentItem());
        // Month index 3 is April, with 30 days. Back at index 1 (February), one year down to 2023
        // gives 28 days, and 23 more down to 2000 gives 29 again, since 2000 is divisible by 400.
        w[1].setCurrentItem(3);
        assertEquals(30, w[2].getItemCount());
        w[1].setCurrentItem(1);
        w[0].setCurrentItem(w[0].getCurrentItem() - 1);
        assertEquals(28, w[2].getItemCount());
        w[0].setCurrentItem(w[0].getCurrentItem() - 23);
        assertEquals(29, w[2].getItemCount());

        pressConfirm(picker);
        assertEquals(Activity.RESULT_OK, resultCode(picker));
        // Day 10 kept its index through every change, so confirm returns 2000-02-10.
        assertEquals("2000-02-10", shadowOf(picker).getResultIntent().getStringExtra("key_intent_date"));
    }

    @Test
    public void datesOnTheWrongSideOfTodayAreRefused() {
        int year = LocalDate.now().getYear();
        // With before false, a date next year is accepted. Moving the year wheel down two lands on
        // last year, which confirm refuses with a toast naming today's date, and the picker stays
        // open.
        SelectNormalDateActivity later = open((year + 1) + "-3-5", false);
        WheelView[] w = wheels(later);
        w[0].setCurrentItem(w[0].getCurrentItem() - 2);
        pressConfirm(later);
        assertTrue(lastToast(), lastToast().startsWith("选择日期不能在" + LocalDate.now()));
        assertTrue(lastToast().endsWith("之前"));
        assertFalse(later.isFinishing());
        w[0].setCurrentItem(w[0].getCurrentItem() + 2);
        pressConfirm(later);
        assertEquals((year + 1) + "-03-05", shadowOf(later).getResultIntent().getStringExtra("key_intent_date"));

        // key_intent_year raises the start year: a 2005 date with a 2010 minimum confirms as
        // 2010-06-01.
        SelectNormalDateActivity min = launch(SelectNormalDateActivity.class, new Intent()
                .putExtra("key_intent_date", "2005-6-1").putExtra("key_intent_year", "2010"));
        pressConfirm(min);
        assertEquals("2010-06-01", shadowOf(min).getResultIntent().getStringExtra("key_intent_date"));

        SelectNormalDateActivity earlier = open(LocalDate.now().toString(), true);
        // In before mode the year wheel runs from 1900 up to the current year, so its item count
        // is year - 1900 + 1; with today preset, confirm returns today.
        assertEquals(year, 1900 + wheels(earlier)[0].getItemCount() - 1);
        pressConfirm(earlier);
        assertEquals(LocalDate.now().toString(), shadowOf(earlier).getResultIntent().getStringExtra("key_intent_date"));
    }
}
