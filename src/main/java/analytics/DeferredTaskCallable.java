/*
 * Callable that does work only when isPreviouslySubmitted is true: it builds a ControllerTask from
 * the controller and settings and runs it on the controller's executor, wrapped in a
 * TaskCompletingRunnable with a fresh TaskCompletionSource. It returns null in both cases, so the
 * return value says nothing about the task's outcome.
 */
package analytics;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import core.ControllerTask;
import core.CrashlyticsController;
import core.ExecutorHolder;
import core.TaskCompletingRunnable;

import settings.SettingsProvider;

public final class DeferredTaskCallable implements Callable {

  public final boolean isPreviouslySubmitted;
  public final CrashlyticsController crashlyticsController;
  public final SettingsProvider settings;

  public DeferredTaskCallable(boolean isPreviouslySubmitted, CrashlyticsController crashlyticsController,
      SettingsProvider settings) {
    this.isPreviouslySubmitted = isPreviouslySubmitted;
    this.crashlyticsController = crashlyticsController;
    this.settings = settings;
  }

  @Override
  public final Object call() {
    if (isPreviouslySubmitted) {
      CrashlyticsController controller = this.crashlyticsController;
      SettingsProvider settingsProvider = this.settings;
      Executor executor = controller.executor;
      ControllerTask task = new ControllerTask(controller, settingsProvider);
      
      ExecutorService executorService = ExecutorHolder.executor;
      final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
      // The runnable receives the completion source, so the source's Task is tied to this run;
      // call() does not wait for it, since getTask() does not block.
      executor.execute(new TaskCompletingRunnable(task, taskCompletionSource));

      taskCompletionSource.getTask();
    }
    return null;
  }
}
