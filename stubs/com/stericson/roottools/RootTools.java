// Stand-in for RootTools (com.stericson.roottools): looks for Android's su binary; none is on this machine.
package com.stericson.roottools;

import java.io.File;

public class RootTools {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/su/bin/su"};

    public static boolean isRootAvailable() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
