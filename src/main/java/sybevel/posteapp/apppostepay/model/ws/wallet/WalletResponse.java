/*
 * Response envelope whose WalletResponseBody stays null until setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.wallet;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;

public class WalletResponse extends BaseResponse {

	private WalletResponseBody body;

	public WalletResponseBody getBody() {
		return body;
	}

	public void setBody(WalletResponseBody body) {
		this.body = body;
	}
}
