/*
 * Describes the device and app a request comes from: a timestamp, app version, OS name and
 * version, model and a root flag. isEmpty, equals and hashCode give it value semantics over the
 * app version, OS version, model and root fields. Timestamp and OS name never take part in a
 * comparison. toString joins the fields with colons.
 */
package org.syroto.mobile.android.openid.values;

/**
 * Simple representation of the current device.
 */
public class DeviceData {

    /**
     * Timestamp associated with this device data
     */
    protected long timestamp;
    /**
     * The version of the application
     */
    protected String appVersion = "";
    /**
     * The underlying operating system version
     */
    protected String oSVersion = "";
    /**
     * The underlying operating system name
     */
    protected String OSName = "Android";

    /**
     * Mobile device model
     */
    protected String modello = "";

    /**
     * Whether this device has root permissions or not
     */
    protected boolean rooted;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getoSVersion() {
        return oSVersion;
    }

    public void setoSVersion(String oSVersion) {
        this.oSVersion = oSVersion;
    }

    public String getOSName() {
        return OSName;
    }

    public void setOSName(String OSName) {
        this.OSName = OSName;
    }

    public String getModello() {
        return modello;
    }

    public void setModello(String modello) {
        this.modello = modello;
    }

    public boolean isRooted() {
        return rooted;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    /**
     * True only when app version, OS version and model are all null or empty. OS name and the
     * rooted flag are ignored, so a freshly built instance counts as empty even though OS name
     * defaults to Android.
     */
    public boolean isEmpty() {
        return (this.appVersion == null || "".equals(this.appVersion)) &&
                (this.oSVersion == null || "".equals(this.oSVersion)) &&
                (this.modello == null || "".equals(this.modello));
    }

    @Override
    public boolean equals(Object obj) {
        // Compares app version, OS version, model and root flag, with two nulls counting as equal
        // through same. Timestamp and OS name are left out, so two records taken at different
        // times still match. A non-null argument is cast to DeviceData.
        if (obj != null) {
            DeviceData other = (DeviceData) obj;
            if (same(appVersion, other.appVersion)) {
                if (!same(oSVersion, other.oSVersion)) {
                    return false;
                }
                if (!same(modello, other.modello)) {
                    return false;
                }
                if (rooted != other.isRooted()) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals compares with the multiply-by-31 scheme, so equal
        // objects get equal hashes. For example, all-null strings with rooted true give 0, 0, 0,
        // then 31*0+1 = 1.
        int result = appVersion != null ? appVersion.hashCode() : 0;
        result = 31 * result + (oSVersion != null ? oSVersion.hashCode() : 0);
        result = 31 * result + (modello != null ? modello.hashCode() : 0);
        result = 31 * result + (rooted ? 1 : 0);
        return result;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        // For example, OS name Android, OS version 14, model M1, app 2.1 and not rooted give
        // Android:14:M1:2.1:false.
        return OSName + ":" + oSVersion + ":" + modello + ":" + appVersion + ":" + rooted;
    }
}
