/*
 * Holds one wallet's data as nested in WalletResponseBody: its card list, preferred card, alias,
 * phone prefix and number, and three flags. The two query methods read the card fields.
 * isPreferita compares an id with cartaPreferita, and containsActive scans listaCarte. Both return
 * false instead of throwing when the field they read is unset.
 */
package sybevel.posteapp.apppostepay.model.ws.wallet;

import java.util.List;

public class Wallet {

	private boolean riceviRichiesteP2P;

	private boolean devicePreferito;

	private List<String> listaCarte;

	private String cartaPreferita;

	private String aliasWallet;

	/**
	 * Starts true, unlike riceviRichiesteP2P and devicePreferito, and stays true until
	 * setVerificaNumero changes it.
	 */
	private boolean verificaNumero=true;

	private String prefisso;

	private String telefono;

	/**
	 * Also starts true rather than at the boolean default, and changes only through setAssociato.
	 */
	private boolean associato=true;

	private String id=null;

	public Wallet(){}

	public boolean isRiceviRichiesteP2P() {
		return riceviRichiesteP2P;
	}

	/**
	 * Indica se il device è quello preferito
	 */
	public boolean isDevicePreferito() {
		return devicePreferito;
	}

	/**
	 * Lista delle carte associate al wallet
	 */
	public List<String> getListaCarte() {
		return listaCarte;
	}

	public void setListaCarte(List<String> listaCarte) {
		this.listaCarte = listaCarte;
	}

	/**
	 * Determina se l'id passato corrisponde alla carta preferita
	 */
	public boolean isPreferita(String idCarta) {

		// A null id, a null preferred card or an empty preferred card each give false. So an empty
		// id never matches: with cartaPreferita set to "" and idCarta "", the length check returns
		// false before equals is reached.
		if( idCarta == null )
			return false;

		if( cartaPreferita == null )
			return false;

		if( cartaPreferita.length() == 0 )
			return false;

		if( idCarta.equals(cartaPreferita) )
			return true;

		return false;
	}

	/**
	 * Indica se la carta passata è presente nella lista delle carte
	 */
	public boolean containsActive(String carta){
		// An unset list counts as holding no cards, so the answer is false rather than a
		// NullPointerException.
		if(listaCarte == null)
			return false;

		for(String elemento : listaCarte)
		{
			// The match is exact and case-sensitive, and the first equal element returns true, so
			// duplicates in the list change nothing.
			if(elemento.equals(carta))
				return true;
		}
		return false;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isVerificaNumero() {
		return verificaNumero;
	}

	public void setVerificaNumero(boolean verificaNumero) {
		this.verificaNumero = verificaNumero;
	}

	public String getPrefisso() {
		return prefisso;
	}

	public void setPrefisso(String prefisso) {
		this.prefisso = prefisso;
	}

	public String getTelefono() {
		return telefono;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public boolean isAssociato() {
		return associato;
	}

	public void setAssociato(boolean associato) {
		this.associato = associato;
	}

	public String getCartaPreferita() {
		return cartaPreferita;
	}

	public void setCartaPreferita(String cartaPreferita) {
		this.cartaPreferita = cartaPreferita;
	}

	public String getAliasWallet() {
		return aliasWallet;
	}

	public void setAliasWallet(String aliasWallet) {
		this.aliasWallet = aliasWallet;
	}
}
