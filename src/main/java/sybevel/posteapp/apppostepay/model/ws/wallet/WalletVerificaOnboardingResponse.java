/*
 * Response envelope that pairs the BaseResponse fields with a WalletVerificaOnboardingResponseBody
 * taken from the postelibrary login sca package; the body stays null until setBody is called.
 */
package sybevel.posteapp.apppostepay.model.ws.wallet;

import sybevel.posteapp.apppostepay.model.ws.BaseResponse;
import sybevel.posteapp.postelibrary.login.network.model.sca.WalletVerificaOnboardingResponseBody;

public class WalletVerificaOnboardingResponse extends BaseResponse {

	private WalletVerificaOnboardingResponseBody body;

	public WalletVerificaOnboardingResponseBody getBody() {
		return body;
	}

	public void setBody(WalletVerificaOnboardingResponseBody body) {
		this.body = body;
	}

}
