package org.simalliance.openmobileapi.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Secure-element reader of the smartcard service. No member is called in the app.
 */
public interface ISmartcardServiceReader extends IInterface {
	String DESCRIPTOR = "org.simalliance.openmobileapi.service.ISmartcardServiceReader";

	/**
	 * Turns a binder into an {@link ISmartcardServiceReader}, as {@link SmartcardServiceSessionProxy}
	 * reads it from a reply.
	 */
	final class Stub {
		private Stub() {
		}

		/**
		 * Returns the reader that the binder holds in this process, or null for a null binder or one
		 * that is no reader.
		 */
		public static ISmartcardServiceReader asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(ISmartcardServiceReader.DESCRIPTOR);
			return local instanceof ISmartcardServiceReader ? (ISmartcardServiceReader) local : null;
		}
	}
}
