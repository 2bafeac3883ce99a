/*
 * Request body for a SIM top-up, holding wallet id, operator, alias, phone number, amount, signed
 * challenge and a save flag. Every value comes from the caller through plain setters, with no
 * checks here.
 */
package sybevel.posteapp.apppostepay.model.ws.ricariche.sim;

public class RicaricaSimBodyRequest {
    private String idWallet;
    private String operatore;
    private String alias;
    private String telefono;
    /**
     * Boxed Integer, so an amount that is never set stays null instead of 0.
     */
    private Integer importo;
    /**
     * Holds whatever string the caller supplies; nothing in this class checks its content.
     */
    private String signedChallenge;
    /**
     * Primitive boolean, so it reads as false when never set.
     */
    private boolean salvaInRubrica;

    public String getIdWallet() {
        return idWallet;
    }

    public void setIdWallet(String idWallet) {
        this.idWallet = idWallet;
    }

    public String getOperatore() {
        return operatore;
    }

    public void setOperatore(String operatore) {
        this.operatore = operatore;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public Integer getImporto() {
        return importo;
    }

    public void setImporto(Integer importo) {
        this.importo = importo;
    }

    public String getSignedChallenge() {
        return signedChallenge;
    }

    public void setSignedChallenge(String signedChallenge) {
        this.signedChallenge = signedChallenge;
    }

    public boolean isSalvaInRubrica() {
        return salvaInRubrica;
    }

    public void setSalvaInRubrica(boolean salvaInRubrica) {
        this.salvaInRubrica = salvaInRubrica;
    }


}
