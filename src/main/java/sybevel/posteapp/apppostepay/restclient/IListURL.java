package sybevel.posteapp.apppostepay.restclient;

/**
 * Source of the service URLs. Every getter returns a plain String, and nothing here checks its
 * form or a trailing slash.
 */
public interface IListURL {

    /** URL per il servizio di refresh chat CSA */
    String getChatRefreshUrl();
    /** URL per il servizio di chiusura chat CSA */
    String getChatDisconnectUrl();
    /** URL per il servizio di statistica chat CSA */
    String getChatStatisticUrl();
    /** URL per il servizio di istanziazione chat CSA */
    String getChatUrl();
    /** URL per il servizio di invio messaggio CSA */
    String getChatStartTypingUrl();
    /** URL per il servizio di recall chat CSA */
    String getChatRecallUrl();
    /**URL del servizio per l'avvio della chat CSA*/
    String getClickToChatUrl();
    String getConnect();
    /**
     * URL utilizzato per il servizio di Login Persistente.
     */
    String getLoginPersistenteURL();
    /**
     * URL utilizzato per il servizio di Sync del WalletID.
     */
    String getSyncWalletUrl();
    /**
     * URL utilizzato per il servizio di Registrazione utenza.
     */
    String getUserRegisterUrl();
    String getCountries();
    /**
     * URL utilizzato per il servizio di Aggiornamento del Notification Token.
     */
    String getUpdateNotificationTokenUrl();
    String getCommonUrl();
    String getSCAUrl();
    String getLandingPageURL();
    /**
     * V2 and V3 are separate getters rather than a version parameter, so each landing page version
     * can be given its own URL.
     */
    String getLandingPageURLV2();
    String getLandingPageURLV3();
    /**
     * The flag picks between two URLs, so merchant and non-merchant SIA calls can be given
     * different addresses.
     */
    String getSiaUrl(boolean isMerchant);
    /**
     * URL della piattaforma E2E(end to end encryption) su Azure
     */
    String getAzureE2EBaseUrl();
    String getSearchUPURL();
    String appE2EWeb();
    String getPosteIDURL();
    String getAppCheckUrl();
    String getCGSUrl();
    /**
     * URL base dei servizi Meniga
     */
    String getMenigaBaseUrl();
    String getLoginURL();
    String getShowcaseURL();

    String getPosteIDSCAURL();
    String getMotoreDeiPagamentiUrl();
    String getIdpUrl();
    String getAppConfigUrl();
    String getAppRegestryUrl();
    String getScontiURL();
    String getInformativaUrl();
}
