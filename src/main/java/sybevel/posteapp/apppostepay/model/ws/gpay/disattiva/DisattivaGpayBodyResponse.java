/*
 * An empty Serializable body type for the deactivation reply; it defines no fields.
 */
package sybevel.posteapp.apppostepay.model.ws.gpay.disattiva;

import java.io.Serializable;

public class DisattivaGpayBodyResponse implements Serializable {
}
