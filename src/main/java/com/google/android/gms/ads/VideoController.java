/*
 * Both fields are read and written only inside synchronized(lock), so a controller attached on one
 * thread and callbacks set on another cannot miss each other.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import b4.kn;
import b4.om;

import c3.u0_2;

import javax.annotation.concurrent.GuardedBy;

/**
 * Holds a video controller and its lifecycle callbacks under one lock. Whichever of the two
 * arrives second causes the callbacks to be forwarded, so the call order does not matter.
 */
public final class VideoController {

    public final Object lock = new Object();

    @GuardedBy("lock")
    public om controller;

    @GuardedBy("lock")
    public VideoLifecycleCallbacks callbacks;

    public VideoController() {
    }

    /**
     * Forwards callbacks stored earlier, so callbacks registered before the controller still reach
     * it.
     */
    public final void attachController(om videoController) {
        // Setting the controller and reading the callbacks under one lock keeps a concurrent
        // setVideoLifecycleCallbacks from slipping between the two steps.
        synchronized (this.lock) {
            this.controller = videoController;
            VideoLifecycleCallbacks videoLifecycleCallbacks = this.callbacks;
            if (videoLifecycleCallbacks != null) {
                // The nested synchronized(lock) re-enters a lock this thread already holds, which
                // Java monitors allow, so this call does not block.
                setVideoLifecycleCallbacks(videoLifecycleCallbacks);
            }
        }
    }

    /* Stores the callbacks and hands them to the attached controller, if any */
    public void setVideoLifecycleCallbacks(@RecentlyNonNull VideoLifecycleCallbacks videoLifecycleCallbacks) {
        synchronized (this.lock) {
            this.callbacks = videoLifecycleCallbacks;
            om controller = this.controller;
            if (controller != null) {
                // A RemoteException is only logged. The callbacks stay stored, and attaching a
                // controller later sends them again.
                try {
                    // Each call that finds both present forwards again, so attaching a controller
                    // twice sends the same callbacks twice.
                    controller.g2(new kn(videoLifecycleCallbacks));
                } catch (RemoteException e) {
                    u0_2.g("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    /* Video lifecycle callbacks; subclasses override the events they need */
    public static abstract class VideoLifecycleCallbacks {

        /**
         * Each hook has an empty body, so events a subclass leaves alone are ignored.
         */
        public void a() {
        }

        public void b() {
        }

        public void c() {
        }
    }
}
