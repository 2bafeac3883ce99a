/*
 * Holds the payload of a wallet response: the alternative and suggested aliases, phone prefix and
 * number, OTP fields, one Wallet or a list of them, the wallets that can be activated, a
 * certificate string and registration data. The object has no behaviour and runs no checks, so any
 * field may be null. Some fields have setters. Others have only getters, so code using this class
 * can read them but cannot assign them here.
 */
package sybevel.posteapp.apppostepay.model.ws.wallet;

import java.util.List;

public class WalletResponseBody {

	private List<String> aliasAlternativi;

	private String posteIDcertificate;

	private String prefissoTelefono;

	private String numeroTelefono;

	private String otpRetry;

	private List<Wallet> listaWallet;
	
	private String otpDebug;

	private String suggestedAlias;

	private Wallet wallet;

	private boolean devicePreferito;

	private List<WalletAttivabili> walletAttivabili;

	private boolean createPosteID;

	private String idWallet;

	private String registerToken;

	public Wallet getWallet() {
		return wallet;
	}

	public void setWallet(Wallet wallet) {
		this.wallet = wallet;
	}

	/**
	 * otpRetry, aliasAlternativi, otpDebug and suggestedAlias have no setter, so through this
	 * class they are read-only.
	 */
	public String getOtpRetry() {
		return otpRetry;
	}

	public List<String> getAliasAlternativi() {
		return aliasAlternativi;
	}
	
	public String getOtpDebug() {
		return otpDebug;
	}
	
	public String getSuggestedAlias() {
		return suggestedAlias;
	}
	
	public boolean isCreatePosteID() {
		return createPosteID;
	}
	
	public void setCreatePosteID(boolean createPosteID) {
		this.createPosteID = createPosteID;
	}

	public String getPrefissoTelefono() {
		return prefissoTelefono;
	}

	public void setPrefissoTelefono(String prefissoTelefono) {
		this.prefissoTelefono = prefissoTelefono;
	}

	public String getNumeroTelefono() {
		return numeroTelefono;
	}

	public void setNumeroTelefono(String numeroTelefono) {
		this.numeroTelefono = numeroTelefono;
	}

	/**
	 * getPosteIDCertificate and getPosteIDcertificate, and their two setters, all read and write
	 * the same posteIDcertificate field, so a value set under one spelling is returned by the
	 * other.
	 */
	public String getPosteIDCertificate() {
		return posteIDcertificate;
	}

	public void setPosteIDCertificate(String posteIDCertificate) {
		this.posteIDcertificate = posteIDCertificate;
	}

	public String getPosteIDcertificate() {
		return posteIDcertificate;
	}

	public void setPosteIDcertificate(String posteIDcertificate) {
		this.posteIDcertificate = posteIDcertificate;
	}

	public List<WalletAttivabili> getWalletAttivabili() {
		return walletAttivabili;
	}

	public void setWalletAttivabili(List<WalletAttivabili> walletAttivabili) {
		this.walletAttivabili = walletAttivabili;
	}

	/**
	 * Exposed as getDevicePreferito rather than isDevicePreferito. It reads false until it is set.
	 */
	public boolean getDevicePreferito() {
		return devicePreferito;
	}

	public void setDevicePreferito(boolean devicePreferito) {
		this.devicePreferito = devicePreferito;
	}

	public void setIdWallet(String idWallet) {
		this.idWallet = idWallet;
	}

	public String getIdWallet() {
		return idWallet;
	}

	public String getRegisterToken() {
		return registerToken;
	}

	public void setRegisterToken(String registerToken) {
		this.registerToken = registerToken;
	}
}
