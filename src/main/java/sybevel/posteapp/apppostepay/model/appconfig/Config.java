/*
 * Root of the configuration body: the Android settings plus the FAQ tree, each read-only here and
 * null if never filled.
 */
package sybevel.posteapp.apppostepay.model.appconfig;

import java.io.Serializable;

import sybevel.posteapp.apppostepay.model.assistenza.AssistenzaFaq;

public class Config implements Serializable {

    AppConfigConfig android;
    private AssistenzaFaq faq;

    public AppConfigConfig getAndroid() {
        return android;
    }

    public AssistenzaFaq getFaq() {
        return faq;
    }
}
