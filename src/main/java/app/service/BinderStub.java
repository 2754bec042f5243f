/*
 * Base for service-side binder objects. onTransact lets the platform handle system transaction
 * codes and passes every other code, after checking the interface descriptor, to
 * handleTransaction.
 */
package app.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface{

    public BinderStub(String descriptor) {
        attachInterface(this,descriptor);
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags){
        throw  null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > 16777215) {
            // codes above 0xFFFFFF are system transactions
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            } //else fallthrough
        } else {
            // enforceInterface throws if the caller wrote a different descriptor token, so
            // mismatched clients are rejected before handleTransaction runs.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
