/*
 * Serializable request of four public strings naming status, cart, checklist and document; all
 * start null.
 */
package sybevel.posteapp.postelibrary.e2e.model.request;

import java.io.Serializable;

public class UploadAuthenticationRequest implements Serializable {

    public String checkoutStatus;
    public String cartId;
    public String checklistId;
    public String documentName;
}
