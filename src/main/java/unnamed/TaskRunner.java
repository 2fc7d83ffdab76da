/*
 * Runs tasks on one shared thread pool.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public final class TaskRunner {
  /**
   * A cached pool creates threads as needed and reuses idle ones.
   */
  public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

  public static void runInBackground(Runnable runnable) {
    EXECUTOR.execute(runnable);
  }
}
