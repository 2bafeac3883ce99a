// Stand-in for the crash reporter's CrashDelegate (com.crashreport.android): plain, keeps the user a crash is told of.
package com.crashreport.android;

public class CrashDelegate {
    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}
