// Stand-in for the Meniga SDK's Result (com.meniga.sdk.helpers): a request, its task and a way to cancel it.
package com.meniga.sdk.helpers;

import com.meniga.sdk.providers.tasks.Task;

import java.util.concurrent.Callable;

public class Result<T> {
    private final Task<T> task;

    public Result(Task<T> task) {
        this.task = task;
    }

    public Task<T> getTask() {
        return task;
    }

    public void cancel() {
        task.cancel();
    }

    /** A request to the Meniga server, run as a task. */
    public static <T> Result<T> fromServer(final String request) {
        return new Result<>(Task.callInBackground(new Callable<T>() {
            @Override
            public T call() {
                return callServer(request);
            }
        }));
    }

    /** Sends a request to the Meniga server. No server address is given to this app, so it fails. */
    public static <T> T callServer(String request) {
        throw new IllegalStateException("No Meniga server address is given: " + request + " not sent");
    }
}
