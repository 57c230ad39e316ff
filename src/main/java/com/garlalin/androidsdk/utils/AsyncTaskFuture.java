/*
 * Wraps a callable as a FutureTask and, once it completes, passes the outcome to
 * TaskRunner.postResult with the owning runner: the computed value on success, or null on
 * cancellation. A failure inside the callable is rethrown as a RuntimeException that carries the
 * original cause.
 */
package com.garlalin.androidsdk.utils;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class AsyncTaskFuture extends FutureTask<Object> {
  private TaskRunner owner;
  AsyncTaskFuture(TaskRunner owner, Callable<Object> callable) {
    super(callable);
    this.owner = owner;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected final void done() {
    try {
      TaskRunner.postResult(owner, get());
    } catch (InterruptedException e1) {
      // An interrupted get() is only logged, so no result is posted for this task.
      Log.w("AsyncTask", e1);
    } catch (ExecutionException e1) {
      throw new RuntimeException(
          "An error occured while executing doInBackground()",
          e1.getCause());
    } catch (CancellationException e1) {
      TaskRunner.postResult(owner, null);
    }
  }
}
