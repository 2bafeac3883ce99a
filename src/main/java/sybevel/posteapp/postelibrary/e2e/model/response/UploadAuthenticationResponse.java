/*
 * Serializable response of four public strings: code, description, message and a secured document
 * URL.
 */
package sybevel.posteapp.postelibrary.e2e.model.response;

import java.io.Serializable;

public class UploadAuthenticationResponse implements Serializable {

    public String code;
    public String description;
    public String message;
    public String documentSecuredUrl;
}
