/*
 * Holds seventeen text values as one aggregate, each with a plain getter and setter that do no
 * parsing, conversion or checking. Every field starts as null and keeps whatever string was last
 * set, so callers must convert any number or date themselves. toString joins the fields into one
 * line, but only the fourteen declared first; gigaInviati, g2g and gigaRegalabili are not in its
 * output.
 */
package sybevel.posteapp.apppostepay.model.ws.connect;

public class PPConnectBonusAggregate {

	/**
	 * These fourteen fields hold text even where a quantity or a date might be expected, so an
	 * empty string, a non-numeric value or null is stored as it is.
	 */
	private String creditMinutiUtilizzati;
	private String totgbResidui;
	private String gbRicevuti;
	private String gbUtilizzati;
	private String totGbMensili;
	private String dataRinnovoPiano;
	private String totCreditMensili;
	private String gbAcquistati;
	private String creditAcquistati;
	private String gbPremiante;
	private String totCreditResidui;
	private String gbPiano;
	private String creditPianoConnect;
	private String creditSmsUtilizzati;

	/**
	 * These three fields sit apart from the rest, and their accessors come after toString. They
	 * follow the same plain pass-through pattern, but toString does not print them.
	 */
	private String gigaInviati;
	private String g2g;
	private String gigaRegalabili;

	/**
	 * No setter trims, validates or copies its argument. Setting null clears the field, and a
	 * later setter call on the same field replaces the earlier value.
	 */
	public void setCreditMinutiUtilizzati(String creditMinutiUtilizzati){
		this.creditMinutiUtilizzati = creditMinutiUtilizzati;
	}

	public String getCreditMinutiUtilizzati(){
		return creditMinutiUtilizzati;
	}

	public void setTotgbResidui(String totgbResidui){
		this.totgbResidui = totgbResidui;
	}

	public String getTotgbResidui(){
		return totgbResidui;
	}

	public void setGbRicevuti(String gbRicevuti){
		this.gbRicevuti = gbRicevuti;
	}

	public String getGbRicevuti(){
		return gbRicevuti;
	}

	public void setGbUtilizzati(String gbUtilizzati){
		this.gbUtilizzati = gbUtilizzati;
	}

	public String getGbUtilizzati(){
		return gbUtilizzati;
	}

	public void setTotGbMensili(String totGbMensili){
		this.totGbMensili = totGbMensili;
	}

	public String getTotGbMensili(){
		return totGbMensili;
	}

	public void setDataRinnovoPiano(String dataRinnovoPiano){
		this.dataRinnovoPiano = dataRinnovoPiano;
	}

	public String getDataRinnovoPiano(){
		return dataRinnovoPiano;
	}

	public void setTotCreditMensili(String totCreditMensili){
		this.totCreditMensili = totCreditMensili;
	}

	public String getTotCreditMensili(){
		return totCreditMensili;
	}

	public void setGbAcquistati(String gbAcquistati){
		this.gbAcquistati = gbAcquistati;
	}

	public String getGbAcquistati(){
		return gbAcquistati;
	}

	public void setCreditAcquistati(String creditAcquistati){
		this.creditAcquistati = creditAcquistati;
	}

	public String getCreditAcquistati(){
		return creditAcquistati;
	}

	public void setGbPremiante(String gbPremiante){
		this.gbPremiante = gbPremiante;
	}

	public String getGbPremiante(){
		return gbPremiante;
	}

	public void setTotCreditResidui(String totCreditResidui){
		this.totCreditResidui = totCreditResidui;
	}

	public String getTotCreditResidui(){
		return totCreditResidui;
	}

	public void setGbPiano(String gbPiano){
		this.gbPiano = gbPiano;
	}

	public String getGbPiano(){
		return gbPiano;
	}

	public void setCreditPianoConnect(String creditPianoConnect){
		this.creditPianoConnect = creditPianoConnect;
	}

	public String getCreditPianoConnect(){
		return creditPianoConnect;
	}

	public void setCreditSmsUtilizzati(String creditSmsUtilizzati){
		this.creditSmsUtilizzati = creditSmsUtilizzati;
	}

	public String getCreditSmsUtilizzati(){
		return creditSmsUtilizzati;
	}

	/**
	 * Builds the text by plain string concatenation, so an unset field prints as the word null
	 * inside quotes. For example, if gbPiano was never set, the output contains gbPiano = 'null'.
	 * Each entry after the first begins with a comma and no space.
	 */
	@Override
 	public String toString(){
		return 
			"PPConnectBonusAggregate{" +
			"creditMinutiUtilizzati = '" + creditMinutiUtilizzati + '\'' + 
			",totgbResidui = '" + totgbResidui + '\'' + 
			",gbRicevuti = '" + gbRicevuti + '\'' + 
			",gbUtilizzati = '" + gbUtilizzati + '\'' + 
			",totGbMensili = '" + totGbMensili + '\'' + 
			",dataRinnovoPiano = '" + dataRinnovoPiano + '\'' + 
			",totCreditMensili = '" + totCreditMensili + '\'' + 
			",gbAcquistati = '" + gbAcquistati + '\'' + 
			",creditAcquistati = '" + creditAcquistati + '\'' + 
			",gbPremiante = '" + gbPremiante + '\'' + 
			",totCreditResidui = '" + totCreditResidui + '\'' + 
			",gbPiano = '" + gbPiano + '\'' + 
			",creditPianoConnect = '" + creditPianoConnect + '\'' + 
			",creditSmsUtilizzati = '" + creditSmsUtilizzati + '\'' + 
			"}";
		}

    /**
     * The getter comes before the setter here, the reverse of the order used above; behaviour is
     * the same.
     */
    public String getGigaInviati() {
        return gigaInviati;
    }

    public void setGigaInviati(String gigaInviati) {
        this.gigaInviati = gigaInviati;
    }

	public String getG2g() {
		return g2g;
	}

	public void setG2g(String g2g) {
		this.g2g = g2g;
	}

	public String getGigaRegalabili() {
		return gigaRegalabili;
	}

	public void setGigaRegalabili(String gigaRegalabili) {
		this.gigaRegalabili = gigaRegalabili;
	}
}
