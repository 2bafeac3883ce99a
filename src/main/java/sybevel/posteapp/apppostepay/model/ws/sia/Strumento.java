/*
 * Serializable holder for one payment instrument inside a retrieved request: an id, active and
 * preferred flags, circuit and card-type strings, a balance, a PAN, an alias and a nickname. Each
 * field has a plain get/set pair with no checks, so unset primitives stay at 0 or false and unset
 * strings stay null.
 */
package sybevel.posteapp.apppostepay.model.ws.sia;

import java.io.Serializable;

public class Strumento implements Serializable{

    private long id;
    private boolean attiva;
    private String circuito;
    private String tipoCarta;
    /**
     * The balance is stored as an int, so no fractional part is kept.
     */
    private int saldo;
    private String pan;
    private String alias;
    private boolean preferito;
    private String nickName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isAttiva() {
        return attiva;
    }

    public void setAttiva(boolean attiva) {
        this.attiva = attiva;
    }

    public String getCircuito() {
        return circuito;
    }

    public void setCircuito(String circuito) {
        this.circuito = circuito;
    }

    public String getTipoCarta() {
        return tipoCarta;
    }

    public void setTipoCarta(String tipoCarta) {
        this.tipoCarta = tipoCarta;
    }

    public int getSaldo() {
        return saldo;
    }

    public void setSaldo(int saldo) {
        this.saldo = saldo;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    /**
     * Returns the same alias field as getAlias, since no separate account-number field exists; it
     * is null until setAlias is called.
     */
    public String getNumeroContoOrAlias() {return alias;}

    public String getAlias() {
        return alias;
    }

    public void setPreferito(boolean preferito) {
        this.preferito = preferito;
    }

    public boolean getPreferito() {
        return preferito;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
