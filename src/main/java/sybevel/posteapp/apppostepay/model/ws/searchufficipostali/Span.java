/*
 * Serializable but declares no fields, so it carries no data.
 */
package sybevel.posteapp.apppostepay.model.ws.searchufficipostali;

import java.io.Serializable;

public class Span implements Serializable {
}
