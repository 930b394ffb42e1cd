package org.simalliance.openmobileapi.service;

import android.os.Parcel;
import android.os.Parcelable;

// Parcelable creator for SmartcardError.
final class g implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new SmartcardError(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int i) {
		// The array holds nulls until filled.
		return new SmartcardError[i];
	}
}
