/*
 * Wraps a WalletRequestBodySCA, with a header built in the constructor from a random UUID client
 * id and an empty request id; getBody returns it typed as Object.
 */
package sybevel.posteapp.apppostepay.model.ws.wallet;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class WalletRequestSCA extends BaseResponse {

	private WalletRequestBodySCA body = new WalletRequestBodySCA();

	public WalletRequestSCA(){
		Header h = new Header();
		h.setClientid(UUID.randomUUID().toString());
		h.setRequestid("");
		setHeaderResponse(h);
	}
	public Object getBody() {
		return body;
	}

	public void setBody(WalletRequestBodySCA body) {
		this.body = body;
	}
}
