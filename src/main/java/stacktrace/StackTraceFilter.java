/*
 * Single-method interface, so a lambda or method reference can serve as a filter.
 */
package stacktrace;

/** Reduces a stack trace. */
public interface StackTraceFilter {
    StackTraceElement[] filter(StackTraceElement[] stackTrace);
}
