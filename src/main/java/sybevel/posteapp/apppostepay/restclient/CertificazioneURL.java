/*
 * Supplies one IListURL set of endpoint strings, each getter returning StringDecoder.decode of a
 * fixed index. The class has no fields, so every call decodes again and nothing is cached here.
 * Indices ascend in declaration order from 149 to 186, a block of 38 that sits just before
 * CollaudoURL's 187 to 224 and DevURL's 225 to 262. getSiaUrl is the only getter that takes a
 * parameter and the only one that joins several decoded pieces.
 */
package sybevel.posteapp.apppostepay.restclient;

import io.strings.StringDecoder;

public class CertificazioneURL implements IListURL {
    @Override
    public String getLoginURL() {
        // Index 149 opens this class's block; shifting any index by one returns the string that
        // belongs to the neighbouring getter.
        return StringDecoder.decode(149);
    }

    @Override
    public String getShowcaseURL() {
        return StringDecoder.decode(150);
    }

    @Override
    public String getSearchUPURL() {
        return StringDecoder.decode(151);
    }

    @Override
    public String getLandingPageURL() {
        return StringDecoder.decode(152);
    }

    @Override
    public String getLandingPageURLV2() {
        return StringDecoder.decode(153);
    }

    @Override
    public String getLandingPageURLV3() {
        return StringDecoder.decode(154);
    }

    @Override
    public String getLoginPersistenteURL() {
        return StringDecoder.decode(155);
    }

    @Override
    public String getAppCheckUrl() {
        return StringDecoder.decode(156);
    }

    @Override
    public String getAppConfigUrl() {
        return StringDecoder.decode(157);
    }


    @Override
    public String getAppRegestryUrl() {
        return StringDecoder.decode(158);
    }

    @Override
    public String getUserRegisterUrl() {
        return StringDecoder.decode(159);
    }

    @Override
    public String getUpdateNotificationTokenUrl() {
        return StringDecoder.decode(160);
    }

    @Override
    public String getSiaUrl(boolean isNewLogin) {
        // Prefix 161 and suffix 164 are shared and isNewLogin picks the middle piece: true gives
        // decode(161)+decode(162)+decode(164), false gives decode(161)+decode(163)+decode(164).
        String url = StringDecoder.decode(161);
        if (isNewLogin) {
            return url+StringDecoder.decode(162) + StringDecoder.decode(164);
        }
        return url+StringDecoder.decode(163) + StringDecoder.decode(164);
    }

    @Override
    public String getCGSUrl() {
        // Numbering resumes at 165 because getSiaUrl used four indices, 161 through 164.
        return StringDecoder.decode(165);
    }

    @Override
    public String getSyncWalletUrl() {
        return StringDecoder.decode(166);
    }

    @Override
    public String getInformativaUrl() {
        return StringDecoder.decode(167);
    }

    @Override
    public String getScontiURL() {
        return StringDecoder.decode(168);
    }

    @Override
    public String getCountries() {
        return StringDecoder.decode(169);
    }

    @Override
    public String getPosteIDURL() {
        return StringDecoder.decode(170);
    }

    @Override
    public String getPosteIDSCAURL() {
        return StringDecoder.decode(171);
    }

    @Override
    public String getChatStatisticUrl() {
        return StringDecoder.decode(172);
    }

    @Override
    public String getClickToChatUrl() {return StringDecoder.decode(173);}

    @Override
    public String getChatUrl() {
        return StringDecoder.decode(174);
    }

    @Override
    public String getChatRefreshUrl() {
        return StringDecoder.decode(175);
    }

    @Override
    public String getChatRecallUrl() {
        return StringDecoder.decode(176);
    }

    @Override
    public String getChatStartTypingUrl() {
        return StringDecoder.decode(177);
    }

    @Override
    public String getChatDisconnectUrl() {
        return StringDecoder.decode(178);
    }

    @Override
    public String getConnect() {
        return StringDecoder.decode(179);
    }

    @Override
    public String getMenigaBaseUrl() {
        return StringDecoder.decode(180);
    }

    @Override
    public String getAzureE2EBaseUrl() {
        return StringDecoder.decode(181);
    }

    @Override
    public String appE2EWeb() {
        return StringDecoder.decode(182);
    }

    @Override
    public String getSCAUrl() {
        // 183 is offset 34 from this block's start (183 minus 149), while CollaudoURL puts
        // getSCAUrl at offset 36, so indices cannot be mapped between classes by adding a fixed
        // amount.
        return StringDecoder.decode(183);
    }

    @Override
    public String getCommonUrl(){
        return StringDecoder.decode(184);
    }

    @Override
    public String getMotoreDeiPagamentiUrl() {
        return StringDecoder.decode(185);
    }

    /**
     * Index 186 ends this block; 187 is CollaudoURL's first index.
     */
    @Override
    public String getIdpUrl() {return StringDecoder.decode(186);}
}
