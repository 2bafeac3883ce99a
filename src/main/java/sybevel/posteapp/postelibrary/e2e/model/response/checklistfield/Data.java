/*
 * Serializable checklist payload that mixes four public fields with private ones reached through
 * getter/setter pairs. Each accessor only reads or writes its own field, with no checks or
 * copying. The public fields can be written directly or through their setters with the same
 * effect. The boxed Boolean and Integer fields may be null, and unboxing a null one throws
 * NullPointerException.
 */
package sybevel.posteapp.postelibrary.e2e.model.response.checklistfield;

import java.io.Serializable;

public class Data implements Serializable {

    public String name;
    public String surname;
    public IbanPan ibanPan;
    public String idPostal;
    /**
     * The front and rear file names are independent strings, and nothing here requires either one
     * to be set.
     */
    private String fileNameFront;
    private String fileNameRear;
    private Type type;
    /**
     * Typed as Object, so its shape is whatever was stored; consumers must inspect or cast it.
     */
    private Object nfc;
    private Contacts contacts;
    private String token;
    /**
     * Null means unset, which is different from false; comparing with Boolean.TRUE avoids unboxing
     * a null.
     */
    private Boolean emailDisabled;
    private Boolean mobileDisabled;
    /**
     * Both fees are nullable Integers, and no unit is recorded here; unboxing a null throws.
     */
    private Integer fee;
    private Integer recurringFee;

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

    public IbanPan getIbanPan() {
        return ibanPan;
    }

    public void setIbanPan(IbanPan ibanPan) {
        this.ibanPan = ibanPan;
    }

    public String getIdPostal() {
        return idPostal;
    }

    public void setIdPostal(String idPostal) {
        this.idPostal = idPostal;
    }

    public String getFileNameFront() {
        return fileNameFront;
    }

    public void setFileNameFront(String fileNameFront) {
        this.fileNameFront = fileNameFront;
    }

    public String getFileNameRear() {
        return fileNameRear;
    }

    public void setFileNameRear(String fileNameRear) {
        this.fileNameRear = fileNameRear;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Object getNfc() {
        return nfc;
    }

    public void setNfc(Object nfc) {
        this.nfc = nfc;
    }

    public Contacts getContacts() {
        return contacts;
    }

    public void setContacts(Contacts contacts) {
        this.contacts = contacts;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getEmailDisabled() {
        return emailDisabled;
    }

    public void setEmailDisabled(Boolean emailDisabled) {
        this.emailDisabled = emailDisabled;
    }

    public Boolean getMobileDisabled() {
        return mobileDisabled;
    }

    public void setMobileDisabled(Boolean mobileDisabled) {
        this.mobileDisabled = mobileDisabled;
    }

    public Integer getFee() {
        return fee;
    }

    public void setFee(Integer fee) {
        this.fee = fee;
    }

    public Integer getRecurringFee() {
        return recurringFee;
    }

    public void setRecurringFee(Integer recurringFee) {
        this.recurringFee = recurringFee;
    }
}
