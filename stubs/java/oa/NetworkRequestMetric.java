// Stand-in for Firebase Performance's NetworkRequestMetric in the renamed package oa.
package oa;

/** One network request's measurements. */
public final class NetworkRequestMetric {
}
