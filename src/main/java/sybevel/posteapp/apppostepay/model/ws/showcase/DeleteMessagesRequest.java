/*
 * Declares no members, so an instance carries no data of its own.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

public class DeleteMessagesRequest {
}
