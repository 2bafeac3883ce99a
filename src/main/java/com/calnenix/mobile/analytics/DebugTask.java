package com.calnenix.mobile.analytics;

import java.util.concurrent.Callable;

/**
 * Extension of Callable whose result can be reported to the debug logger
 *
 */
abstract class DebugTask<T> implements Runnable, Callable<T> {

    private boolean cancelled = false;

    public void run() {
        execute();
    }

    public T call() {
        return  execute();
    }

    /**
     * compute runs when the debug setting is on or the task is not debug-only. Otherwise the
     * result is null. Any Throwable is logged and also returns null, so failure and skipping look
     * alike.
     */
    public T execute() {
        T val = null;

        try {
            if ((Boolean) Setting.ENABLED.getValue() || !isDebugOnly()) {
                val = compute();

                if (getDebugType() != null && !cancelled) {
                    DebugLogger.getInstance().log(getDebugType(), (Object)val);
                }
            }
        } catch (Throwable ex) {
            Logger.error("Unable to run debug task", ex);
        }

        return val;
    }

    protected abstract T compute() throws Exception;

    /**
     * Only suppresses logging of the result. compute is not interrupted.
     */
    protected void cancel() {
        cancelled = true;
    }

    // allows implementation to add a DebugType so that the results are
    // reported to the debug logger
    protected DebugLogger.DebugEventType getDebugType() {
        return null;
    }

    protected boolean isDebugOnly() {
        return false;
    }
}
