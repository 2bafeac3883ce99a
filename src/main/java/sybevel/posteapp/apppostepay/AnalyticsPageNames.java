/*
 * Holds a flat table of Italian text values, grouped loosely by app area, as public static String
 * fields of one class that has no methods. The values take a few shapes: slash-separated paths
 * mostly ending in ".app", readable titles that join the same path segments with " - ", short
 * labels, labels starting with "Tap " for user taps, and three dot-separated keys starting with
 * "DCSext.". Every value is a literal, nothing is computed, and callers read the fields by name,
 * so which URL goes with which name rests only on field naming and placement. No field is final,
 * so none is a compile-time constant: callers read the current value at run time, and any code can
 * reassign it.
 */
package sybevel.posteapp.apppostepay;

// Page URLs, page names and event labels reported to analytics.
public class AnalyticsPageNames {

    /**
     * The dash here has no spaces around it, unlike most names below. The URL with the same
     * "inserisci codice" segment, loginTelCodeUrl, sits near the end of the class, beside
     * loginTelUrl.
     */
    public static String loginPhoneEnterCodeScreen = "login con telefono-inserisci codice";

    /**
     * recoverCredentialsPage and recoverCredentialsUrl hold the same literal. Java interns equal
     * string literals, so both fields start out as the same String object and == between them is
     * true until either one is reassigned. Editing the text of one does not change the other.
     */
    public static String recoverCredentialsPage = "recupera_credenziali.app";
    public static String recoverCredentialsName = "Recupero Credenziali";
    public static String recoverCredentialsUrl = "recupera_credenziali.app";
    /**
     * Tap labels sit next to the page on which the tap happens. They are plain text with no URL
     * part, so the page they belong to shows only from their place in the class.
     */
    public static String tapForgotCredentials = "Tap Credenziali Dimenticate";
    public static String tapRecoverUsername = "Tap Recupera Username";
    public static String tapRecoverPassword = "Tap Recupera Password";

    /**
     * homePageName "HomePage" and homePageTitle "Homepage" differ only in the case of one letter.
     * String.equals is case-sensitive, so the two never compare equal. masterPassHomePageUrl,
     * further down, holds the same text as homePageUrl.
     */
    public static String homePageUrl = "homepage.app";
    public static String homePageName = "HomePage";
    public static String homePageTitle = "Homepage";
    public static String tapTransactionList = "Tap lista movimenti";
    public static String tapSend = "Tap invia";
    public static String tapReceive = "Tap ricevi";
    public static String tapP2P = "Tap P2P";
    public static String tapFilters = "Tap filtri";

    /**
     * The name mirrors the URL: "home/invia.app" loses ".app", each segment is capitalised here,
     * and the segments are joined with " - ", giving "Home - Invia". Most URL and name pairs below
     * follow this shape, with some changes of case.
     */
    public static String sendPageUrl = "home/invia.app";
    public static String sendPageName = "Home - Invia";
    public static String sendLabel = "Invia";
    public static String tapTopUpOtherPostepay = "Tap ricarica altra postepay";
    public static String tapPhoneTopUp = "Tap ricarica telefonica";
    public static String tapSendTransfer = "Tap invia bonifico";
    public static String tapPostagiro = "Tap postagiro";
    public static String tapBillPayment = "Tap bollettino";

    /**
     * The name keeps "ricevi" in lower case while the send name above capitalises "Invia". A
     * comparison that expects one shape of case misses the other.
     */
    public static String receivePageUrl = "home/ricevi.app";
    public static String receivePageName = "Home - ricevi";
    public static String receiveLabel = "Ricevi";

    /**
     * First of three fields whose value begins with "DCSext." (the others hold the server error
     * and CGS keys). These are dotted keys, not page paths, and they hold no "/" or ".app".
     */
    public static String dcsClientErrorTag = "DCSext.app_errore_client";

    /**
     * The P2P send pages nest under p2pAmountUrl: take "home/p2p/inserisci_importo.app", drop
     * ".app" and append "/invia_denaro/inserisci_testo.app" to get this URL. The receive pages
     * below use "ricevi_denaro" in the same place.
     */
    public static String p2pSendTextUrl = "home/p2p/inserisci_importo/invia_denaro/inserisci_testo.app";
    public static String p2pSendTextName = "P2P - Invia denaro - inserisci testo";
    public static String p2pSendSummaryUrl = "home/p2p/inserisci_importo/invia_denaro/riepilogo.app";
    public static String p2pSendSummaryName = "P2P - Invia denaro - riepilogo";

    /**
     * The receive flow has three steps, choose recipient, enter text and summary, matching the
     * send flow. The send-side recipient step is declared later, next to p2pAmountUrl.
     */
    public static String p2pReceiveRecipientUrl = "home/p2p/inserisci_importo/ricevi_denaro/seleziona_destinatario.app";
    public static String p2pReceiveRecipientName = "P2P - Ricevi denaro - seleziona destinatario";
    public static String p2pReceiveTextUrl = "home/p2p/inserisci_importo/ricevi_denaro/inserisci_testo.app";
    public static String p2pReceiveTextName = "P2P - Ricevi denaro - inserisci testo";
    public static String p2pReceiveSummaryUrl = "home/p2p/inserisci_importo/ricevi_denaro/riepilogo.app";
    public static String p2pReceiveSummaryName = "P2P - Ricevi denaro - riepilogo";

