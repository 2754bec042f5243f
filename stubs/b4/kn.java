// Stand-in for the ads SDK wrapper that carries video lifecycle callbacks to a controller.
package b4;

import com.google.android.gms.ads.VideoController;

public final class kn {
    public final VideoController.VideoLifecycleCallbacks callbacks;

    public kn(VideoController.VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
