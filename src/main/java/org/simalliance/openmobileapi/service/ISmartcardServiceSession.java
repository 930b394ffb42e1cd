package org.simalliance.openmobileapi.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Session on a secure-element reader (Open Mobile API binder interface). The proxy
 * {@link SmartcardServiceSessionProxy} runs transactions 1 to 8 in the order the methods are
 * declared here.
 */
public interface ISmartcardServiceSession extends IInterface {
	/** Reader this session belongs to (transaction 1). */
	ISmartcardServiceReader getReader() throws RemoteException;

	/** ATR of the secure element (transaction 2). */
	byte[] getAtr() throws RemoteException;

	/** Closes the session (transaction 3). */
	void close(SmartcardError error) throws RemoteException;

	/** Closes every channel of the session (transaction 4). */
	void closeChannels(SmartcardError error) throws RemoteException;

	/** Whether the session is closed (transaction 5). */
	boolean isClosed() throws RemoteException;

	/** Opens the basic channel (transaction 6). */
	ISmartcardServiceChannel openBasicChannel(ISmartcardServiceCallback callback,
			SmartcardError error) throws RemoteException;

	/** Opens the basic channel to an applet id (transaction 7). */
	ISmartcardServiceChannel openBasicChannelAid(byte[] aid, ISmartcardServiceCallback callback,
			SmartcardError error) throws RemoteException;

	/** Opens a logical channel to an applet id (transaction 8). */
	ISmartcardServiceChannel openLogicalChannel(byte[] aid, ISmartcardServiceCallback callback,
			SmartcardError error) throws RemoteException;
}
