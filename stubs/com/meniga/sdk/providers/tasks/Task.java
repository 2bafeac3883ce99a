// Stand-in for the Meniga SDK's Task (com.meniga.sdk.providers.tasks): work run in the background; continuations run on the main thread.
package com.meniga.sdk.providers.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Task<T> {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private final List<Runnable> continuations = new ArrayList<>();
    private boolean completed;
    private boolean cancelled;
    private T result;
    private Exception error;

    /** Runs the work in the background; the task ends with its result or its exception. */
    public static <T> Task<T> callInBackground(final Callable<T> work) {
        final Task<T> task = new Task<>();
        BACKGROUND.execute(() -> {
            try {
                task.complete(work.call(), null);
            } catch (Exception e) {
                task.complete(null, e);
            }
        });
        return task;
    }

    public synchronized boolean isCompleted() { return completed; }

    public synchronized boolean isFaulted() { return error != null; }

    public synchronized boolean isCancelled() { return cancelled; }

    public synchronized T getResult() { return result; }

    public synchronized Exception getError() { return error; }

    /** A cancelled task runs no more continuations. */
    public void cancel() {
        synchronized (this) {
            cancelled = true;
            continuations.clear();
        }
    }

    public <R> Task<R> continueWith(final Continuation<T, R> continuation) {
        final Task<R> next = new Task<>();
        Runnable step = () -> {
            try {
                next.complete(continuation.then(this), null);
            } catch (Exception e) {
                next.complete(null, e);
            }
        };
        synchronized (this) {
            if (!completed) {
                continuations.add(step);
                return next;
            }
        }
        if (!isCancelled()) {
            new Handler(Looper.getMainLooper()).post(step);
        }
        return next;
    }

    private void complete(T result, Exception error) {
        List<Runnable> toRun;
        synchronized (this) {
            this.result = result;
            this.error = error;
            completed = true;
            toRun = new ArrayList<>(continuations);
            continuations.clear();
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable step : toRun) {
            main.post(step);
        }
    }
}
