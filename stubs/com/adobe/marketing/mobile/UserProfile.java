// Stand-in for the Adobe Experience Platform Mobile SDK (not served): the UserProfile extension, registered with MobileCore.
package com.adobe.marketing.mobile;

public class UserProfile {
    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("UserProfile");
    }
}