    /**
     * sideMenuLabel and sideMenuTitle hold the same text, so as literals they start as one
     * interned String object.
     */
    public static String sideMenuLabel = "Menu laterale";
    public static String sideMenuUrl = "home/menu_laterale.app";
    public static String sideMenuTitle = "Menu laterale";
    /**
     * Upper-case and camelCase field names are mixed in this group. To Java both are ordinary
     * non-final fields, and the case of a name gives no constant behaviour. The "à" in these paths
     * is a non-ASCII character, so the string holds it only if this source is read with the right
     * character encoding.
     */
    public static String SIDE_MENU_ACTIVITY_DETAIL_URL = "home/menu_laterale/bacheca/attività.app";
    public static String SIDE_MENU_ACTIVITY_DETAIL_NAME = "Menu laterale - bacheca - attività";
    /**
     * This detail URL is the activity URL above with "/dettaglio" inserted before ".app". The
     * message detail and filter URLs extend the message URL in the same way.
     */
    public static String sideMenuActivityDetailUrl = "home/menu_laterale/bacheca/attività/dettaglio.app";
    public static String sideMenuActivityDetailName = "Menu laterale - bacheca - attività - dettaglio";
    public static String SIDE_MENU_MESSAGES_URL = "home/menu_laterale/bacheca/messaggi.app";
    public static String SIDE_MENU_MESSAGES_NAME = "Menu laterale - bacheca - messaggi";
    public static String SIDE_MENU_MESSAGE_DETAIL_URL = "home/menu_laterale/bacheca/messaggi/dettaglio.app";
    public static String SIDE_MENU_MESSAGE_DETAIL_NAME = "Menu laterale - bacheca - messaggi - dettaglio";
    public static String SIDE_MENU_MESSAGE_FILTERS_URL = "home/menu_laterale/bacheca/messaggi/filtri.app";
    public static String SIDE_MENU_MESSAGE_FILTERS_NAME = "Menu laterale - bacheca - messaggi - filtri";

    /**
     * The QR code page nests under the side menu path. The cash top-up URL in this group has no
     * name field, while each top-up, transfer and postagiro URL after it has one.
     */
    public static String qrCodeUrl = "home/menu_laterale/QRcode.app";
    public static String qrCodeName = "Menu laterale - Qrcode";
    public static String tapQrCodeShare = "Tap Qrcode - Condividi";
    /**
     * Ends in the same "Cerca_Ufficio_Postale/Uff_Postali.app" as postOfficeSearchUrl but under
     * "home/ricevi/ricarica_contanti", so the two differ as full strings.
     */
    public static String cashTopUpPostOfficeUrl = "home/ricevi/ricarica_contanti/Cerca_Ufficio_Postale/Uff_Postali.app";
    public static String tapCashTopUp = "Tap ricarica in contanti";
    public static String tapAccountTopUp = "Tap ricarica da conto";
    public static String tapRequestTransfer = "Tap richiedi bonifico";
    /**
     * Each send sub-flow has an input or account step and a "riepilogo" summary step, each as a
     * URL and name pair nested under "home/invia/".
     */
    public static String topUpOtherInputUrl = "home/invia/ricarica_altra_ppay/inserisci_dati.app";
    public static String topUpOtherInputName = "Ricarica altra ppay - Inserisci dati";
    public static String topUpOtherSummaryUrl = "home/invia/ricarica_altra_ppay/riepilogo.app";
    public static String topUpOtherSummaryName = "Ricarica altra ppay - Riepilogo";
    public static String phoneTopUpInputUrl = "home/invia/ricarica_telefonica/inserisci_dati.app";
    public static String phoneTopUpInputName = "Ricarica telefonica - inserisci dati";
    public static String phoneTopUpSummaryUrl = "home/invia/ricarica_telefonica/riepilogo.app";
    public static String phoneTopUpSummaryName = "Ricarica telefonica - riepilogo";
    /**
     * Transfer and postagiro use the same two steps, "seleziona_conto" and then "riepilogo", and
     * differ only in the folder "invia_bonifico" or "invia_postagiro".
     */
    public static String transferAccountUrl = "home/invia/invia_bonifico/seleziona_conto.app";
    public static String transferAccountName = "Invia bonifico - seleziona conto";
    public static String transferSummaryUrl = "home/invia/invia_bonifico/riepilogo.app";
    public static String transferSummaryName = "Invia bonifico - riepilogo";
    public static String postagiroAccountUrl = "home/invia/invia_postagiro/seleziona_conto.app";
    public static String postagiroAccountName = "Invia postagiro - seleziona conto";
    public static String postagiroSummaryUrl = "home/invia/invia_postagiro/riepilogo.app";
    public static String postagiroSummaryName = "Invia postagiro - riepilogo";

    public static String p2pLabel = "P2P";
    /**
     * Parent path of the P2P send and receive pages declared earlier. They extend it by dropping
     * ".app" and adding a folder.
     */
    public static String p2pAmountUrl = "home/p2p/inserisci_importo.app";
    public static String p2pAmountName = "P2P - inserisci importo";
    public static String p2pSendRecipientUrl = "home/p2p/inserisci_importo/invia_denaro/seleziona_destinatario.app";
    public static String p2pSendRecipientName = "P2P - Invia denaro - seleziona destinatario";
    public static String tapQrCodeP2PSend = "Tap Qrcode p2p invia";
    /**
     * Second "DCSext." key. It differs from dcsClientErrorTag only in the last word, "server"
     * against "client".
     */
    public static String dcsServerErrorTag = "DCSext.app_errore_server";
    /**
     * Unlike most tap labels, this one starts with the page title and puts "Tap Condividi" after
     * it. The merchant tap labels later in the class share this shape.
     */
    public static String sconti_shareTap = "Menu laterale - Sconti BancoPosta - Tap Condividi";

    /**
     * cardDashboardLabel and cardDashboardTitle hold the same text. The two upper-case click
     * labels after them belong to the same dashboard.
     */
    public static String cardDashboardLabel = "Cruscotto carte";
    public static String cardDashboardUrl = "home/cruscotto_carte.app";
    public static String cardDashboardTitle = "Cruscotto carte";
    public static String SHARE_IBAN_CLICK = "Tap cruscotto condividi IBAN";
    public static String ACTIVATE_CARD_CLICK = "Tap cruscotto attiva carta";

