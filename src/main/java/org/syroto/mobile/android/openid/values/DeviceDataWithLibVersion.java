/*
 * Extends device data with a library version. The constructor copies every field from an existing
 * DeviceData and rejects null or empty input. libVersion stays null until setLibVersion is called.
 * isEmpty, equals and toString add libVersion to the inherited checks.
 */
package org.syroto.mobile.android.openid.values;

public class DeviceDataWithLibVersion extends DeviceData {

    protected String libVersion;

    public DeviceDataWithLibVersion(DeviceData dd) throws Exception {
        // Emptiness is judged by the input's own isEmpty. A plain DeviceData with blank app
        // version, OS version and model therefore throws, even when its timestamp or root flag is
        // set.
        if (dd == null || dd.isEmpty()) {
            throw new Exception("Empty input device data");
        }
        this.timestamp = dd.timestamp;
        this.appVersion = dd.appVersion;
        this.oSVersion = dd.oSVersion;
        this.OSName = dd.OSName;
        this.modello = dd.modello;
        this.rooted = dd.rooted;
    }

    public String getLibVersion() {
        return libVersion;
    }

    public void setLibVersion(String libVersion) {
        this.libVersion = libVersion;
    }

    @Override
    public boolean isEmpty() {
        return (this.appVersion == null || "".equals(this.appVersion)) &&
                (this.oSVersion == null || "".equals(this.oSVersion)) &&
                (this.modello == null || "".equals(this.modello)) &&
                (this.libVersion == null || "".equals(this.libVersion));
    }

    @Override
    public boolean equals(Object obj) {
        // Unlike the parent, only another DeviceDataWithLibVersion can match. The inherited
        // hashCode covers every field compared here except libVersion, so equal objects still get
        // equal hashes.
        if (obj instanceof DeviceDataWithLibVersion) {
            DeviceDataWithLibVersion other = (DeviceDataWithLibVersion) obj;
            if (appVersion == null ? other.appVersion == null : appVersion.equals(other.appVersion)) {
                if (!oSVersion.equals(other.oSVersion)) {
                    return false;
                }
                if (!modello.equals(other.modello)) {
                    return false;
                }
                if (libVersion == null ? other.libVersion != null : !libVersion.equals(other.libVersion)) {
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
    public String toString() {
        // Same order as the parent, with libVersion inserted between app version and the root
        // flag.
        return OSName + ":" + oSVersion + ":" + modello + ":" + appVersion + ":" + libVersion + ":" + rooted;
    }

}
