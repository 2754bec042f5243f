// Stand-in for the Android SDK's nullness annotation (not in androidx.annotation) that VideoController uses.
package androidx.annotation;

public @interface RecentlyNonNull {
}
