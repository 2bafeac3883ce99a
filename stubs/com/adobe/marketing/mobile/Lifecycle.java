// Stand-in for the Adobe Experience Platform Mobile SDK (not served): the Lifecycle extension, registered with MobileCore.
package com.adobe.marketing.mobile;

public class Lifecycle {
    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("Lifecycle");
    }
}
