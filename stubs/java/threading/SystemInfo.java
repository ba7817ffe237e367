// Stands in for kotlinx.coroutines' AVAILABLE_PROCESSORS.
package threading;

/** Facts about the machine. */
public final class SystemInfo {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();

    private SystemInfo() {
    }
}
