/*
 * Returns the input itself when short enough, else a new array of exactly limit frames.
 */
package trimming;

/** Cuts a trace longer than {@code limit} to its first {@code topCount} and last frames. */
public class StackTraceTrimmer {
    public final int limit;
    public final int topCount;

    public StackTraceTrimmer(int limit, int topCount) {
        this.limit = limit;
        this.topCount = topCount;
    }

    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= limit) {
            return stackTrace;
        }
        StackTraceElement[] trimmed = new StackTraceElement[limit];
        System.arraycopy(stackTrace, 0, trimmed, 0, topCount);
        // Example: limit 10, topCount 4 and 25 frames keep indexes 0–3 and 19–24; topCount must
        // lie between 0 and limit or arraycopy throws.
        System.arraycopy(stackTrace, stackTrace.length - (limit - topCount), trimmed, topCount, limit - topCount);
        return trimmed;
    }
}
