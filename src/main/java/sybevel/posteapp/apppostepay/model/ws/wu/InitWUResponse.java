/*
 * Serializable holder whose two public string fields, status and url, are read and written
 * directly.
 */
package sybevel.posteapp.apppostepay.model.ws.wu;

import java.io.Serializable;

public class InitWUResponse implements Serializable {

    public String status;
    public String url;

}
