// Stand-in for the Adobe Experience Platform Mobile SDK (not served): the Signal extension, registered with MobileCore.
package com.adobe.marketing.mobile;

public class Signal {
    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("Signal");
    }
}
