package stacktrace;

import trimming.StackTraceTrimmer;

/**
 * A {@link StackTraceFilter} that limits the number of stack trace elements.
 */
public class StackTraceLimiter implements StackTraceFilter {

    /**
     * Traces at or below this length pass through untouched, and filtering stops as soon as one
     * result fits.
     */
    private static final int OPT_LIMIT = 1024;
    public final StackTraceTrimmer trimmer;
    public final StackTraceFilter[] filters;

    /**
     * Creates a limiter that will use the given {@code filters} to reduce the
     * number of elements. If, after the filters are applied, the number of elements
     * is still above 1024, it is shortened by a trimmer created with {@code limit}.
     *
     * @param limit   the limit handed to the trimmer
     * @param filters the filters that should be applied
     */
    public StackTraceLimiter(int limit,
                             StackTraceFilter... filters) {
        this.filters = filters;
        this.trimmer = new StackTraceTrimmer(limit, 11);
    }

    @Override
    public StackTraceElement[] filter(
            StackTraceElement[] stackTrace) {
        if (stackTrace.length <= OPT_LIMIT) {
            return stackTrace;
        }

        StackTraceElement[] filtered = stackTrace;

        // each filter works on the original stack trace until one result is short enough
        for (StackTraceFilter filter : filters) {
            if (filtered.length <= OPT_LIMIT) {
                return filtered;
            }

            // Each filter receives the full original trace, not the previous filter's output, so
            // filters never combine. With no filters, the trimmer gets the original trace.
            filtered = filter.filter(stackTrace);
        }

        if (filtered.length > OPT_LIMIT) {
            filtered = trimmer.trim(filtered);
        }

        return filtered;
    }
}
