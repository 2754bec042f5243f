// Stand-in for the ads SDK logging helper.
package c3;

import android.util.Log;

public final class u0_2 {

    public static void g(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }
}
