/*
 * Wraps a remote IBinder: obtainParcel starts a request with the interface token, callers write
 * arguments into it, and transact sends it, waiting for a reply unless the code is the one-way
 * one.
 */
package b4;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a remote binder interface. */
public class BinderProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    /** Transactions with this code are one-way (no reply); others wait for a reply. */
    public final int oneWayCode;

    public BinderProxyBase(IBinder remote, String descriptor, int oneWayCode) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.oneWayCode = oneWayCode;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainParcel() {
        Parcel data = Parcel.obtain();
        // Written first so the receiving side can check the parcel targets this descriptor.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends {@code data} and recycles it. */
    public final void transact(int code, Parcel data) {
        Parcel reply = code == oneWayCode ? null : Parcel.obtain();
        try {
            remote.transact(code, data, reply, reply == null ? IBinder.FLAG_ONEWAY : 0);
            if (reply != null) {
                // Rethrows any exception the remote side wrote into the reply.
                reply.readException();
            }
        } catch (RemoteException e) {
            // Turned into an unchecked exception, so callers need no RemoteException handling.
            throw e.rethrowAsRuntimeException();
        } finally {
            // The data parcel is recycled even on failure, so callers must not use it after
            // transact.
            data.recycle();
            if (reply != null) {
                reply.recycle();
            }
        }
    }
}
