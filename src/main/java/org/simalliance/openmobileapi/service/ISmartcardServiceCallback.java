package org.simalliance.openmobileapi.service;

import android.os.IInterface;

/**
 * Callback handed to the service when a channel is opened; only its binder is sent.
 */
public interface ISmartcardServiceCallback extends IInterface {
}
