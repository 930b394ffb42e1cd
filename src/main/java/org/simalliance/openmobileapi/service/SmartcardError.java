package org.simalliance.openmobileapi.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Error reported by the smartcard service: the class name of the exception and its message.
 */
public class SmartcardError implements Parcelable {
	public static final Parcelable.Creator CREATOR = new SmartcardErrorCreator();

	private String clazz = "";
	private String message = "";

	SmartcardError(Parcel parcel) {
		readFromParcel(parcel);
	}

	/** Reads the error as the service wrote it. */
	public final void readFromParcel(Parcel parcel) {
		clazz = parcel.readString();
		message = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(clazz);
		out.writeString(message);
	}
}
