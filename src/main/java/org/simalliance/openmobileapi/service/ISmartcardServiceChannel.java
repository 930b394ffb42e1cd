package org.simalliance.openmobileapi.service;

import android.os.IInterface;

/**
 * Channel opened on a secure element. No member is called in the app.
 */
public interface ISmartcardServiceChannel extends IInterface {
	String DESCRIPTOR = "org.simalliance.openmobileapi.service.ISmartcardServiceChannel";
}
