// Stand-in for the ads SDK banner view: a plain label, loading an ad shows nothing new.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Anúncio");
        setGravity(Gravity.CENTER);
    }

    /**
     * Checks neither ad size nor unit id; the SDK requires both before loading.
     */
    public void loadAd(AdRequest request) {
    }
}
