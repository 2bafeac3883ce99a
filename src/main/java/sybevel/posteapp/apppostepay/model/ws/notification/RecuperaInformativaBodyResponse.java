/*
 * Response body wrapping one notice. It has no setter, so the value is assigned only from outside
 * these methods.
 */
package sybevel.posteapp.apppostepay.model.ws.notification;

public class RecuperaInformativaBodyResponse {

    private Informativa informativa;

    public Informativa getInformativa() {
        return informativa;
    }
}
