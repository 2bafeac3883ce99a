/*
 * Wraps a WalletRequestBody in an envelope whose header the constructor builds, with a random UUID
 * as client id and an empty request id, stored through setHeaderResponse.
 */
package sybevel.posteapp.apppostepay.model.ws.wallet;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

public class WalletRequest extends BaseResponse {

	private WalletRequestBody body = new WalletRequestBody();

	public WalletRequest(){
		Header h = new Header();
		h.setClientid(UUID.randomUUID().toString());
		h.setRequestid("");
		setHeaderResponse(h);
	}
	/**
	 * The body is returned typed as Object, so callers that need its fields must cast it to
	 * WalletRequestBody.
	 */
	public Object getBody() {
		return body;
	}

	public void setBody(WalletRequestBody body) {
		this.body = body;
	}
}
