/*
 * Read-only reply body for the discount report: credited and pending discount totals and the join
 * date as strings, plus a list of MovimentoSconto entries. Getters return the fields as stored, so
 * the list may be null.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

import java.util.List;

public class RendicontazioneBodyResponse {

    private String scontiAccreditatiDaInizioProgramma;

    private String scontiDaAccreditare;

    private List<MovimentoSconto> movimenti;

    private String dataAdesione;

    public String getScontiAccreditatiDaInizioProgramma() {
        return scontiAccreditatiDaInizioProgramma;
    }

    public String getScontiDaAccreditare() {
        return scontiDaAccreditare;
    }

    public List<MovimentoSconto> getMovimenti() {
        return movimenti;
    }

    public String getDataAdesione() {
        return dataAdesione;
    }
}
