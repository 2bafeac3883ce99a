/*
 * Builds a wallet migration request: the constructor attaches a header with a fresh random UUID as
 * client id and an empty request id, and the body starts as an empty MigraRequestBodySCA for
 * callers to fill.
 */
package sybevel.posteapp.apppostepay.model.ws.wallet;

import java.util.UUID;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.apppostepay.model.ws.header.Header;

/**
 * Request di migrazione del wallet
 *
 */
public class MigraRequestSCA extends BaseResponse {

	private MigraRequestBodySCA body = new MigraRequestBodySCA();

	public MigraRequestSCA(){
		Header h = new Header();
		h.setClientid(UUID.randomUUID().toString());
		h.setRequestid("");
		setHeaderResponse(h);
	}

	public MigraRequestBodySCA getBody() {
		return body;
	}

	public void setBody(MigraRequestBodySCA body) {
		this.body = body;
	}
}
