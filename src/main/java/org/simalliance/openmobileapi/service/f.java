package org.simalliance.openmobileapi.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder proxy for ISmartcardServiceSession: each call writes its arguments,
 * runs the numbered transaction and reads the reply.
 */
final class f implements ISmartcardServiceSession {
	/**
	 * Binder of the remote session; every call below transacts on it.
	 */
	private IBinder a;

	/**
	 * Wraps a binder that is assumed to be a remote ISmartcardServiceSession.
	 */
	f(IBinder iBinder) {
		this.a = iBinder;
	}

	@Override
	public final IBinder asBinder() {
		return this.a;
	}

	@Override
	public final ISmartcardServiceReader a()
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			// The token must match the descriptor the service side checks, or the call is
			// rejected.
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			// Transaction codes 1 to 8 must match the numbering the service stub dispatches on.
			this.a.transact(1, data, reply, 0);
			// Rethrows a remote exception before any result is read, so a failed call never
			// returns a partial value.
			reply.readException();
			ISmartcardServiceReader iSmartcardServiceReader = ISmartcardServiceReader.Stub
					.asInterface(reply.readStrongBinder());
			return iSmartcardServiceReader;
		} finally {
			// Both parcels go back to the pool on every path, including when transact or
			// readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final byte[] b() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			this.a.transact(2, data, reply, 0);
			reply.readException();
			// Returns null if the service wrote a null array.
			byte[] bytes = reply.createByteArray();
			return bytes;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	// The reply carries a flag; when it is set, the error is read into the given object.
	@Override
	public final void a(SmartcardError smartcardError)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			this.a.transact(3, data, reply, 0);
			reply.readException();
			// A zero flag leaves the caller's error object untouched. A non-zero flag needs a
			// non-null smartcardError.
			if (reply.readInt() != 0) {
				smartcardError.a(reply);
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void b(SmartcardError smartcardError)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			this.a.transact(4, data, reply, 0);
			reply.readException();
			if (reply.readInt() != 0) {
				smartcardError.a(reply);
			}
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final boolean c() throws RemoteException {
		// Only a non-zero int in the reply makes this true.
		boolean result = false;
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			this.a.transact(5, data, reply, 0);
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
	public final ISmartcardServiceChannel a(
			ISmartcardServiceCallback iSmartcardServiceCallback,
			SmartcardError smartcardError) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			// A null callback is sent as a null binder rather than failing locally.
			data.writeStrongBinder(iSmartcardServiceCallback != null ? iSmartcardServiceCallback
					.asBinder()
					: null);
			// Reply layout is channel binder, then the error flag and the optional error. The
			// reads must keep that order.
			this.a.transact(6, data, reply, 0);
			reply.readException();
			ISmartcardServiceChannel iSmartcardServiceChannel = ISmartcardServiceChannel.Stub
					.asInterface(reply.readStrongBinder());
			// The channel is read first and returned even when an error was written. Callers must
			// check smartcardError as well as the result.
			if (reply.readInt() != 0) {
				smartcardError.a(reply);
			}
			return iSmartcardServiceChannel;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final ISmartcardServiceChannel a(byte[] bytes,
			ISmartcardServiceCallback iSmartcardServiceCallback,
			SmartcardError smartcardError) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			// A null array is written with length -1, so the service receives null, not an empty
			// array.
			data.writeByteArray(bytes);
			data.writeStrongBinder(iSmartcardServiceCallback != null ? iSmartcardServiceCallback
					.asBinder()
					: null);
			// Same argument and reply layout as code 7. Only the transaction number differs.
			this.a.transact(7, data, reply, 0);
			reply.readException();
			ISmartcardServiceChannel iSmartcardServiceChannel = ISmartcardServiceChannel.Stub
					.asInterface(reply.readStrongBinder());
			if (reply.readInt() != 0) {
				smartcardError.a(reply);
			}
			return iSmartcardServiceChannel;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final ISmartcardServiceChannel b(byte[] bytes,
			ISmartcardServiceCallback iSmartcardServiceCallback,
			SmartcardError smartcardError) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data
					.writeInterfaceToken("org.simalliance.openmobileapi.service.ISmartcardServiceSession");
			data.writeByteArray(bytes);
			data.writeStrongBinder(iSmartcardServiceCallback != null ? iSmartcardServiceCallback
					.asBinder()
					: null);
			this.a.transact(8, data, reply, 0);
			reply.readException();
			ISmartcardServiceChannel iSmartcardServiceChannel = ISmartcardServiceChannel.Stub
					.asInterface(reply.readStrongBinder());
			if (reply.readInt() != 0) {
				smartcardError.a(reply);
			}
			return iSmartcardServiceChannel;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
