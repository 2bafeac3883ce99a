/*
 * Exposes SIM country ISO, operator code and operator name as strings.
 */
package com.swrve.sdk.device;

public interface ITelephonyManager {
    public String getSimCountryIso();

    public String getSimOperator();

    public String getSimOperatorName();
}
