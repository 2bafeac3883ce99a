/*
 * Response body with four strings: beneficiario, importo, causale and canale. The amount is kept
 * as a String, so any numeric parsing or formatting is left to the caller. Each field has a getter
 * and a setter.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

public class RecuperaDatiAlexaResponseBody {
	private String beneficiario;
	private String importo;
	private String causale;
	private String canale;

	public String getBeneficiario() {
		return beneficiario;
	}

	public void setBeneficiario(String beneficiario) {
		this.beneficiario = beneficiario;
	}

	public String getImporto() {
		return importo;
	}

	public void setImporto(String importo) {
		this.importo = importo;
	}

	public String getCausale() {
		return causale;
	}

	public void setCausale(String causale) {
		this.causale = causale;
	}

	public String getCanale() {
		return canale;
	}

	public void setCanale(String canale) {
		this.canale = canale;
	}
}
