// Stand-in for Remote Config's fetch-throttled exception (Remote Config isn't served at a version this build takes).
package fetching;

/**
 * Unlike Remote Config's throttled exception, this extends Exception directly and carries no
 * throttle end time.
 */
public final class ThrottledFetchException extends Exception {
}
