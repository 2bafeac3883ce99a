package org.syroto.mobile.android.openid.values;

/**
 * Both fields start null. bSerial may also stay null on devices without a serial.
 */
public class UData {

    /**
     * Identifier of the user's Android device
     */
    protected String andId;

    /**
     * Serial number, or null if not available
     */
    protected String bSerial;

    public String getAndId() {
        return andId;
    }

    public void setAndId(String andId) {
        this.andId = andId;
    }

    public String getbSerial() {
        return bSerial;
    }

    public void setbSerial(String bSerial) {
        this.bSerial = bSerial;
    }
}
