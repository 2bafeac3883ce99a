/*
 * Implements IListURL by returning fixed endpoint strings. Each getter fetches its text from
 * StringDecoder.decode with a constant index, and nothing is cached, so every call decodes again.
 * The indices run from 111 to 148 in declaration order, one per getter. The exception is
 * getSiaUrl, which builds its result from pieces 123 to 126. Callers such as
 * PosteClient.createService take these values as Retrofit base URLs.
 */
package sybevel.posteapp.apppostepay.restclient;

import io.strings.StringDecoder;

public class ProduzioneURL implements IListURL {
    @Override
    public String getLoginURL() {
        // Same pattern as every getter below: one constant index, decoded on each call.
        return StringDecoder.decode(111);
    }

    @Override
    public String getShowcaseURL() {
        return StringDecoder.decode(112);
    }

    @Override
    public String getSearchUPURL() {
        return StringDecoder.decode(113);
    }

    @Override
    public String getLandingPageURL() {
        return StringDecoder.decode(114);
    }

    @Override
    public String getLandingPageURLV2() {
        return StringDecoder.decode(115);
    }

    @Override
    public String getLandingPageURLV3() {
        return StringDecoder.decode(116);
    }

    @Override
    public String getLoginPersistenteURL() {
        return StringDecoder.decode(117);
    }

    @Override
    public String getAppCheckUrl() {
        return StringDecoder.decode(118);
    }

    @Override
    public String getAppConfigUrl() {
        return StringDecoder.decode(119);
    }

    @Override
    public String getAppRegestryUrl() {
        return StringDecoder.decode(120);
    }

    @Override
    public String getUserRegisterUrl() {
        return StringDecoder.decode(121);
    }

    @Override
    public String getUpdateNotificationTokenUrl() {
        return StringDecoder.decode(122);
    }

    /**
     * Joins three decoded pieces: a fixed prefix (123), a middle piece chosen by addUsername (124
     * when true, 125 when false) and a fixed suffix (126). The two results differ only in the
     * middle.
     */
    @Override
    public String getSiaUrl(boolean addUsername) {
        return StringDecoder.decode(123) + StringDecoder.decode(addUsername ? 124 : 125)
                + StringDecoder.decode(126);
    }

    @Override
    public String getCGSUrl() {
        return StringDecoder.decode(127);
    }

    @Override
    public String getSyncWalletUrl() {
        return StringDecoder.decode(128);
    }

    @Override
    public String getInformativaUrl() {
        return StringDecoder.decode(129);
    }

    @Override
    public String getScontiURL() {
        return StringDecoder.decode(130);
    }

    @Override
    public String getCountries(){
        return StringDecoder.decode(131);
    }

    @Override
    public String getPosteIDURL(){
        return StringDecoder.decode(132);
    }

    @Override
    public String getPosteIDSCAURL(){
        return StringDecoder.decode(133);
    }

    @Override
    public String getChatStatisticUrl(){
        return StringDecoder.decode(134);
    }

    @Override
    public String getClickToChatUrl(){
        return StringDecoder.decode(135);
    }

    @Override
    public String getChatUrl(){
        return StringDecoder.decode(136);
    }

    @Override
    public String getChatRefreshUrl(){
        return StringDecoder.decode(137);
    }

    @Override
    public String getChatRecallUrl(){
        return StringDecoder.decode(138);
    }

    @Override
    public String getChatStartTypingUrl(){
        return StringDecoder.decode(139);
    }

    @Override
    public String getChatDisconnectUrl(){
        return StringDecoder.decode(140);
    }

    @Override
    public String getConnect() {
        return StringDecoder.decode(141);
    }


    @Override
    public String getMenigaBaseUrl(){
        return StringDecoder.decode(142);
    }

    @Override
    public String getAzureE2EBaseUrl() {
        return StringDecoder.decode(143);
    }

    @Override
    public String appE2EWeb() {
        return StringDecoder.decode(144);
    }

    @Override
    public String getSCAUrl() {
        return StringDecoder.decode(145);
    }

    @Override
    public String getCommonUrl() {
        return StringDecoder.decode(146);
    }

    @Override
    public String getMotoreDeiPagamentiUrl() {
        return StringDecoder.decode(147);
    }

    @Override
    public String getIdpUrl() {
        return StringDecoder.decode(148);
    }
}
