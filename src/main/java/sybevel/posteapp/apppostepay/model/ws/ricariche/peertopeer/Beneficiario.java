/*
 * Serializable holder of one entry: prefisso and numero strings, an aliasWallet string and an int
 * importo, with plain accessors that store and return values unchanged.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer;

import java.io.Serializable;

public class Beneficiario implements Serializable {
    private String prefisso;
    private String numero;
    private String aliasWallet;
    /**
     * A primitive int, so it reads 0 when never set; setImporto stores any int unchecked.
     */
    private int importo;

    public String getPrefisso() {
        return prefisso;
    }

    public void setPrefisso(String prefisso) {
        this.prefisso = prefisso;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getAliasWallet() {
        return aliasWallet;
    }

    public void setAliasWallet(String aliasWallet) {
        this.aliasWallet = aliasWallet;
    }

    public int getImporto() {
        return importo;
    }

    public void setImporto(int importo) {
        this.importo = importo;
    }
}
