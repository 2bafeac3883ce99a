/*
 * Serializable contact type that fills both address-book lists of RubricaBollettiniBodyResponse
 * and is also held by RubricaBollettiniBodyRequest.
 */
package sybevel.posteapp.paymentsengine.model.rubrica;

import java.io.Serializable;

/**
 * An address book entry: a payee (intestatario and account) or a payer (name and address).
 */
public class Contatto implements Serializable {
    /**
     * Primitive long, so it reads 0 rather than null when the JSON omits it.
     */
    private long id;
    private String intestatario;
    private String numeroConto;
    /**
     * iuv can be set but not read through this class; Gson still includes it when it serialises
     * the object.
     */
    private String iuv;
    /**
     * The fields from nome to provincia are independent of intestatario and numeroConto; nothing
     * here requires one group or the other to be filled.
     */
    private String nome;
    private String cognome;
    private String codiceFiscale;
    private String indirizzo;
    private String citta;
    private String cap;
    private String provincia;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIntestatario() {
        return intestatario;
    }

    public void setIntestatario(String intestatario) {
        this.intestatario = intestatario;
    }

    public String getNumeroConto() {
        return numeroConto;
    }

    public void setNumeroConto(String numeroConto) {
        this.numeroConto = numeroConto;
    }

    public void setIuv(String iuv) {
        this.iuv = iuv;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCognome() {
        return cognome;
    }

    public void setCognome(String cognome) {
        this.cognome = cognome;
    }

    public String getCodiceFiscale() {
        return codiceFiscale;
    }

    public void setCodiceFiscale(String codiceFiscale) {
        this.codiceFiscale = codiceFiscale;
    }

    public String getIndirizzo() {
        return indirizzo;
    }

    public void setIndirizzo(String indirizzo) {
        this.indirizzo = indirizzo;
    }

    public String getCitta() {
        return citta;
    }

    public void setCitta(String citta) {
        this.citta = citta;
    }

    public String getCap() {
        return cap;
    }

    public void setCap(String cap) {
        this.cap = cap;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }
}
