package org.simalliance.openmobileapi.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns a binder into an {@link ISmartcardServiceReader}, as {@link f} reads it from a reply.
 */
public final class ISmartcardServiceReader$Stub {
	private ISmartcardServiceReader$Stub() {
	}

	/**
	 * Returns the reader that the binder holds in this process, or null for a null binder or one
	 * that is no reader.
	 */
	public static ISmartcardServiceReader a(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(ISmartcardServiceReader.DESCRIPTOR);
		return local instanceof ISmartcardServiceReader ? (ISmartcardServiceReader) local : null;
	}
}
