/*
 * Serializable body returned when a request is retrieved. It holds the amount, merchant, date,
 * description and currency; the user's instruments with a default id; the merchant's accepted
 * circuits; shipping addresses; flags for the required steps; package and activity names; an alert
 * message; a return link; and a challenge. Most accessors are plain. The exception is the
 * profile-completion pair, where a boolean argument selects one of two separate flags.
 */
package sybevel.posteapp.apppostepay.model.ws.sia.recupera;

import java.io.Serializable;
import java.util.List;

import sybevel.posteapp.apppostepay.model.ws.masterpass.IndirizzoModel;
import sybevel.posteapp.apppostepay.model.ws.sia.Strumento;

public class RecuperaRichiestaBodyResponse implements Serializable{

    /**
     * The amount is held as an int, so no fractional part is kept, and the currency travels
     * separately in valuta.
     */
    private int importo;
    private String esercente;
    private String dataRichiesta;
    private String descrizione;
    /**
     * The getters return the stored list objects themselves, so later changes made by a caller are
     * visible here, and a list is null when absent.
     */
    private List<Strumento> listaStrumenti;
    private boolean indirizzoSpedizioneRequired;
    /**
     * These are two independent flags, and each one can be reached only through the
     * boolean-switched accessors further down.
     */
    private boolean completaProfiloRequired;
    private boolean completaProfiloMasterpassRequired;
    /**
     * The default instrument id is an int while Strumento ids are long, so comparing the two
     * widens this value.
     */
    private int idStrumentoDefault;
    private List<String> circuitiAccettatiMerchant;
    private List<IndirizzoModel> indirizziSpedizione;
    private String valuta;
    private String packageName;
    private String activityName;
    private String alertMessage;
    private boolean creaWallet;
    /**
     * This field has a getter but no setter in this class, so it stays null when set only through
     * these accessors.
     */
    private String returnLink;
    private String challenge;

    public int getImporto() {
        return importo;
    }

    public void setImporto(int importo) {
        this.importo = importo;
    }

    public String getEsercente() {
        return esercente;
    }

    public void setEsercente(String esercente) {
        this.esercente = esercente;
    }

    public String getDataRichiesta() {
        return dataRichiesta;
    }

    public void setDataRichiesta(String dataRichiesta) {
        this.dataRichiesta = dataRichiesta;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public List<Strumento> getListaStrumenti() {
        return listaStrumenti;
    }

    public void setListaStrumenti(List<Strumento> listaStrumenti) {
        this.listaStrumenti = listaStrumenti;
    }

    public List<IndirizzoModel> getIndirizziSpedizione() {
        return indirizziSpedizione;
    }

    public void setIndirizziSpedizione(List<IndirizzoModel> indirizziSpedizione) {
        this.indirizziSpedizione = indirizziSpedizione;
    }

    public boolean isIndirizzoSpedizioneRequired() {
        return indirizzoSpedizioneRequired;
    }

    public void setIndirizzoSpedizioneRequired(boolean indirizzoSpedizioneRequired) {
        this.indirizzoSpedizioneRequired = indirizzoSpedizioneRequired;
    }

    /**
     * Returns completaProfiloMasterpassRequired when checkMasterPass is true and
     * completaProfiloRequired otherwise. For example, after setCompletaProfiloRequired(true,
     * true), a call to isCompletaProfiloRequired(false) still returns false, because only the
     * other flag changed.
     */
    public boolean isCompletaProfiloRequired(boolean checkMasterPass) {
        if (checkMasterPass) {
            return completaProfiloMasterpassRequired;
        } else {
            return completaProfiloRequired;
        }
    }

    /**
     * The second argument chooses which flag is written and the first argument is the value; the
     * other flag is left untouched.
     */
    public void setCompletaProfiloRequired(boolean completaProfiloRequired, boolean fromMasterPass) {
        if (fromMasterPass) {
            this.completaProfiloMasterpassRequired = completaProfiloRequired;
        } else {
            this.completaProfiloRequired = completaProfiloRequired;
        }
    }

    public int getIdStrumentoDefault() {
        return idStrumentoDefault;
    }

    public void setIdStrumentoDefault(int idStrumentoDefault) {
        this.idStrumentoDefault = idStrumentoDefault;
    }

    public List<String> getCircuitiAccettatiMerchant() {
        return circuitiAccettatiMerchant;
    }

    public void setCircuitiAccettatiMerchant(List<String> circuitiAccettatiMerchant) {
        this.circuitiAccettatiMerchant = circuitiAccettatiMerchant;
    }

    public String getValuta() {
        return valuta;
    }

    public void setValuta(String valuta) {
        this.valuta = valuta;
    }

    public boolean isCreaWallet() {
        return creaWallet;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public void setCreaWallet(boolean creaWallet) {
        this.creaWallet = creaWallet;
    }

    public String getReturnLink() {
        return returnLink;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
