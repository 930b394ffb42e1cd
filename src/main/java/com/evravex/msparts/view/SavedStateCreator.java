/*
 * Parcelable creator that rebuilds a PagerSlidingTabStrip.SavedState from a parcel and allocates
 * typed arrays of that class.
 */
package com.evravex.msparts.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
