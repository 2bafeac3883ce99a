/*
 * Holder of a descrizione string and an int importo; importo reads 0 until set, and the setter
 * accepts any int.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.sim;

public class Tagli {
    private String descrizione;
    private int importo;

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public int getImporto() {
        return importo;
    }

    public void setImporto(int importo) {
        this.importo = importo;
    }
}
