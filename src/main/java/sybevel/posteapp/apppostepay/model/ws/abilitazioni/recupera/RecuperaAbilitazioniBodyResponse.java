/*
 * Body of the recupera-abilitazioni response: nickname, intestazione, stato and prodotto
 * descriptions, the contactless operativita flag, and three lists, aree geografiche, MCC groups
 * and massimali, each paired with an abilitazioneModifica flag. RecuperaAbilitazioniResponse wraps
 * it. Most fields have setters, but nickname, operativitaContactless and areeGeografiche have
 * getters only, so they can be filled only by something that writes the private fields. Lists are
 * returned as stored, so callers editing them or their entries change this object.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.recupera;

import java.io.Serializable;
import java.util.List;

import sybevel.posteapp.apppostepay.model.ws.abilitazioni.GruppiMcc;
import sybevel.posteapp.apppostepay.model.ws.abilitazioni.Massimali;

public class RecuperaAbilitazioniBodyResponse implements Serializable{

    private String nickname;
    private String intestazione;
    private String descrizioneStato;
    private String descrizioneProdotto;
    /**
     * Each section pairs a modifica flag with its data, and the two are held separately: a list
     * can be present while its flag is false, so code deciding whether edits are allowed must read
     * the flag, not the list.
     */
    private boolean abilitazioneModificaContactless;
    private boolean operativitaContactless;

    private boolean abilitazioneModificaAreeGeo;
    /**
     * Null until assigned; unlike gruppiMCC and massimali, this list has no setter.
     */
    private List<AreaGeografica> areeGeografiche;

    private boolean abilitazioneModificaMCC;
    private List<GruppiMcc> gruppiMCC;

    private boolean abilitazioneModificaMassimali;
    private List<Massimali> massimali;


    /**
     * Read-only here: no setter exists for operativitaContactless, so it stays false unless
     * written directly.
     */
    public boolean isOperativitaContactless() {
        return operativitaContactless;
    }

    public List<AreaGeografica> getAreeGeografiche() {
        return areeGeografiche;
    }

    public String getIntestazione() {
        return intestazione;
    }

    public void setIntestazione(String intestazione) {
        this.intestazione = intestazione;
    }

    public String getDescrizioneStato() {
        return descrizioneStato;
    }

    public void setDescrizioneStato(String descrizioneStato) {
        this.descrizioneStato = descrizioneStato;
    }

    public String getDescrizioneProdotto() {
        return descrizioneProdotto;
    }

    public void setDescrizioneProdotto(String descrizioneProdotto) {
        this.descrizioneProdotto = descrizioneProdotto;
    }

    public boolean isAbilitazioneModificaContactless() {
        return abilitazioneModificaContactless;
    }

    public void setAbilitazioneModificaContactless(boolean abilitazioneModificaContactless) {
        this.abilitazioneModificaContactless = abilitazioneModificaContactless;
    }

    public boolean isAbilitazioneModificaMCC() {
        return abilitazioneModificaMCC;
    }

    public void setAbilitazioneModificaMCC(boolean abilitazioneModificaMCC) {
        this.abilitazioneModificaMCC = abilitazioneModificaMCC;
    }

    public List<GruppiMcc> getGruppiMCC() {
        return gruppiMCC;
    }

    public void setGruppiMCC(List<GruppiMcc> gruppiMCC) {
        this.gruppiMCC = gruppiMCC;
    }

    public boolean isAbilitazioneModificaMassimali() {
        return abilitazioneModificaMassimali;
    }

    public void setAbilitazioneModificaMassimali(boolean abilitazioneModificaMassimali) {
        this.abilitazioneModificaMassimali = abilitazioneModificaMassimali;
    }

    public List<Massimali> getMassimali() {
        return massimali;
    }

    public void setMassimali(List<Massimali> massimali) {
        this.massimali = massimali;
    }

    public boolean isAbilitazioneModificaAreeGeo() {
        return abilitazioneModificaAreeGeo;
    }

    public void setAbilitazioneModificaAreeGeo(boolean abilitazioneModificaAreeGeo) {
        this.abilitazioneModificaAreeGeo = abilitazioneModificaAreeGeo;
    }

    /**
     * Getter only; this class has no setter for nickname, so it stays null unless written
     * directly.
     */
    public String getNickname() {
        return nickname;
    }


}
