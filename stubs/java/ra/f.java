// Stand-in for Remote Config's ConfigContainer under its renamed name, the value that app.task.TripleArgRunnable hands a listener.
package ra;

/** A set of config values. */
public final class f {
}
