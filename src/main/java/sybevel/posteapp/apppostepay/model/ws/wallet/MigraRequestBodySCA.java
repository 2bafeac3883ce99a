package sybevel.posteapp.apppostepay.model.ws.wallet;

/**
 * Body della richiesta di migrazione del wallet
 *
 */
public class MigraRequestBodySCA {

	/**
	 * The old signed challenge for the wallet migration. It stays null unless it is set before
	 * sending.
	 */
	private String oldSignedChallenge;

	public String getOldSignedChallenge() {
		return oldSignedChallenge;
	}

	public void setOldSignedChallenge(String oldSignedChallenge) {
		this.oldSignedChallenge = oldSignedChallenge;
	}

}
