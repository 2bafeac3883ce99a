/*
 * Serializable request of public string fields plus a nested SessionInfo; every field starts null.
 */
package sybevel.posteapp.postelibrary.e2e.model.request;

import java.io.Serializable;

public class CatalogoRequest implements Serializable {

    public String idChannel;
    public String filter;
    public String language;
    public String currency;
    public String customerProfile;
    public SessionInfo sessionInfo;
}
