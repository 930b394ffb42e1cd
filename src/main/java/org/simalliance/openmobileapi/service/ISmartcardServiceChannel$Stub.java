package org.simalliance.openmobileapi.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns a binder into an {@link ISmartcardServiceChannel}, as {@link f} reads it from a reply.
 */
public final class ISmartcardServiceChannel$Stub {
	private ISmartcardServiceChannel$Stub() {
	}

	/**
	 * Returns the channel that the binder holds in this process, or null for a null binder or one
	 * that is no channel.
	 */
	public static ISmartcardServiceChannel a(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(ISmartcardServiceChannel.DESCRIPTOR);
		return local instanceof ISmartcardServiceChannel ? (ISmartcardServiceChannel) local : null;
	}
}
