/*
 * Carries the Android part of the remote app configuration as read-only values: refresh intervals,
 * top-up bounds, amount-filter bounds, page sizes for movement lists, URLs for web chat,
 * registration and further information, login retry limits, an onboarding timer, a wallet flag and
 * a list of related apps. There are no setters, so each field keeps its initializer or Java
 * default unless it is filled by other means. Callers reach it through ConfigData.get(). The class
 * is Serializable, so every field type it holds, including AppsPoste, must be Serializable as
 * well.
 */
package sybevel.posteapp.apppostepay.model.appconfig;

import java.io.Serializable;
import java.util.List;

import sybevel.posteapp.apppostepay.model.Validator;

public class AppConfigConfig extends Validator implements Serializable {

    private int P2PRubricaMinimumRefreshSec;
    private int listaCarteMinimumRefreshSec;

    /**
     * Both top-up bounds default to -1, so a getter that returns -1 means no value was ever
     * supplied; every other int here defaults to 0 instead.
     */
    private int ricaricaPostepayMinima = -1;
    private int ricaricaPostepayMassima = -1;
    private int filtroRicercaImportoMin;
    private int filtroRicercaImportoMax;
    private int numMovimentiPrimaPagina;
    private int numMovimentiAltrePagine;

    /**
     * Stays null unless filled; AppsPosteProvider copies this list and fails when it is null.
     */
    private List<AppsPoste> appsPoste;

    private String GMS_USR_param;
    private String urlUlterioriInformazioni;
    private String urlRegistrazione;

    private String urlCreateSessionWebChat;
    private String urlWebChat;

    private int numeroTentativiPhoneLoginErrati;
    private int phoneLoginErratiSec;


    private int timerOnboarding = 10;

    private int numMovimentiCartaAnonima;
    private boolean gPayEnabled;

    public int getNumeroTentativiPhoneLoginErrati() {
        return numeroTentativiPhoneLoginErrati;
    }

    public int getPhoneLoginErratiSec() {
        return phoneLoginErratiSec;
    }

    public String geturlCreateSessionWebChat(){
        return urlCreateSessionWebChat;
    }

    public String geturlWebChat(){
        return urlWebChat;
    }

    public int getFiltroRicercaImportoMin() {
        return filtroRicercaImportoMin;
    }

    public int getFiltroRicercaImportoMax() {
        return filtroRicercaImportoMax;
    }

    public int getNumMovimentiPrimaPagina() {
        return numMovimentiPrimaPagina;
    }

    public int getNumMovimentiAltrePagine() {
        return numMovimentiAltrePagine;
    }

    public int getNumMovimentiCartaAnonima() {
        return numMovimentiCartaAnonima;
    }

    public int getP2PRubricaMinimumRefreshSec() {
        return P2PRubricaMinimumRefreshSec;
    }

    public int getListaCarteMinimumRefreshSec() {
        return listaCarteMinimumRefreshSec;
    }

    public List<AppsPoste> getAppsPoste() {
        return appsPoste;
    }

    public String getGMS_USR_param() {
        return GMS_USR_param;
    }
    public String getUrlUlterioriInformazioni(){
        return urlUlterioriInformazioni;
    }
    public boolean getgPayEnabled() {
        return gPayEnabled;
    }
    public String getUrlRegistrazione() {
        return urlRegistrazione;
    }
    public int getRicaricaPostepayMinima(){
        return ricaricaPostepayMinima;
    }
    public int getRicaricaPostepayMassima() {
        return ricaricaPostepayMassima;
    }
    public int getTimerOnboarding() {
        return timerOnboarding;
    }
}
