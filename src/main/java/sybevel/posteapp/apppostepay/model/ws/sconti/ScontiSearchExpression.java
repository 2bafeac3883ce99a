/*
 * Declares no members, so an instance carries no data.
 */
package sybevel.posteapp.apppostepay.model.ws.sconti;

public class ScontiSearchExpression {
}
