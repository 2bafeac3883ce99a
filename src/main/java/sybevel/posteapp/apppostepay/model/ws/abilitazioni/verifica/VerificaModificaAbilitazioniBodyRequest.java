/*
 * Builds the body of a request that checks a change of enablements: contactless operation,
 * massimali entries, gruppiMCC entries, geographic areas, an alias, a wallet id and a challenge.
 * The constructor chooses the wallet id from the current web-service list setting and from
 * WalletManager. Callers then fill the lists, the flag and the challenge through setters.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica;

import java.util.List;

import sybevel.posteapp.SettingsActivity;
import sybevel.posteapp.apppostepay.preferences.WalletManager;
import sybevel.posteapp.postelibrary.login.utils.ConstantsLogin;

public class VerificaModificaAbilitazioniBodyRequest {


    /**
     * Boxed so it can stay null when never set; the primitive and boxed setters both write it.
     */
    private Boolean operativitaContactless;
    private List<MassimaleRequest> massimali;
    private List<GruppiMCCRequest> gruppiMCC;
    private List<AreaGeograficaRequest> areeGeografiche;
    private String alias;
    private String idWallet;
    private String challenge;

    public VerificaModificaAbilitazioniBodyRequest(String alias){
        // In STUB mode a fixed id is used. Otherwise the id comes from the current wallet if there
        // is one. When neither case applies, idWallet stays null.
        if (SettingsActivity.resolveWsList(null) == ConstantsLogin.WS_LIST.STUB){
            this.idWallet = "1234";
        }else if (WalletManager.getWallet()!=null)
            idWallet = String.valueOf(WalletManager.getWallet().getId());
        this.alias = alias;
    }

    public String getIdWallet() {
        return idWallet;
    }

    public void setIdWallet(String idWallet) {
        this.idWallet = idWallet;
    }

    public void setAlias(String alias){
        this.alias = alias;
    }

    public void setOperativitaContactless(boolean operativitaContactless){
        this.operativitaContactless = operativitaContactless;
    }

    public void setMassimali(List<MassimaleRequest> massimali){
        this.massimali = massimali;
    }

    public void setGruppiMCC(List<GruppiMCCRequest> gruppiMCC){
        this.gruppiMCC = gruppiMCC;
    }

    public void setAreeGeografiche(List<AreaGeograficaRequest> areeGeografiche){
        this.areeGeografiche = areeGeografiche;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isOperativitaContactless() {
        return operativitaContactless;
    }

    public List<MassimaleRequest> getMassimali() {
        return massimali;
    }

    public List<GruppiMCCRequest> getGruppiMCC() {
        return gruppiMCC;
    }

    public List<AreaGeograficaRequest> getAreeGeografiche() {
        return areeGeografiche;
    }

    /**
     * Returns the boxed value, so null means the flag was never set.
     */
    public Boolean getOperativitaContactless() {
        return operativitaContactless;
    }

    public void setOperativitaContactless(Boolean operativitaContactless) {
        this.operativitaContactless = operativitaContactless;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }
}
