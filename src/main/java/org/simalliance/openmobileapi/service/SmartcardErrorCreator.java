/*
 * Lets the Parcelable framework rebuild SmartcardError objects from a Parcel and allocate
 * SmartcardError arrays of a requested size.
 */
package org.simalliance.openmobileapi.service;

import android.os.Parcel;
import android.os.Parcelable;

// Parcelable creator for SmartcardError.
final class SmartcardErrorCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new SmartcardError(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SmartcardError[size];
	}
}
