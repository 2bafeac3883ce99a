package org.syroto.mobile.android.openid.values;

/**
 * Outcome of an operation of the library: "0" when it succeeded, an error code otherwise.
 */
public class BaseReturnData {

    protected String esitoOperazione;

    public String getEsitoOperazione() {
        return esitoOperazione;
    }

    public void setEsitoOperazione(String esitoOperazione) {
        this.esitoOperazione = esitoOperazione;
    }
}
