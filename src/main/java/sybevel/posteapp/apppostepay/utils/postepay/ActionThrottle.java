/*
 * Keeps, for each string key, the wall-clock time in milliseconds at which an action was last
 * recorded, and answers whether a given interval has passed since then, so callers can skip
 * repeating the same work. Screen keys are stored under their enum constant name, so recordScreen
 * and isExpired on a ScreenKey share an entry with the string methods that use that name. All
 * calls share one static map, which is created on first use. A key that was never recorded, or
 * that has been cleared, reads as expired.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import java.util.Date;
import java.util.HashMap;

public class ActionThrottle {

    /**
     * A mutable public default used by the one-argument isExpired, so changing it affects every
     * caller that uses that overload.
     */
    public static long defaultIntervalSeconds = 30;

    public enum ScreenKey {
        LANDING_PAGE, MESSAGES, ACTIVITIES, RUBRICA_P2P, PHONE_LOGIN, REC_WALLET
    }

    private static HashMap<String, Long> lastActionTimes;

    private static Long getLastTime(String key) {
        if (lastActionTimes == null) {
            lastActionTimes = new HashMap<>();
        }
        if (lastActionTimes.containsKey(key)) {
            return lastActionTimes.get(key);
        }
        return null;
    }

    private static void removeLastTime(String key) {
        if (lastActionTimes == null) {
            lastActionTimes = new HashMap<>();
        }
        lastActionTimes.remove(key);
    }

    private static void storeLastTime(String key) {
        if (lastActionTimes == null) {
            lastActionTimes = new HashMap<>();
        }
        lastActionTimes.put(key, new Date().getTime());
    }

    public static boolean isExpired(ScreenKey key) {
        return isExpired(key, defaultIntervalSeconds);
    }

    public static boolean isExpired(ScreenKey key, long intervalSeconds) {
        Long lastActionTime = getLastTime(key.name());
        if (lastActionTime == null) {
            return true;
        }
        long millisecondsPassed = new Date().getTime() - lastActionTime;
        // The comparison is strict. With 30 seconds, an entry recorded 30000 ms ago is not yet
        // expired, but one recorded 30001 ms ago is.
        return millisecondsPassed > intervalSeconds * 1000;
    }

    public static boolean isExpired(String key, long intervalSeconds) {
        Long lastActionTime = getLastTime(key);
        if (lastActionTime == null) {
            return true;
        }
        long millisecondsPassed = new Date().getTime() - lastActionTime;
        return millisecondsPassed > intervalSeconds * 1000;
    }

    public static void recordTime(String key) {
        storeLastTime(key);
    }

    public static void recordScreen(ScreenKey screen) {
        storeLastTime(screen.name());
    }

    public static void clearScreen(ScreenKey screen) {
        removeLastTime(screen.name());
    }

    public static void clearTime(String key) {
        removeLastTime(key);
    }

}
