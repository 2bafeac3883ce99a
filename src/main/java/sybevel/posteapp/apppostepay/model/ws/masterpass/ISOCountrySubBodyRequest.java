/*
 * Request body carrying one country code.
 */
package sybevel.posteapp.apppostepay.model.ws.masterpass;

public class ISOCountrySubBodyRequest {
    /**
     * No access modifier, so classes in this package can read and write the field without the
     * accessors.
     */
    String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