    /**
     * Each card limit page is a URL and name pair under "home/cruscotto_carte/". The name takes
     * the title "Cruscotto carte" and the page segment with its underscores turned into spaces.
     */
    public static String dailyWithdrawLimitUrl = "home/cruscotto_carte/limite_prelievo_giornaliero.app";
    public static String dailyWithdrawLimitName = "Cruscotto carte - limite prelievo giornaliero";
    public static String monthlyWithdrawLimitUrl = "home/cruscotto_carte/limite_prelievo_mensile.app";
    public static String monthlyWithdrawLimitName = "Cruscotto carte - limite prelievo mensile";
    public static String purchaseCategoryUrl = "home/cruscotto_carte/categoria_acquisti.app";
    public static String purchaseCategoryName = "Cruscotto carte - categoria acquisti";
    public static String dailySpendLimitUrl = "home/cruscotto_carte/limite_spesa_giornaliero.app";
    public static String dailySpendLimitName = "Cruscotto carte - limite spesa giornaliero";
    /**
     * dailySpendLimitAltUrl and dailySpendLimitAltName hold exactly the same text as
     * dailySpendLimitUrl and dailySpendLimitName. A report carrying either pair gives identical
     * values, so the strings alone cannot tell them apart.
     */
    public static String dailySpendLimitAltUrl = "home/cruscotto_carte/limite_spesa_giornaliero.app";
    public static String dailySpendLimitAltName = "Cruscotto carte - limite spesa giornaliero";
    public static String cardBalanceMovementsUrl = "home/cruscotto_carte/saldo_lista_movimenti_sconti.app";
    public static String cardBalanceMovementsName = "Cruscotto carte - saldo lista movimenti sconti";
    /**
     * These labels describe a setting once it has been made. There are four limit labels, daily
     * and monthly for both withdrawal and spending, while the page pairs above cover daily
     * withdrawal, monthly withdrawal and daily spending.
     */
    public static String selectedPurchaseCategories = "Categorie acquisti selezionate";
    public static String dailyWithdrawLimitSet = "limite prelievo giornaliero settato";
    public static String monthlyWithdrawLimitSet = "limite prelievo mensile settato";
    public static String dailySpendLimitSet = "limite spesa giornaliero settato";
    public static String monthlySpendLimitSet = "limite spesa mensile settato";

    public static String otherCardLabel = "Altra carta PPAY";
    /**
     * The anonymous card pages sit under "home/altra_carta/". The input, CVV and balance pages
     * declared later use the same folder.
     */
    public static String anonymousCardUrl = "home/altra_carta/carta_anonima.app";
    public static String anonymousCardName = "Carta Anonima";

    public static String tapQrCodeSave = "Tap Qrcode - Salva";
    public static String postOfficeSearchUrl = "home/menu_laterale/Cerca_Ufficio_Postale/Uff_Postali.app";
    public static String postOfficeSearchName = "Menu laterale - Cerca Ufficio Postale - Uff Postali";
    public static String atmSearchUrl = "home/menu_laterale/Cerca_Ufficio_Postale/ATM.app";
    public static String atmSearchName = "Menu laterale - Cerca Ufficio Postale - ATM";
    /**
     * "Uff_Postale.app" differs from "Uff_Postali.app" in postOfficeSearchUrl by one letter, so an
     * exact match keeps the two pages apart. This URL has no name field. The marker tap label
     * follows it.
     */
    public static String postOfficeMapUrl = "home/menu_laterale/Cerca_Ufficio_Postale/Uff_Postale.app";
    public static String tapPostOfficeAtmMarker = "Tap Cerca UP Atm - Marker";
    public static String postOfficeDetailUrl = "home/menu_laterale/Cerca_Ufficio_Postale/Dettaglio_UP.app";
    public static String postOfficeDetailName = "Menu laterale - Cerca Ufficio Postale - Dettaglio UP";
    public static String postOfficeListUrl = "home/menu_laterale/Cerca_Ufficio_Postale/Lista_UP.app";
    public static String postOfficeListName = "Menu laterale - Cerca Ufficio Postale - Lista UP";
    public static String inviteFriendsUrl = "home/menu_laterale/Invita_Amici.app";
    public static String inviteFriendsName = "Menu laterale - Invita Amici";
    public static String selectedMerchantCategories = "Categorie negozianti selezionate";
    /**
     * The discount pages (map, list, online list and merchant category) are URL and name pairs
     * under "Sconti_BancoPosta/".
     */
    public static String bancoPostaDiscountsMapUrl = "home/menu_laterale/Sconti_BancoPosta/Sconti_BancoPosta_Mappa.app";
    public static String bancoPostaDiscountsMapName = "Menu laterale - Sconti BancoPosta - Mappa";
    public static String bancoPostaDiscountsListUrl = "home/menu_laterale/Sconti_BancoPosta/Sconti_BancoPosta_Lista.app";
    public static String bancoPostaDiscountsListName = "Menu laterale - Sconti BancoPosta - Lista";
    public static String bancoPostaDiscountsOnlineUrl = "home/menu_laterale/Sconti_BancoPosta/Sconti_BancoPosta_Lista_Online.app";
    public static String bancoPostaDiscountsOnlineName = "Menu laterale - Sconti BancoPosta - Lista Online";
    public static String merchantCategoryUrl = "home/menu_laterale/Sconti_BancoPosta/categoria_negozianti.app";
    public static String merchantCategoryName = "Menu laterale - Sconti BancoPosta - categoria negozianti";
    /**
     * The four merchant tap labels repeat the full page title before the "Tap" part, as
     * sconti_shareTap does, rather than starting with "Tap ".
     */
    public static String tapMerchantDetail = "Menu laterale - Sconti BancoPosta - Tap Dettaglio Negoziante";
    public static String tapMerchantDirections = "Menu laterale - Sconti BancoPosta - Tap Indicazioni Stradali";
    public static String tapMerchantWebsite = "Menu laterale - Sconti BancoPosta - Tap Apri Sito Web";
    public static String tapMerchantFavourite = "Menu laterale - Sconti BancoPosta - Tap Preferito";
    /**
     * Third "DCSext." key. Its final segment mixes case, unlike the two error keys.
     */
    public static String dcsCgsTag = "DCSext.AppPPAY_CGS";

