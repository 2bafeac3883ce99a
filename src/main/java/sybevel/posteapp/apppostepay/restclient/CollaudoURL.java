/*
 * Supplies a second IListURL set of endpoint strings from StringDecoder.decode indices 187 to 224,
 * one fixed index per getter and four for getSiaUrl. No state is kept, so every call decodes
 * again. Indices ascend in declaration order, but the declaration order differs from
 * CertificazioneURL's, so the same getter lands at a different offset. For example, getScontiURL
 * is 203 here, offset 16, and 168 in CertificazioneURL, offset 19.
 */
package sybevel.posteapp.apppostepay.restclient;

import io.strings.StringDecoder;

public class CollaudoURL implements IListURL {

    @Override
    public String getLoginURL() {
        // Index 187 follows directly after CertificazioneURL's last index, 186.
        return StringDecoder.decode(187);
    }

    @Override
    public String getShowcaseURL() {
        return StringDecoder.decode(188);
    }

    @Override
    public String getSearchUPURL() {
        return  StringDecoder.decode(189);
    }

    @Override
    public String getLandingPageURL() {
        return StringDecoder.decode(190);
    }

    @Override
    public String getLandingPageURLV2() {
        return  StringDecoder.decode(191);
    }

    @Override
    public String getLandingPageURLV3() {
        return  StringDecoder.decode(192);
    }

    @Override
    public String getLoginPersistenteURL() {
        return  StringDecoder.decode(193);
    }

    @Override
    public String getAppCheckUrl() {
        return StringDecoder.decode(194);
    }

    @Override
    public String getAppConfigUrl() {
        return StringDecoder.decode(195);
    }

    @Override
    public String getAppRegestryUrl() {
        return StringDecoder.decode(196);
    }

    @Override
    public String getUserRegisterUrl() {
        return StringDecoder.decode(197);
    }

    @Override
    public String getUpdateNotificationTokenUrl() {
        return StringDecoder.decode(198);
    }

    @Override
    public String getSiaUrl(boolean isNewLogin) {
        // Prefix 199 and suffix 202 are shared; isNewLogin true yields
        // decode(199)+decode(200)+decode(202), false yields decode(199)+decode(201)+decode(202).
        String url = StringDecoder.decode(199);
        if (isNewLogin) {
            return url+StringDecoder.decode(200)+StringDecoder.decode(202);
        }
        return url+StringDecoder.decode(201)+StringDecoder.decode(202);
    }

    @Override
    public String getScontiURL() {
        // Declared directly after getSiaUrl, so it takes 203, the first index past the four used
        // there.
        return StringDecoder.decode(203);
    }

    @Override
    public String getCGSUrl() {
        return StringDecoder.decode(204);
    }

    @Override
    public String getSyncWalletUrl() {
        return StringDecoder.decode(205);
    }

    @Override
    public String getInformativaUrl() {
        return StringDecoder.decode(206);
    }

    @Override
    public String getCountries() {
        return StringDecoder.decode(207);
    }

    @Override
    public String getPosteIDURL() {
        return StringDecoder.decode(208);
    }

    @Override
    public String getPosteIDSCAURL() {
        return StringDecoder.decode(209);
    }

    @Override
    public String getChatStatisticUrl() {
        return StringDecoder.decode(210);
    }

    @Override
    public String getClickToChatUrl() {return StringDecoder.decode(211);}

    @Override
    public String getChatRecallUrl() {
        // getChatRecallUrl comes before getChatUrl in this class, so it takes the lower index,
        // 212, whereas CertificazioneURL gives getChatUrl the lower one.
        return StringDecoder.decode(212);
    }

    @Override
    public String getChatUrl() {
        return StringDecoder.decode(213);
    }

    @Override
    public String getChatRefreshUrl() {
        return StringDecoder.decode(214);
    }

    @Override
    public String getChatStartTypingUrl() {
        return StringDecoder.decode(215);
    }

    @Override
    public String getChatDisconnectUrl() {
        return StringDecoder.decode(216);
    }

    @Override
    public String getConnect() {
        return StringDecoder.decode(217);
    }

    @Override
    public String getMenigaBaseUrl() {
        return StringDecoder.decode(218);
    }

    @Override
    public String getAzureE2EBaseUrl() {
        return StringDecoder.decode(219);
    }

    @Override
    public String appE2EWeb() {
        return StringDecoder.decode(220);
    }

    @Override
    public String getMotoreDeiPagamentiUrl() {
        return StringDecoder.decode(221);
    }

    @Override
    public String getIdpUrl() {return StringDecoder.decode(222);}

    @Override
    public String getSCAUrl() {
        // getSCAUrl and getCommonUrl come last here, taking 223 and 224, so 224 closes the block
        // just before DevURL's 225.
        return StringDecoder.decode(223);
    }

    @Override
    public String getCommonUrl(){
        return StringDecoder.decode(224);
    }
}
