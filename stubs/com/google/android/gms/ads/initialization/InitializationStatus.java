// Stand-in for the ads SDK initialization status; it carries nothing.
package com.google.android.gms.ads.initialization;

/**
 * Offers no adapter status map, unlike the SDK's status.
 */
public class InitializationStatus {
}
