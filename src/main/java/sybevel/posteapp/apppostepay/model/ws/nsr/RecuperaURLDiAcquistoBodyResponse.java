/*
 * Body of RecuperaURLDiAcquistoResponse, holding one package-visible url field read through
 * getUrl.
 */
package sybevel.posteapp.apppostepay.model.ws.nsr;

import java.io.Serializable;

public class RecuperaURLDiAcquistoBodyResponse implements Serializable {
    String url;

    public String getUrl() {
        return url;
    }
}
