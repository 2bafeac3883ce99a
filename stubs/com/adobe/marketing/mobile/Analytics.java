// Stand-in for the Adobe Experience Platform Mobile SDK (not served): the Analytics extension, registered with MobileCore.
package com.adobe.marketing.mobile;

public class Analytics {
    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("Analytics");
    }
}
