/*
 * Thread-safe notification id source; the first call returns 1, and the count restarts with each
 * process.
 */
package sybevel.posteapp.apppostepay.utils.notifications;

import java.util.concurrent.atomic.AtomicInteger;

class NotificationIdCounter {

    private static final AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        return counter.incrementAndGet();
    }
}