    /**
     * The activation steps run Attiva, then Abbina_Telefono, then the sms code, then the PosteID
     * code, then Thankyou_Page. Each step after the first nests under
     * ".../Gestisci_PosteID/Attiva/". Steps three and four use "attivazionePosteIDStep" names, but
     * they have the same URL and name shape as the others.
     */
    public static String postepayIdActivateUrl = "home/menu_laterale/Settings/Gestisci_PosteID/Attiva.app";
    public static String postepayIdActivateName = "Menu laterale - Settings - Gestisci PosteID - Attiva";
    public static String postepayIdPhoneLinkUrl = "home/menu_laterale/Settings/Gestisci_PosteID/Attiva/Abbina_Telefono.app";
    public static String postepayIdPhoneLinkName = "Menu laterale - Settings - Gestisci PosteID - Attiva - Abbina Telefono";
    public static String attivazionePosteIDStep3 = "home/menu_laterale/Settings/Gestisci_PosteID/Attiva/Inserisci_Codice_Conferma_sms.app";
    public static String attivazionePosteIDStep3Detail = "Menu laterale - Settings - Gestisci PosteID - Attiva - Inserisci Codice Conferma sms";
    public static String attivazionePosteIDStep4 = "home/menu_laterale/Settings/Gestisci_PosteID/Attiva/Inserisci_Codice_PosteID.app";
    public static String attivazionePosteIDStep4Detail = "Menu laterale - Settings - Gestisci PosteID - Attiva - Inserisci Codice PosteID";
    public static String postepayIdThankYouUrl = "home/menu_laterale/Settings/Gestisci_PosteID/Attiva/Thankyou_Page.app";
    public static String postepayIdThankYouName = "Menu laterale - Settings - Gestisci PosteID - Attiva - Thankyou Page";
    /**
     * The label of a completed activation. Other flows below end with similar "Effettuata",
     * "Eseguita" or "accettate" labels.
     */
    public static String postepayIdActivatedLabel = "Attivazione PosteID Effettuata";

    public static String postepayIdDiscoverUrl = "home/menu_laterale/Settings/Gestisci_PosteID/Attiva/Scopri_PosteID.app";
    public static String postepayIdDiscoverName = "Menu laterale - Settings - Gestisci PosteID - Scopri";

    public static String registrationLabel = "Registrazione Poste";
    /**
     * The registration URLs start with a capitalised "Registrazione/" and have no "home/" prefix.
     * The four steps run personal data, password and consents, phone, and confirmation code, then
     * the thank you page.
     */
    public static String registrationPersonalDataUrl = "Registrazione/dati_anagrafici.app";
    public static String registrationPersonalDataName = "Registrazione - dati anagrafici";
    public static String registrationPasswordConsentUrl = "Registrazione/password_consensi.app";
    public static String registrationPasswordConsentName = "Registrazione - password consensi";
    public static String registrationPhoneUrl = "Registrazione/telefono.app";
    public static String registrationPhoneName = "Registrazione - telefono";
    public static String registrationCodeUrl = "Registrazione/codice_conferma.app";
    public static String registrationCodeName = "Registrazione - codice conferma";
    public static String registrationThankYouUrl = "Registrazione/Thankyou_Page.app";
    public static String registrationThankYouName = "Registrazione - Thankyou Page";
    public static String registrationDoneLabel = "Registrazione Effettuata";

    public static String cardActivationLabel = "Attivazione Carta";
    /**
     * The anonymous card entry steps are card data, then CVV, then balance and movements. Each URL
     * extends "home/altra_carta/" with a step segment.
     */
    public static String anonymousCardInputUrl = "home/altra_carta/inserisci_dati_carta.app";
    public static String anonymousCardInputName = "Carta Anonima - inserisci dati carta";
    public static String anonymousCardCvvUrl = "home/altra_carta/inserisci_dati_carta_CVV.app";
    public static String anonymousCardCvvName = "Carta Anonima - inserisci dati carta CVV";
    public static String anonymousCardBalanceUrl = "home/altra_carta/saldo_movimenti.app";
    public static String anonymousCardBalanceName = "Carta Anonima - saldo movimenti";

    public static String settingsUrl = "home/menu_laterale/Settings.app";
    public static String settingsName = "Menu laterale - Settings";
    /**
     * The forget-cards page nests under settingsUrl with ".app" moved to the end, and the label
     * after it names the result.
     */
    public static String forgetAssociatedCardsUrl = "home/menu_laterale/Settings/dimentica_carte_associate.app";
    public static String forgetAssociatedCardsName = "Menu laterale - Settings - dimentica carte associate";
    public static String associatedCardsDeletedLabel = "Carte associate cancellate";

    /**
     * The four tap labels here name the sub-flows Attiva, Disattiva, Sblocca and Scopri, and each
     * one's pages are declared nearby under ".../Gestisci_PosteID/".
     */
    public static String postepayIdManageLabel = "Gestione PosteID";
    public static String postepayIdManageUrl = "home/menu_laterale/Settings/Gestisci_PosteID.app";
    public static String postepayIdManageName = "Menu laterale - Settings - Gestisci PosteID";
    public static String tapPostepayIdActivate = "Tap Gestisci PosteID - Attiva";
    public static String tapPostepayIdDeactivate = "Tap Gestisci PosteID - Disattiva";
    public static String tapPostepayIdUnlock = "Tap Gestisci PosteID - Sblocca";
    public static String tapPostepayIdDiscover = "Tap Gestisci PosteID - Scopri";

    public static String postepayIdUnlockUrl = "home/menu_laterale/Settings/Gestisci_PosteID/Sblocca.app";
    public static String postepayIdUnlockName = "Menu laterale - Settings - Gestisci PosteID - Sblocca";
    public static String postepayIdUnlockRequiredLabel = "Sblocco PosteID Richiesto";

    public static String postepayIdDeactivateUrl = "home/menu_laterale/Settings/Gestisci_PosteID/Disattiva.app";
    public static String postepayIdDeactivateName = "Menu laterale - Settings - Gestisci PosteID - Disattiva";
    /**
     * The confirm page extends the deactivate URL with "/Conferma" before ".app". The name adds "
     * - Conferma" in the same way.
     */
    public static String postepayIdDeactivateConfirmUrl = "home/menu_laterale/Settings/Gestisci_PosteID/Disattiva/Conferma.app";
    public static String postepayIdDeactivateConfirmName = "Menu laterale - Settings - Gestisci PosteID - Disattiva - Conferma";
    public static String postepayIdDeactivationRequiredLabel = "Disattivazione PosteID Richiesta";

