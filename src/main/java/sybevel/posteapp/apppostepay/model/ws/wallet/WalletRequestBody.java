/*
 * Carries the values a wallet request can send: wallet id and aliases, card security code and
 * expiry, one-time code, pin, phone prefix and number, and a signed challenge. Every field is an
 * independent string that starts null. Only setPin alters its input. Which fields are filled is
 * left to the caller building the request.
 */
package sybevel.posteapp.apppostepay.model.ws.wallet;

public class WalletRequestBody {

	private String idWallet;

	private String alias;

	private String cvv;

	/**
	 * Expiry month and year are kept as two separate strings, and no format or range check is made
	 * here.
	 */
	private String scadenzaMM;

	private String scadenzaAA;

	private String otp;

	private String pin;

	private String numeroTelefono;

	private String prefissoNumeroTelefono;

	private String signedChallenge;

	private String aliasWallet;

	public void setIdWallet(String idWallet) {
		this.idWallet = idWallet;
	}

	public String getIdWallet() {
		return idWallet;
	}


	public void setAliasWallet(String aliasWallet) {
		this.aliasWallet = aliasWallet;
	}

	public String getAliasWallet() {
		return aliasWallet;
	}


	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCvv() {
		return cvv;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public String getScadenzaMM() {
		return scadenzaMM;
	}

	public void setScadenzaMM(String scadenzaMM) {
		this.scadenzaMM = scadenzaMM;
	}

	public String getScadenzaAA() {
		return scadenzaAA;
	}

	public void setScadenzaAA(String scadenzaAA) {
		this.scadenzaAA = scadenzaAA;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		
		// A null pin is stored as the empty string, so once setPin has run, getPin no longer
		// returns null. For example, setPin(null) followed by getPin() gives "". Before any call,
		// the field is still null.
		if( pin == null )
			this.pin = "";
		else
			this.pin = pin;
	}

	public String getNumeroTelefono() {
		return numeroTelefono;
	}

	public void setNumeroTelefono(String numeroTelefono) {
		this.numeroTelefono = numeroTelefono;
	}

	public String getPrefissoNumeroTelefono() {
		return prefissoNumeroTelefono;
	}

	public void setPrefissoNumeroTelefono(String prefissoNumeroTelefono) {
		this.prefissoNumeroTelefono = prefissoNumeroTelefono;
	}

	public String getSignedChallenge() {
		return signedChallenge;
	}

	public void setSignedChallenge(String signedChallenge) {
		this.signedChallenge = signedChallenge;
	}
}
