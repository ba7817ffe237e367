// Stands in for Play Core's task executor (internal).
package tasks;

import java.util.concurrent.Executor;

/** Where task listeners run. */
public interface TaskExecutor extends Executor {
}
