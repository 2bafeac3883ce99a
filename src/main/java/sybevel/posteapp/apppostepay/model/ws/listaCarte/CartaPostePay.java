/*
 * Describes one card in the card list: ids, holder and expiry data, masked PAN, IBAN, circuit,
 * phone data, flags and a balance. Two helpers derive values from the raw strings: getCardType
 * maps tipologia, cointestata and ioStudio onto one of the POSTE_PAY constants, and
 * getIconaCircuito maps the circuit name onto a drawable resource id. The two annotation types are
 * source-only hints that let lint check those return values.
 */
package sybevel.posteapp.apppostepay.model.ws.listaCarte;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sybevel.posteapp.apppostepay.R;

public class CartaPostePay implements Serializable {
    /**
     * Circuit names matched by the getIconaCircuito switches; the match is on these exact,
     * case-sensitive strings.
     */
    public static final String VISA = "Visa Electron";
    public static final String MAESTRO = "Maestro";
    public static final String POSTAMAT = "Postamat";
    public static final String MASTERCARD = "Mastercard";

    /**
     * Card kinds returned by getCardType, as plain ints limited to this set only for static
     * checks.
     */
    public static final int POSTE_PAY = 0;
    public static final int NEW_POSTE_PAY = 1;
    public static final int POSTE_PAY_EVOLUTION = 2;
    public static final int POSTE_PAY_EVOLUTION_BUSINESS = 3;
    public static final int POSTE_PAY_JUNIOR = 4;
    public static final int POSTE_PAY_IOSTUDIO = 5;

    /**
     * SOURCE retention drops the annotation at compile time, so nothing stops other values at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({POSTE_PAY, NEW_POSTE_PAY, POSTE_PAY_EVOLUTION, POSTE_PAY_EVOLUTION_BUSINESS, POSTE_PAY_JUNIOR, POSTE_PAY_IOSTUDIO})
    public @interface CreditCardPosteType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({VISA, MASTERCARD, MAESTRO, POSTAMAT})
    public @interface CircuitoFormat {
    }

    /**
     * idStrumento, the phone fields, both fiscal-code fields and cointestata have no setter in
     * this class; cointestata and ioStudio are strings compared with the literal true, not
     * booleans.
     */
    private long idStrumento;
    private String tipologia;
    private String intestazione;
    private String dataScadenza;
    private String alias;
    private String maskedPan;
    private String iban;
    private String circuito;
    private String nickname;
    private String prefissoTelefono;
    private String numeroTelefono;
    private String cfIntestatario;
    private String cfGarante;
    private String cointestata;
    private String ioStudio;
    private boolean numeroEstero;
    private boolean presenzaPrenotate;
    private boolean connectEnabled;
    private int saldo;

    public int getSaldo() {
        return saldo;
    }

    public void setSaldo(int saldo) {
        this.saldo = saldo;
    }

    @CircuitoFormat
    public String getCircuito() {
        return circuito;
    }


    public String getPrefissoTelefono() {
        return prefissoTelefono;
    }

    public String getNumeroTelefono() {
        return numeroTelefono;
    }


    public boolean isNumeroEstero() {
        return numeroEstero;
    }

    public void setNumeroEstero(boolean numeroEstero) {
        this.numeroEstero = numeroEstero;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMaskedPan() {
        return maskedPan;
    }

    public void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getIntestazione() {
        return intestazione;
    }

    public void setIntestazione(String intestazione) {
        this.intestazione = intestazione;
    }


    public String getTipologia() {
        return tipologia;
    }

    public void setTipologia(String tipologia) {
        this.tipologia = tipologia;
    }

    public String getDataScadenza() {
        return dataScadenza;
    }

    public void setDataScadenza(String dataScadenza) {
        this.dataScadenza = dataScadenza;
    }

    public long getIdStrumento() {
        return idStrumento;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isConnectEnabled() {
        return connectEnabled;
    }

    public void setConnectEnabled(boolean connectEnabled) {
        this.connectEnabled = connectEnabled;
    }

    public boolean isPresenzaPrenotate() {
        return presenzaPrenotate;
    }

    public void setPresenzaPrenotate(boolean presenzaPrenotate) {
        this.presenzaPrenotate = presenzaPrenotate;
    }

    public String getIoStudio() {
        return ioStudio;
    }

    public void setIoStudio(String ioStudio) {
        this.ioStudio = ioStudio;
    }

    /**
     * Checks run in a fixed order and the first match wins: tipologia 86 or 89, then cointestata,
     * then ioStudio, otherwise POSTE_PAY. For example tipologia 86 with cointestata true gives
     * POSTE_PAY_EVOLUTION, while tipologia 12 with cointestata false and ioStudio true gives
     * POSTE_PAY_IOSTUDIO. Null or empty strings are skipped by TextUtils.isEmpty, and
     * contentEquals needs an exact match, so TRUE does not count.
     */
    @CreditCardPosteType
    public int getCardType() {
        if (!TextUtils.isEmpty(tipologia)){
            if(tipologia.equals("86")) {
                return POSTE_PAY_EVOLUTION;
            }else if(tipologia.equals("89")) {
                return POSTE_PAY_EVOLUTION_BUSINESS;
            }
        }
        if (!TextUtils.isEmpty(cointestata)){
            if(cointestata.contentEquals("true"))
                return POSTE_PAY_JUNIOR;
        }

        // Reads ioStudio through its getter, which returns the same field.
        if (!TextUtils.isEmpty(getIoStudio())) {
            if (getIoStudio().contentEquals("true"))
                return POSTE_PAY_IOSTUDIO;
        }
        return POSTE_PAY;
    }

    /**
     * Returns the same circuito value as getCircuito; the instance icon lookup switches on this
     * one.
     */
    @CircuitoFormat
    public String getCircuitoType() {
        return circuito;
    }

    /**
     * Static form for callers holding only a circuit name. Only MASTERCARD selects
     * ic_logo_mastercard_black_a; the other three names and any unknown string fall to
     * ic_logo_visa_am. A null argument makes the string switch throw NullPointerException.
     */
    public static int getIconaCircuito(String tipologia) {
        switch (tipologia) {
            case VISA:
                return R.drawable.ic_logo_visa_am;
            case MAESTRO:
                return  R.drawable.ic_logo_visa_am;
            case POSTAMAT:
                return R.drawable.ic_logo_visa_am;
            case MASTERCARD:
                return R.drawable.ic_logo_mastercard_black_a;
            default:
                return R.drawable.ic_logo_visa_am;
        }
    }

    /**
     * Same mapping as the static overload, applied to this card's circuito; a card whose circuito
     * is null throws NullPointerException here.
     */
    public int getIconaCircuito() {
        switch (getCircuitoType()) {
            case VISA:
                return R.drawable.ic_logo_visa_am;
            case MAESTRO:
                return  R.drawable.ic_logo_visa_am;
            case POSTAMAT:
                return R.drawable.ic_logo_visa_am;
            case MASTERCARD:
                return R.drawable.ic_logo_mastercard_black_a;
            default:
                return R.drawable.ic_logo_visa_am;
        }
    }

}
