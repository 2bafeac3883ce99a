/*
 * Supplies a third IListURL set of endpoint strings from StringDecoder.decode indices 225 to 262,
 * one per getter plus four for getSiaUrl. There are no fields, so every call decodes again.
 * Declaration order follows CollaudoURL through appE2EWeb and then takes CertificazioneURL's
 * ending order, getSCAUrl, getCommonUrl, getMotoreDeiPagamentiUrl and getIdpUrl, with indices
 * ascending throughout.
 */
package sybevel.posteapp.apppostepay.restclient;

import io.strings.StringDecoder;

public class DevURL implements IListURL {
    @Override
    public String getLoginURL() {
        // Index 225 continues directly from CollaudoURL's final index, 224.
        return StringDecoder.decode(225);
    }

    @Override
    public String getShowcaseURL() {
        return StringDecoder.decode(226);
    }

    @Override
    public String getSearchUPURL() {
        return StringDecoder.decode(227);
    }

    @Override
    public String getLandingPageURL() {
        return StringDecoder.decode(228);
    }

    @Override
    public String getLandingPageURLV2() {
        return StringDecoder.decode(229);
    }

    @Override
    public String getLandingPageURLV3() {
        return StringDecoder.decode(230);
    }

    @Override
    public String getLoginPersistenteURL() {
        return StringDecoder.decode(231);
    }

    @Override
    public String getAppCheckUrl() {
        return StringDecoder.decode(232);
    }

    @Override
    public String getAppConfigUrl() {
        return StringDecoder.decode(233);
    }

    @Override
    public String getAppRegestryUrl() {
        return StringDecoder.decode(234);
    }

    @Override
    public String getUserRegisterUrl() {
        return StringDecoder.decode(235);
    }

    @Override
    public String getUpdateNotificationTokenUrl() {
        return StringDecoder.decode(236);
    }

    @Override
    public String getSiaUrl(boolean isNewLogin) {
        // Prefix 237 and suffix 240 are shared; true gives decode(237)+decode(238)+decode(240),
        // false gives decode(237)+decode(239)+decode(240).
        String url = StringDecoder.decode(237);
        if (isNewLogin) {
            return url+StringDecoder.decode(238)+StringDecoder.decode(240);
        }
        return url+StringDecoder.decode(239)+StringDecoder.decode(240);
    }


    @Override
    public String getScontiURL() {
        // getScontiURL follows getSiaUrl as in CollaudoURL, so both put it at offset 16: 241 minus
        // 225 here, 203 minus 187 there.
        return StringDecoder.decode(241);
    }

    @Override
    public String getCGSUrl() {
        return StringDecoder.decode(242);
    }

    @Override
    public String getSyncWalletUrl() {
        return StringDecoder.decode(243);
    }

    @Override
    public String getInformativaUrl() {
        return StringDecoder.decode(244);
    }

    @Override
    public String getCountries() {return StringDecoder.decode(245);}

    @Override
    public String getPosteIDURL() {
        return StringDecoder.decode(246);
    }

    @Override
    public String getPosteIDSCAURL() {
        return StringDecoder.decode(247);
    }

    @Override
    public String getChatStatisticUrl() {
        return StringDecoder.decode(248);
    }

    /**
     * Index 249 sits between getChatStatisticUrl's 248 and getChatRecallUrl's 250, matching the
     * declaration order.
     */
    @Override
    public String getClickToChatUrl() {return StringDecoder.decode(249);}

    @Override
    public String getChatRecallUrl() {
        return StringDecoder.decode(250);
    }

    @Override
    public String getChatUrl() {
        return StringDecoder.decode(251);
    }

    @Override
    public String getChatRefreshUrl() {
        return StringDecoder.decode(252);
    }

    @Override
    public String getChatStartTypingUrl() {
        return StringDecoder.decode(253);
    }

    @Override
    public String getChatDisconnectUrl() {
        return StringDecoder.decode(254);
    }

    @Override
    public String getConnect() {
        return StringDecoder.decode(255);
    }

    @Override
    public String getMenigaBaseUrl() {
        return StringDecoder.decode(256);
    }

    @Override
    public String getAzureE2EBaseUrl() {
        return StringDecoder.decode(257);
    }

    @Override
    public String appE2EWeb() {
        return StringDecoder.decode(258);
    }

    /**
     * 259 is offset 34, the same as CertificazioneURL's 183 minus 149, because this class's
     * closing order matches that class.
     */
    @Override
    public String getSCAUrl() {
        return StringDecoder.decode(259);
    }


    @Override
    public String getCommonUrl() {
        return StringDecoder.decode(260);
    }

    @Override
    public String getMotoreDeiPagamentiUrl() {
        return StringDecoder.decode(261);
    }

    /**
     * Index 262 is the highest index used across the three URL classes.
     */
    @Override
    public String getIdpUrl() {return StringDecoder.decode(262);}

}