    /**
     * authPostepayIdKoName pairs with authPostepayIdKoUrl, which is declared further down with the other
     * PosteID authorization entries. Update both together.
     */
    public static String authPostepayIdKoName = "Autorizza con PosteID - KO Page";
    public static String postepayIdAuthDoneLabel = "Autorizzazione PosteID Eseguita";
    public static String payWithPostepayButton = "Bottone-Paga con Postepay";
    public static String payWithPostepayRequestName = "Paga con Postepay - richiesta pagamento";
    /**
     * These three URLs have no ".app" ending, while payWithPostepayKoUrl below has one.
     * payWithPostepayCodeOkUrl2 later holds the ".app" form of the code URL.
     */
    public static String payWithPostepayTimeoutUrl = "Paga_con_Postepay/tempo_scaduto";
    public static String payWithPostepayTimeoutName = "Paga con Postepay - tempo scaduto";
    public static String payWithPostepayDeniedUrl = "Paga_con_Postepay/operazione_negata";
    public static String payWithPostepayDeniedName = "Paga con Postepay - operazione negata";
    public static String payWithPostepayCodeOkUrl = "Paga_con_Postepay/Codice_inserito_correttamente";
    public static String payWithPostepayCodeOkName = "Paga con Postepay - Codice inserito correttamente";
    public static String payWithPostepayKoUrl = "Paga_con_Postepay/KOpage.app";
    public static String payWithPostepayKoName = "Paga con Postepay - KO page";
    public static String payWithPostepayAcceptedLabel = "Pagamento con Postepay accettato";
    public static String masterPassLabel = "MasterPass";
    /**
     * Holds the same text as homePageUrl, "homepage.app", so both fields start out as one interned
     * String.
     */
    public static String masterPassHomePageUrl = "homepage.app";
    public static String MASTERPASS_TUTORIAL_CLICK = "Tap Tutorial Masterpass";
    public static String masterPassTutorialUrl = "MasterPass/tutorial.app";
    public static String masterPassTutorialName = "Masterpass - tutorial";
    public static String masterPassSummaryUrl = "MasterPass/riepilogo-mp.app";
    public static String masterPassPushConfirmName = "Masterpass - conferma ricezione pushnotification";
    /**
     * This URL is payWithPostepayRequestName with " - " replaced by "/": "Paga con Postepay -
     * richiesta pagamento" becomes "Paga con Postepay/richiesta pagamento". It keeps the spaces
     * and has no ".app".
     */
    public static String payWithPostepayRequestUrl = "Paga con Postepay/richiesta pagamento";
    /**
     * This name writes "Paga_con_Postepay" with underscores, while payWithPostepayRequestName
     * writes it with spaces, so the two names share no common prefix.
     */
    public static String payWithPostepayPushConfirmName = "Paga_con_Postepay - conferma ricezione pushnotification";
    public static String masterPassCardAddressUrl = "MasterPass/dati_mail_carta_indirizzo.app";
    public static String masterPassCardAddressName = "Masterpass - Dati Mail-Carta-Indirizzo";
    public static String masterPassShippingManageUrl = "MasterPass/gestione_indirizzo_spedizione.app";
    public static String masterPassShippingManageName = "Masterpass - Gestisci indirizzo di spedizione";
    /**
     * The expiry, CVV and security code URLs use "home/Attivazione_Carta/", while
     * cardActivationPosteIdUrl uses "home/attivazione_carta/" in lower case. Paths compared with
     * equals are case-sensitive, so they do not share a prefix.
     */
    public static String cardActivationExpiryUrl = "home/Attivazione_Carta/Seleziona_Scadenza.app";
    public static String cardActivationExpiryName = "Home - Attivazione Carta - Seleziona Scadenza";
    public static String cardActivationCvvUrl = "home/Attivazione_Carta/Seleziona_CVV.app";
    public static String cardActivationCvvName = "Home - Attivazione Carta - Seleziona CVV";
    public static String cardActivationPosteIdUrl = "home/attivazione_carta/crea_poste_id.app";
    public static String cardActivationPosteIdName = "home - attivazione carta - crea poste id";
    public static String cardActivationSecurityCodeUrl = "home/Attivazione_Carta/Seleziona_Inserisci_Codice_Sicurezza.app";
    public static String cardActivationSecurityCodeName = "Home - Attivazione Carta - Seleziona Inserisci Codice Sicurezza";
    public static String cardActivationDoneLabel = "Attivazione Carta Effettuata";
    public static String postepayIdLiveActivationDoneLabel = "Attivazione PosteID live Effettuata";
    public static String p2pQrCodeScanUrl = "home/p2p/Lettura_QRCode.app";
    public static String p2pQrCodeScanName = "Home - p2p - Lettura QRCode";
    /**
     * assistanceLabel and assistanceTitle hold the same text. The FAQ and useful numbers pages
     * nest under "home/Assistenza/".
     */
    public static String assistanceLabel = "Assistenza";
    public static String assistanceUrl = "home/Assistenza.app";
    public static String assistanceTitle = "Assistenza";
    public static String faqUrl = "home/Assistenza/FAQ.app";
    /**
     * faqPageUrl holds the same text as faqUrl.
     */
    public static String faqPageUrl = "home/Assistenza/FAQ.app";
    public static String usefulNumbersUrl = "home/Assistenza/numeri_utili.app";
    public static String usefulNumbersName = "Assistenza - Numeri utili";
    /**
     * authPostepayIdLabel and authPostepayIdTitle hold the same text. Its input and thank you
     * pages follow, and the KO URL ends the group.
     */
    public static String authPostepayIdLabel = "Autorizza con PosteID";
    public static String authPostepayIdInputUrl = "autorizza_con_PosteID/Inserimento_Dati.app";
    public static String authPostepayIdInputName = "Autorizza con PosteID - Inserimento Dati";
    public static String authPostepayIdTitle = "Autorizza con PosteID";
    public static String authPostepayIdThankYouUrl = "autorizza_con_PosteID/Thankyou_Page.app";
    public static String authPostepayIdThankYouName = "Autorizza con PosteID - Thankyou Page";
    public static String authPostepayIdKoUrl = "autorizza_con_PosteID/Ko_Page.app";

