package org.simalliance.openmobileapi.service;

import android.os.IInterface;

/**
 * Secure-element reader of the smartcard service. No member is called in the app.
 */
public interface ISmartcardServiceReader extends IInterface {
	String DESCRIPTOR = "org.simalliance.openmobileapi.service.ISmartcardServiceReader";
}
