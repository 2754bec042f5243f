// Stand-in for the ads SDK load error type.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
