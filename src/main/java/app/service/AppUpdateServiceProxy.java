/*
 * Client-side binder proxy that sends an update request for a package to the remote app update
 * service as transaction 2. It writes the package name, the bundle and the callback binder, in
 * that order.
 */
package app.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import b4.BinderProxyBase;

public final class AppUpdateServiceProxy extends BinderProxyBase implements AppUpdateService {

    public AppUpdateServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.appupdate.protocol.IAppUpdateService", 2);
    }

    @Override
    public final void requestUpdate(String packageName, Bundle bundle, UpdateCallback callback) {
        Parcel w = obtainParcel();
        w.writeString(packageName);
        // a non-null bundle is flagged with 1 before its contents
        w.writeInt(1);
        bundle.writeToParcel(w, 0);
        w.writeStrongBinder((IBinder) callback);
        transact(2, w);
    }

}
