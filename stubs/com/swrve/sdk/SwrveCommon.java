// Stand-in for the Swrve SDK's SwrveCommon (com.swrve.sdk): holds the running SDK for its plug-ins.
package com.swrve.sdk;

public class SwrveCommon {
    private static ISwrveCommon instance;

    public static ISwrveCommon getInstance() {
        return instance;
    }

    static void setSwrveCommon(ISwrveCommon swrveCommon) {
        instance = swrveCommon;
    }
}
