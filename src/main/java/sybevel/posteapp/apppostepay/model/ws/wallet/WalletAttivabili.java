/*
 * Declares no members, so an instance holds no data.
 */
package sybevel.posteapp.apppostepay.model.ws.wallet;

public class WalletAttivabili {
}
