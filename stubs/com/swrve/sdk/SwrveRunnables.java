// Stand-in for the Swrve SDK's SwrveRunnables (com.swrve.sdk): background work that logs instead of crashing.
package com.swrve.sdk;

public final class SwrveRunnables {

    public static Runnable withoutExceptions(final Runnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (Exception exp) {
                SwrveLogger.e("Error executing runnable.", exp);
            }
        };
    }
}
