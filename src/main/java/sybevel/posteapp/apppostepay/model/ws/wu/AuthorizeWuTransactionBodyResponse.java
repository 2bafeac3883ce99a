/*
 * Serializable body type for the authorize response; it declares no fields.
 */
package sybevel.posteapp.apppostepay.model.ws.wu;

import java.io.Serializable;

public class AuthorizeWuTransactionBodyResponse implements Serializable {

}
