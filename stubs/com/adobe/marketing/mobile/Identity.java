// Stand-in for the Adobe Experience Platform Mobile SDK (not served): the Identity extension, registered with MobileCore.
package com.adobe.marketing.mobile;

public class Identity {
    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("Identity");
    }
}
