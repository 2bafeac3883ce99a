/*
 * Plain data holder for one address-book contact: holder, account number, card type, alias, pan,
 * iban, note, and country code with its description. All are strings read and written through
 * paired getters and setters. It is Serializable, so a whole contact can be passed on as one
 * object.
 */
package sybevel.posteapp.apppostepay.model.ws.rubrica;

import java.io.Serializable;

public class Rubrica implements Serializable {
    private String intestatario,numeroConto,tipoCarta,alias,pan,iban,nota,paese,paeseDescrizione;

    public String getIntestatario() {
        return intestatario;
    }

    public void setIntestatario(String intestatario) {
        this.intestatario = intestatario;
    }

    public String getNumeroConto() {
        return numeroConto;
    }

    public void setNumeroConto(String numeroConto) {
        this.numeroConto = numeroConto;
    }

    public String getTipoCarta() {
        return tipoCarta;
    }

    public void setTipoCarta(String tipoCarta) {
        this.tipoCarta = tipoCarta;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Does not return the stored value as is: it always prepends a fixed mask, so setPan("1234")
     * then reads back as "**** **** **** 1234". Feeding this result back into setPan would add the
     * mask twice.
     */
    public String getPan() {
        return "**** **** **** "+pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getNota() {
        return nota;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public String getPaese() {
        return paese;
    }

    public void setPaese(String paese) {
        this.paese = paese;
    }

    public String getPaeseDescrizione() {
        return paeseDescrizione;
    }

    public void setPaeseDescrizione(String paeseDescrizione) {
        this.paeseDescrizione = paeseDescrizione;
    }
}
