// Stand-in for Firebase Performance's NetworkRequestMetric under its renamed name.
package oa;

/** One network request's measurements. */
public final class h_2 {
}
