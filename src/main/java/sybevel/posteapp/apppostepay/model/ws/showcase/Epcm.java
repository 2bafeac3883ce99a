/*
 * Pairs a timestamp and a transactionKey as public strings, set directly.
 */
package sybevel.posteapp.apppostepay.model.ws.showcase;

public class Epcm
{
	 public String timestamp,
	               transactionKey;

	 public Epcm ()
	 {}
}
