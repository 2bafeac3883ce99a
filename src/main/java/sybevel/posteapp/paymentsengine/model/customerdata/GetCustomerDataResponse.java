/*
 * Reply of getCustomerData-v1 as Gson reads it: a code and message, then name, surname, cf,
 * address, cap, city and province strings.
 */
package sybevel.posteapp.paymentsengine.model.customerdata;

public class GetCustomerDataResponse {
    private String code;
    private String message;
    private String name;
    private String surname;
    /**
     * cf and city have getters only, so Gson sets them when parsing and nothing in this class
     * changes them afterwards. Any field missing from the JSON stays null.
     */
    private String cf;
    private String address;
    private String cap;
    private String city;
    private String province;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getCf() {
        return cf;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