    /**
     * cardDashboardAliasName pairs with dashboardAliasUrl, which is declared further down. Keep the two in step.
     */
    public static String cardDashboardAliasName = "Cruscotto carte - scegli alias";
    /**
     * Holds the same text as loginPhoneLabel2 near the end, and the same text as the part of
     * loginPhoneEnterCodeScreen before its dash.
     */
    public static String loginPhoneLabel = "login con telefono";
    public static String loginPhoneLimitReachedLabel = "Limite login con Telefono raggiunto";
    /**
     * Five MasterPass tap labels: Conferma, Rifiuta, Continua, Modifica Carta and Indirizzo
     * Spedizione. The Paga_con_Postepay tap labels below cover the same five actions in another
     * order.
     */
    public static String tapConfirmMasterPass = "Tap Conferma MasterPass";
    public static String tapRejectMasterPass = "Tap Rifiuta MasterPass";
    public static String tapContinueMasterPass = "Tap Continua MasterPass";
    public static String tapEditMasterPassCard = "Tap Modifica Carta MasterPass";
    public static String tapMasterPassShippingAddress = "Tap Indirizzo Spedizione MasterPass";
    public static String tapInactiveCardFlag = "Tap Flag Carta Non Attiva";
    public static String tapDashboardChooseAlias = "Tap cruscotto scegli alias";
    public static String cgsLabel = "CGS";
    public static String newCgsUrl = "Nuove_CGS.app";
    /**
     * The text holds two spaces between "Accettazione" and "Nuove", and an exact comparison needs
     * both.
     */
    public static String newCgsAcceptanceName = "Accettazione  Nuove CGS";
    public static String newCgsAcceptedLabel = "Nuove CGS accettate";
    /**
     * Three flag labels: one for each payment service and one for both together.
     */
    public static String cgsPayWithPostepayFlag = "Flag CGS Paga con Postepay";
    public static String cgsMasterPassFlag = "Flag CGS Masterpass";
    public static String cgsPayWithPostepayAndMasterPassFlag = "Flag CGS Paga con Poste Pay e Masterpass";
    public static String tapPayShippingAddress = "Tap Indirizzo Spedizione Paga_con_Postepay";
    public static String tapPayEditCard = "Tap Modifica Carta Paga_con_Postepay";
    public static String tapPayReject = "Tap Rifiuta Paga_con_Postepay";
    public static String tapPayContinue = "Tap Continua Paga_con_Postepay";
    public static String tapPayConfirm = "Tap Conferma Paga_con_Postepay";
    public static String payCardSelectUrl = "Paga_con_Postepay/seleziona_carta_da_utilizzare.app";
    public static String payCardSelectName = "Paga_con_Postepay - Seleziona Carta da utilizzare";
    public static String payCardAddressUrl = "Paga_con_Postepay/dati_mail_carta_indirizzo.app";
    public static String payCardAddressName = "Paga_con_Postepay - Dati Mail-Carta-Indirizzo";
    /**
     * The MasterPass address pages are manage, choose and edit screens for shipping and billing.
     * In the upper-case pairs the _PAGE field is the URL and the _TITLE field is the name.
     */
    public static String masterPassBillingManageUrl = "MasterPass/gestione_indirizzo_fatturazione.app";
    public static String masterPassBillingManageName = "Masterpass - Gestisci indirizzo di fatturazione";
    public static String masterPassShippingChooseUrl = "MasterPass/scegli_indirizzo_spedizione.app";
    public static String masterPassShippingChooseName = "Masterpass - Scegli indirizzo di spedizione";
    public static String MODIFICA_SPEDIZIONE_MASTERPASS_PAGE = "MasterPass/modifica_indirizzo_spedizione.app";
    public static String MODIFICA_SPEDIZIONE_MASTERPASS_TITLE = "Masterpass - Modifica indirizzo di spedizione";
    public static String MODIFICA_FATTURAZIONE_MASTERPASS_PAGE = "MasterPass/modifica_indirizzo_fatturazione.app";
    public static String MODIFICA_FATTURAZIONE_MASTERPASS_TITLE = "Masterpass - Modifica indirizzo di fatturazione";
    public static String AGGIUNGI_SPEDIZIONE_MASTERPASS_PAGE = "MasterPass/crea_indirizzo_spedizione.app";
    public static String AGGIUNGI_SPEDIZIONE_MASTERPASS_TITLE = "Masterpass - Crea nuovo indirizzo di spedizione";
    public static String AGGIUNGI_FATTURAZIONE_MASTERPASS_PAGE = "MasterPass/crea_indirizzo_fatturazione.app";
    public static String AGGIUNGI_FATTURAZIONE_MASTERPASS_TITLE = "Masterpass - Crea nuovo indirizzo di fatturazione";
    public static String masterPassCardSelectUrl = "MasterPass/seleziona_carta_da_utilizzare.app";
    public static String masterPassCardSelectName = "Masterpass - Seleziona Carta da utilizzare";
    /**
     * masterPassThankYouUrl2 and masterPassThankYouName2 near the end hold the same two texts as
     * this pair.
     */
    public static String masterPassThankYouUrl = "MasterPass/thankyoupage.app";
    public static String masterPassThankYouName = "Masterpass - Thankyou page";
    public static String masterPassAuthorizedLabel = "Pagamento Masterpass autorizzato";
    /**
     * KO, timeout and denied pages for MasterPass. Unlike the matching Paga con Postepay URLs, all
     * three end in ".app".
     */
    public static String masterPassKoUrl = "MasterPass/KOpage.app";
    public static String masterPassKoName = "Masterpass - KO page";
    public static String masterPassTimeoutUrl = "MasterPass/tempo_scaduto.app";
    public static String masterPassTimeoutName = "Masterpass - Tempo Scaduto";
    public static String masterPassDeniedUrl = "MasterPass/operazione_negata.app";
    public static String masterPassDeniedName = "Masterpass - Operazione Negata";
    public static String settingsMailUrl = "home/menu_laterale/Settings/scegli_mail.app";
    public static String settingsMailName = "Menu laterale - Settings - scegli mail";
    /**
     * dashboardAliasUrl pairs with cardDashboardAliasName, which is declared above.
     */
    public static String dashboardAliasUrl = "home/cruscotto_carte/scegli_alias_carta.app";

