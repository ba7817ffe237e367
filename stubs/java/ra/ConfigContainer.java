// Stand-in for Remote Config's ConfigContainer in the renamed package ra, the value that app.task.TripleArgRunnable hands a listener.
package ra;

/** A set of config values. */
public final class ConfigContainer {
}
