// Stand-in for the ads SDK wrapper that carries video lifecycle callbacks to a controller.
package b4;

import com.google.android.gms.ads.c_2;

public final class kn {
    public final c_2.a_2 callbacks;

    public kn(c_2.a_2 callbacks) {
        this.callbacks = callbacks;
    }
}
