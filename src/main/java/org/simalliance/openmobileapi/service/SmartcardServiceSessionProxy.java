/*
 * Client side of a Binder session interface. Each method obtains two pooled Parcels, writes the
 * interface token and any arguments, sends a numbered transaction and decodes the reply in a fixed
 * order. Every method calls readException on the reply first, so a failure raised by the service
 * is rethrown here before any result is parsed. Methods that take a SmartcardError fill it from
 * the reply when the service sets an error flag. Both Parcels are recycled in finally blocks, so
 * they return to the pool even when transact or a read throws.
 */
package org.simalliance.openmobileapi.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for ISmartcardServiceSession: each call writes its arguments,
 * runs the numbered transaction and reads the reply.
 */
final class SmartcardServiceSessionProxy implements ISmartcardServiceSession {
	/**
	 * Binder handle of the remote session. Every call transacts on it, and asBinder hands it out
	 * unchanged.
	 */
	private IBinder remote;

	SmartcardServiceSessionProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public final IBinder asBinder() {
		return this.remote;
	}

	@Override
	public final ISmartcardServiceReader getReader()
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The receiving side checks this descriptor before it reads any arguments, so the
			// string must match the session interface name exactly.
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			// Transaction code 1 selects getReader. Flags 0 makes the call synchronous, so it
			// blocks until the reply is filled.
			this.remote.transact(1, data, reply, 0);
			reply.readException();
			// Wraps the binder returned by the service as a reader interface.
			return ISmartcardServiceReader.Stub
					.asInterface(reply.readStrongBinder());
		} finally {
			// Reply is recycled before data. Neither Parcel may be used after this point.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final byte[] getAtr() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			this.remote.transact(2, data, reply, 0);
			reply.readException();
			// createByteArray reads a length and then the bytes. A length of -1 yields null, so
			// the returned ATR can be null.
			return reply.createByteArray();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	// The reply carries a flag; when it is set, the error is read into the given object.
	@Override
	public final void close(SmartcardError error)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			this.remote.transact(3, data, reply, 0);
			reply.readException();
			// A zero flag leaves the caller's error object untouched. A non-zero flag needs a
			// non-null error.
			if (reply.readInt() != 0) {
				error.readFromParcel(reply);
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void closeChannels(SmartcardError error)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			// Code 4 has the same reply layout as close: the exception header, then the error flag
			// and, when the flag is set, the error body.
			this.remote.transact(4, data, reply, 0);
			reply.readException();
			if (reply.readInt() != 0) {
				error.readFromParcel(reply);
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final boolean isClosed() throws RemoteException {
		// The service sends the boolean as an int. Any non-zero value counts as closed, so 1 and 2
		// both give true.
		boolean result = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			this.remote.transact(5, data, reply, 0);
			reply.readException();
			if (reply.readInt() != 0) {
				result = true;
			}
			return result;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final ISmartcardServiceChannel openBasicChannel(
			ISmartcardServiceCallback callback,
			SmartcardError error) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			// A null callback is written as a null binder rather than raising an error, so the
			// service receives no callback.
			data.writeStrongBinder(callback != null ? callback
					.asBinder()
					: null);
			this.remote.transact(6, data, reply, 0);
			reply.readException();
			ISmartcardServiceChannel channel = ISmartcardServiceChannel.Stub
					.asInterface(reply.readStrongBinder());
			// The channel is read first and returned even when an error was written. Callers must
			// check error as well as the result.
			if (reply.readInt() != 0) {
				error.readFromParcel(reply);
			}
			return channel;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final ISmartcardServiceChannel openBasicChannelAid(byte[] aid,
			ISmartcardServiceCallback callback,
			SmartcardError error) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			// writeByteArray records the length first, or -1 for a null aid, so the service can
			// tell a null aid from an empty one.
			data.writeByteArray(aid);
			data.writeStrongBinder(callback != null ? callback
					.asBinder()
					: null);
			// Same argument and reply layout as code 8 (openLogicalChannel). Only the transaction number differs.
			this.remote.transact(7, data, reply, 0);
			reply.readException();
			ISmartcardServiceChannel channel = ISmartcardServiceChannel.Stub
					.asInterface(reply.readStrongBinder());
			if (reply.readInt() != 0) {
				error.readFromParcel(reply);
			}
			return channel;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final ISmartcardServiceChannel openLogicalChannel(byte[] aid,
			ISmartcardServiceCallback callback,
			SmartcardError error) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			data.writeByteArray(aid);
			data.writeStrongBinder(callback != null ? callback
					.asBinder()
					: null);
			// Code 8 opens a logical channel. The aid is written before the callback, and the
			// service must read them in that same order.
			this.remote.transact(8, data, reply, 0);
			reply.readException();
			ISmartcardServiceChannel channel = ISmartcardServiceChannel.Stub
					.asInterface(reply.readStrongBinder());
			if (reply.readInt() != 0) {
				error.readFromParcel(reply);
			}
			return channel;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