    /**
     * This name is declared ahead of its group, and its URL vasPayDeniedUrl ends the VAS block
     * below.
     */
    public static String vasPayDeniedName = "Paga con Postepay da VAS - operazione negata";
    public static String vasPayCardAddressUrl = "Paga_con_Postepay_da_VAS/dati_mail_carta_indirizzo.app";
    public static String vasPayCardAddressName = "Paga con Postepay da VAS - Dati Mail-Carta-Indirizzo";
    public static String vasPayCardSelectUrl = "Paga_con_Postepay_da_VAS/seleziona_carta_da_utilizzare.app";
    public static String vasPayCardSelectName = "Paga_con_Postepay da VAS - Seleziona Carta da utilizzare";
    public static String vasPayShippingManageUrl = "Paga_con_Postepay_da_VAS/gestione_indirizzo_spedizione.app";
    public static String vasPayShippingManageName = "Paga_con_Postepay da VAS - Gestisci indirizzo di spedizione";
    public static String vasPayBillingManageUrl = "Paga_con_Postepay_da_VAS/gestione_indirizzo_fatturazione.app";
    public static String vasPayBillingManageName = "Paga_con_Postepay da VAS - Gestisci indirizzo di fatturazione";
    public static String vasPayShippingChooseUrl = "Paga_con_Postepay_da_VAS/scegli_indirizzo_spedizione.app";
    public static String vasPayShippingChooseName = "Paga_con_Postepay da VAS - Scegli indirizzo di spedizione";
    /**
     * Fields with the MERCHANT suffix hold "Paga_con_Postepay_da_VAS/" paths, and fields with the
     * HOME suffix below hold "Paga_con_Postepay/" paths. In both sets the _PAGE field is the URL
     * and the _TITLE field is the name.
     */
    public static String MODIFICA_SPEDIZIONE_MERCHANT_PAGE = "Paga_con_Postepay_da_VAS/modifica_indirizzo_spedizione.app";
    public static String MODIFICA_SPEDIZIONE_MERCHANT_TITLE = "Paga_con_Postepay da VAS - Modifica indirizzo di spedizione";
    public static String MODIFICA_FATTURAZIONE_MERCHANT_PAGE = "Paga_con_Postepay_da_VAS/modifica_indirizzo_fatturazione.app";
    public static String MODIFICA_FATTURAZIONE_MERCHANT_TITLE = "Paga_con_Postepay da VAS - Modifica indirizzo di fatturazione";
    public static String AGGIUNGI_SPEDIZIONE_MERCHANT_PAGE = "Paga_con_Postepay_da_VAS/crea_indirizzo_spedizione.app";
    public static String AGGIUNGI_SPEDIZIONE_MERCHANT_TITLE = "Paga_con_Postepay da VAS - Crea nuovo indirizzo di spedizione";
    public static String AGGIUNGI_FATTURAZIONE_MERCHANT_PAGE = "Paga_con_Postepay_da_VAS/crea_indirizzo_fatturazione.app";
    public static String AGGIUNGI_FATTURAZIONE_MERCHANT_TITLE = "Paga_con_Postepay da VAS - Crea nuovo indirizzo di fatturazione";
    /**
     * The three tutorial pages are numbered 1 to 3 in both URL and name. The No NFC URL that
     * follows pairs with gPayNoNfcName, declared after the VAS block.
     */
    public static String gPayTutorial1Url = "GPay/tutorial_1.app";
    public static String gPayTutorial1Name = "GPay - tutorial 1";
    public static String gPayTutorial2Url = "GPay/tutorial_2.app";
    public static String gPayTutorial2Name = "GPay - tutorial 2";
    public static String gPayTutorial3Url = "GPay/tutorial_3.app";
    public static String gPayTutorial3Name = "GPay - tutorial 3";
    public static String gPayNoNfcUrl = "GPay/No_NFC.app";
    /**
     * This block repeats the MasterPass address page set for the "Paga_con_Postepay/" folder:
     * three manage or choose pairs, then four upper-case edit and create pairs.
     */
    public static String payShippingManageUrl = "Paga_con_Postepay/gestione_indirizzo_spedizione.app";
    public static String payShippingManageName = "Paga_con_Postepay - Gestisci indirizzo di spedizione";
    public static String payBillingManageUrl = "Paga_con_Postepay/gestione_indirizzo_fatturazione.app";
    public static String payBillingManageName = "Paga_con_Postepay - Gestisci indirizzo di fatturazione";
    public static String payShippingChooseUrl = "Paga_con_Postepay/scegli_indirizzo_spedizione.app";
    public static String payShippingChooseName = "Paga_con_Postepay - Scegli indirizzo di spedizione";
    public static String MODIFICA_SPEDIZIONE_HOME_PAGE = "Paga_con_Postepay/modifica_indirizzo_spedizione.app";
    public static String MODIFICA_SPEDIZIONE_HOME_TITLE = "Paga_con_Postepay - Modifica indirizzo di spedizione";
    public static String MODIFICA_FATTURAZIONE_HOME_PAGE = "Paga_con_Postepay/modifica_indirizzo_fatturazione.app";
    public static String MODIFICA_FATTURAZIONE_HOME_TITLE = "Paga_con_Postepay - Modifica indirizzo di fatturazione";
    public static String AGGIUNGI_SPEDIZIONE_HOME_PAGE = "Paga_con_Postepay/crea_indirizzo_spedizione.app";
    public static String AGGIUNGI_SPEDIZIONE_HOME_TITLE = "Paga_con_Postepay - Crea nuovo indirizzo di spedizione";
    public static String AGGIUNGI_FATTURAZIONE_HOME_PAGE = "Paga_con_Postepay/crea_indirizzo_fatturazione.app";
    public static String AGGIUNGI_FATTURAZIONE_HOME_TITLE = "Paga_con_Postepay - Crea nuovo indirizzo di fatturazione";
    public static String simConnectLabel = "Sim Connect";
    public static String vasPayLabel = "Paga con Postepay da VAS";
    /**
     * The VAS flow has a request page, a correct-code page with the authorised label, then KO,
     * timeout and denied pages, each ending in ".app".
     */
    public static String vasPayRequestUrl = "Paga_con_Postepay_da_VAS/richiesta_pagamento.app";
    public static String vasPayRequestName = "Paga con Postepay da VAS - richiesta pagamento";
    public static String vasPayCodeOkUrl = "Paga_con_Postepay_da_VAS/Codice_inserito_correttamente.app";
    public static String vasPayCodeOkName = "Paga con Postepay da VAS - Codice inserito correttamente";
    public static String vasPayAuthorizedLabel = "Pagamento da app VAS autorizzato";
    public static String vasPayKoUrl = "Paga_con_Postepay_da_VAS/KOpage.app";
    public static String vasPayKoName = "Paga con Postepay da VAS - KO page";
    public static String vasPayTimeoutUrl = "Paga_con_Postepay_da_VAS/tempo_scaduto.app";
    public static String vasPayTimeoutName = "Paga con Postepay da VAS - tempo scaduto";
    public static String vasPayDeniedUrl = "Paga_con_Postepay_da_VAS/operazione_negata.app";

