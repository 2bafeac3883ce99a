/*
 * Holds one entry of the activity list: parties, texts, dates, amounts, a pending flag, a
 * boundleId and optional push and SCA data, all set and read through plain accessors. Status
 * strings are exposed as constants, while equals and hashCode key entries by boundleId, so pending
 * entries with the same boundleId count as one in hash-based collections.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.peertopeer.listaAttivita;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import sybevel.posteapp.postelibrary.SecureHolder.model.PushSCA;

/**
 * One activity entry. Equality and hashing look only at boundleId and the pending flag,
 * never at the other fields.
 */
public class Attivita implements Serializable {

    /**
     * String values for comparing against stato; nothing in this class reads them, and stato has
     * no setter here, so it gets a value only from outside these accessors.
     */
    public static final String IN_SOSPESO = "INSOSPESO";
    public static final String ESEGUITO = "ESEGUITO";
    public static final String NEGATO = "NEGATO";
    public static final String ANNULLATO = "ANNULLATO";
    public static final String ERRORE = "ERRORE";
    private String stato;
    private String transactionId;
    private String nominativoOrdinante;
    private String nominativoBeneficiario;
    private String titolo;
    private String sottotitolo;
    private String causale;
    private String descrizione;
    private String dataEsecuzione;
    private String dataCreazione;
    private String tipo;
    /**
     * Pending flag that equals requires on both sides when boundleId is set; nothing ties it to
     * stato, so it can disagree with IN_SOSPESO.
     */
    private boolean insospeso;
    private boolean richiedenteRichiestaP2P;
    private boolean ordinanteInvioP2P;
    private String boundleId;
    private int importo;
    private String valuta;
    private String importoSCA;
    /**
     * Raw push payload kept beside pushSCA; the two are set independently and nothing here keeps
     * them in step.
     */
    private JSONObject push;
    /**
     * Wrapper type, so null means no expiration was set, unlike importo, which reads 0 when unset.
     */
    private Long expirationTime;
    private PushSCA pushSCA;

    public String getStato() {
        return stato;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getBoundleId() {
        return boundleId;
    }

    /**
     * Changing boundleId or insospeso alters equals and hashCode, so an entry already held in a
     * HashSet or used as a HashMap key must be removed before the change and added back after it.
     */
    public void setBoundleId(String boundleId) {
        this.boundleId = boundleId;
    }

    public String getNominativoOrdinante() {
        return nominativoOrdinante;
    }

    public void setNominativoOrdinante(String nominativoOrdinante) {
        this.nominativoOrdinante = nominativoOrdinante;
    }

    public String getNominativoBeneficiario() {
        return nominativoBeneficiario;
    }

    public void setNominativoBeneficiario(String nominativoBeneficiario) {
        this.nominativoBeneficiario = nominativoBeneficiario;
    }

    public String getTitolo() {
        return titolo;
    }

    public void setTitolo(String titolo) {
        this.titolo = titolo;
    }

    public String getSottotitolo() {
        return sottotitolo;
    }

    public void setSottotitolo(String sottotitolo) {
        this.sottotitolo = sottotitolo;
    }

    public String getCausale() {
        return causale;
    }

    public void setCausale(String causale) {
        this.causale = causale;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public String getDataEsecuzione() {
        return dataEsecuzione;
    }

    public void setDataEsecuzione(String dataEsecuzione) {
        this.dataEsecuzione = dataEsecuzione;
    }

    public String getDataCreazione() {
        return dataCreazione;
    }

    public void setDataCreazione(String dataCreazione) {
        this.dataCreazione = dataCreazione;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public boolean isInsospeso() {
        return insospeso;
    }

    public void setInsospeso(boolean insospeso) {
        this.insospeso = insospeso;
    }

    public boolean isRichiedenteRichiestaP2P() {
        return richiedenteRichiestaP2P;
    }

    public void setRichiedenteRichiestaP2P(boolean richiedenteRichiestaP2P) {
        this.richiedenteRichiestaP2P = richiedenteRichiestaP2P;
    }

    public boolean isOrdinanteInvioP2P() {
        return ordinanteInvioP2P;
    }

    public void setOrdinanteInvioP2P(boolean ordinanteInvioP2P) {
        this.ordinanteInvioP2P = ordinanteInvioP2P;
    }

    public int getImporto() {
        return importo;
    }

    public void setImporto(int importo) {
        this.importo = importo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass never equals a plain Attivita,
        // even with the same boundleId.
        if (o == null || getClass() != o.getClass()) return false;

        Attivita attivita = (Attivita) o;

        // With boundleId set, equality needs matching ids and both entries pending: two entries
        // with id B1, one with insospeso false, are unequal, and a non-pending entry equals only
        // itself through the identity check above.
        if(boundleId != null) {
            return boundleId.equals(attivita.boundleId) && this.insospeso && attivita.insospeso;
        }
        else {
            // super is Object, whose equals is identity and was already ruled out above, so an
            // entry with a null boundleId equals no other instance.
            return super.equals(o);
        }
    }

    /**
     * Returns 0 when boundleId is null or empty. Otherwise it returns boundleId's hash, which
     * keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        int result = 0;
        // TextUtils.isEmpty also covers null; an empty boundleId still takes the non-null equals
        // branch but hashes to 0, the same value "".hashCode() gives, so equal entries always
        // share a hash.
        if(!TextUtils.isEmpty(boundleId)){
            result = boundleId.hashCode();
        }
        return result;
    }

    public String getValuta() {
        return valuta;
    }

    public void setValuta(String valuta) {
        this.valuta = valuta;
    }

    public String getImportoSCA() {
        return importoSCA;
    }

    public void setImportoSCA(String importoSCA) {
        this.importoSCA = importoSCA;
    }

    public void setPush(JSONObject push) {
        this.push = push;
    }

    public JSONObject getPush() {
        return push;
    }

    public void setExpirationTime(Long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public Long getExpirationTime() {
        return expirationTime;
    }

    public PushSCA getPushSCA() {
        return pushSCA;
    }

    public void setPushSCA(PushSCA pushSCA) {
        this.pushSCA = pushSCA;
    }
}
