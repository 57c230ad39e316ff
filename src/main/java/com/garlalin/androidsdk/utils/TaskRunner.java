package com.garlalin.androidsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs doInBackground on one shared background thread and hands its result, or null after a
 * cancel, to onPostExecute on the main thread. Each runner executes once.
 */
public abstract class TaskRunner {
  // Daemon, so a pending task does not keep the process alive.
  private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
    @Override
    public Thread newThread(Runnable r) {
      Thread thread = new Thread(r, "TaskRunner");
      thread.setDaemon(true);
      return thread;
    }
  });

  private final AsyncTaskFuture future;
  private boolean executed;

  public TaskRunner() {
    future = new AsyncTaskFuture(this, new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        return doInBackground();
      }
    });
  }

  protected abstract Object doInBackground();

  protected void onPostExecute(Object result) {
  }

  public final TaskRunner execute() {
    synchronized (this) {
      if (executed) {
        throw new IllegalStateException("Cannot execute task: the task has already been executed");
      }
      executed = true;
    }
    EXECUTOR.execute(future);
    return this;
  }

  /** A cancelled task still gets onPostExecute, with null. */
  public final boolean cancel(boolean mayInterruptIfRunning) {
    return future.cancel(mayInterruptIfRunning);
  }

  // Called by AsyncTaskFuture.done() on whichever thread finished or cancelled the future.
  static void postResult(final TaskRunner owner, final Object result) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        owner.onPostExecute(result);
      }
    });
  }
}
