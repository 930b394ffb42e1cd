package org.simalliance.openmobileapi.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Channel opened on a secure element. No member is called in the app.
 */
public interface ISmartcardServiceChannel extends IInterface {
	String DESCRIPTOR = "org.simalliance.openmobileapi.service.ISmartcardServiceChannel";

	/**
	 * Turns a binder into an {@link ISmartcardServiceChannel}, as {@link SmartcardServiceSessionProxy}
	 * reads it from a reply.
	 */
	final class Stub {
		private Stub() {
		}

		/**
		 * Returns the channel that the binder holds in this process, or null for a null binder or one
		 * that is no channel.
		 */
		public static ISmartcardServiceChannel asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(ISmartcardServiceChannel.DESCRIPTOR);
			return local instanceof ISmartcardServiceChannel ? (ISmartcardServiceChannel) local : null;
		}
	}
}