    public static String gPayNoNfcName = "GPay - No NFC";
    /**
     * Google Pay pages also use the "GPay/" folder and "GPay - " names, as the tutorial pages do.
     */
    public static String googlePayUnsupportedCardUrl = "GPay/carta_non_supportata.app";
    public static String googlePayUnsupportedCardName = "GPay - Carta non supportata";
    public static String googlePayDisabledCardUrl = "GPay/carta_disabilitata.app";
    public static String googlePayDisabledCardName = "GPay - Carta disabilitata";
    /**
     * Instant insurance names join their parts with "-" without spaces, unlike the " - " used in
     * most names.
     */
    public static String instantInsurancePushUrl = "Instant_insurance/notifica_push.app";
    public static String instantInsurancePushName = "Instant Insurance-Notifica push";
    public static String INSTANT_INSURANCE_OFFER_URL = "Instant_insurance/dettaglio_offerta.app";
    public static String INSTANT_INSURANCE_OFFER_NAME = "Instant Insurance-dettaglio offerta";
    /**
     * The insurance code page has the same shape as the VAS one: the folder name with
     * "Codice_inserito_correttamente.app" appended.
     */
    public static String payInsuranceCodeOkUrl = "Paga_con_Postepay_Insurance/Codice_inserito_correttamente.app";
    public static String payInsuranceCodeOkName = "Paga con Postepay Insurance - Codice inserito correttamente";
    /**
     * payWithPostepayCodeOkName2 holds the same text as payWithPostepayCodeOkName. Their URLs
     * differ by the ".app" ending, so only the URL tells the two apart.
     */
    public static String payWithPostepayCodeOkUrl2 = "Paga_con_Postepay/Codice_inserito_correttamente.app";
    public static String payWithPostepayCodeOkName2 = "Paga con Postepay - Codice inserito correttamente";
    /**
     * Same two texts as masterPassThankYouUrl and masterPassThankYouName. Equal literals are
     * interned, so each pair starts as shared String objects.
     */
    public static String masterPassThankYouUrl2 = "MasterPass/thankyoupage.app";
    public static String masterPassThankYouName2 = "Masterpass - Thankyou page";

    /**
     * The four splash pages follow one pattern: label "SplashScreen main N" and URL
     * "SplashScreen_mainN.app". splashScreenLabel2 and splashScreenLabel both hold "Splash
     * screen".
     */
    public static String splashMain1Label = "SplashScreen main 1";
    public static String splashMain1Url = "SplashScreen_main1.app";
    public static String splashScreenLabel2 = "Splash screen";

    public static String splashMain2Label = "SplashScreen main 2";
    public static String splashMain2Url = "SplashScreen_main2.app";

    public static String splashMain3Label = "SplashScreen main 3";
    public static String splashMain3Url = "SplashScreen_main3.app";

    public static String splashMain4Label = "SplashScreen main 4";
    public static String splashMain4Url = "SplashScreen_main4.app";
    public static String splashScreenLabel = "Splash screen";

    /**
     * The URL is the label with its space turned into an underscore and ".app" added: "Tutorial
     * P2P1" becomes "Tutorial_P2P1.app". The next three pages repeat this for 2 to 4.
     */
    public static String tutorialP2P1Label = "Tutorial P2P1";
    public static String tutorialP2P1Url = "Tutorial_P2P1.app";

    public static String tutorialP2P2Label = "Tutorial P2P2";
    public static String tutorialP2P2Url = "Tutorial_P2P2.app";

    public static String tutorialP2P3Label = "Tutorial P2P3";
    public static String tutorialP2P3Url = "Tutorial_P2P3.app";

    public static String tutorialP2P4Label = "Tutorial P2P4";
    public static String tutorialP2P4Url = "Tutorial_P2P4.app";

    /**
     * Two tap labels, one for each way of logging in: user and password, or phone number. The
     * phone login URL and label follow.
     */
    public static String tapLoginUserPassword = "Tap accedi user psw";
    public static String tapLoginPhoneNumber = "Tap accedi numero tel";
    public static String loginTelUrl = "login_tel.app";
    public static String loginPhoneLabel2 = "login con telefono";

    /**
     * The code-entry page nests under loginTelUrl: "login_tel.app" loses ".app" and gains
     * "/inserisci_codice.app".
     */
    public static String loginTelCodeUrl = "login_tel/inserisci_codice.app";

    /**
     * The bill payment form, the voice assistant payment and the preferred device of the
     * notifications, where their errors are reported.
     */
    public static String validationErrorPage = "home_paga/Paga_bollettino.app";
    public static String ASSISTANT_PAYMENT = "home/assistente_vocale/pagamento.app";
    /**
     * The two notification values are readable titles joined with " - ", while the two fields
     * above them are slash paths ending in ".app".
     */
    public static String CHALLENGE_ERROR = "Notifiche - dispositivo preferito - errore challenge";
    public static String DEVICE_PREFERITO_REJECTED = "Notifiche - dispositivo preferito - richiesta rifiutata";

}
