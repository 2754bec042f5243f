package com.google.android.gms.ads;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import b4.kn;
import b4.om;

import c3.u0_2;

import javax.annotation.concurrent.GuardedBy;

/**
 * Holds a video controller and its lifecycle callbacks under the lock in a. Whichever of the two
 * arrives second causes the callbacks to be forwarded, so the call order does not matter.
 */
public final class c_2 {

    public final Object a = new Object();

    @GuardedBy("lock")
    public om b;

    @GuardedBy("lock")
    public a_2 c;

    public c_2() {
    }

    /**
     * Forwards callbacks stored earlier, so callbacks registered before the controller still reach
     * it.
     */
    public final void b(om videoController) {
        synchronized (this.a) {
            this.b = videoController;
            a_2 videoLifecycleCallbacks = this.c;
            if (videoLifecycleCallbacks != null) {
                a(videoLifecycleCallbacks);
            }
        }
    }

    /* Stores the callbacks and hands them to the attached controller, if any */
    public void a(@RecentlyNonNull a_2 videoLifecycleCallbacks) {
        synchronized (this.a) {
            this.c = videoLifecycleCallbacks;
            om controller = this.b;
            if (controller != null) {
                // A RemoteException is only logged. The callbacks stay stored, and attaching a
                // controller later sends them again.
                try {
                    controller.g2(new kn(videoLifecycleCallbacks));
                } catch (RemoteException e) {
                    u0_2.g("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    /* Video lifecycle callbacks; subclasses override the events they need */
    public static abstract class a_2 {

        public void a() {
        }

        public void b() {
        }

        public void c() {
        }
    }
}
