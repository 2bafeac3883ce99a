// Stand-in for the Meniga SDK's Continuation (com.meniga.sdk.providers.tasks): what runs once a task ends.
package com.meniga.sdk.providers.tasks;

public interface Continuation<T, R> {
    R then(Task<T> task) throws Exception;
}
