// Stand-in for the Android SDK's nullness annotation (not in androidx.annotation) that c_2 uses.
package androidx.annotation;

public @interface RecentlyNonNull {
}
