/*
 * Address-book request body holding an entry id, a numeroConto string and a Contatto. id is a
 * primitive long, so an unset id is written as 0 instead of being omitted.
 */
package sybevel.posteapp.paymentsengine.model.rubrica;

public class RubricaBollettiniBodyRequest {
    private long id;
    private String numeroConto;
    private Contatto contatto;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumeroConto() {
        return numeroConto;
    }

    public void setNumeroConto(String numeroConto) {
        this.numeroConto = numeroConto;
    }

    public Contatto getContatto() {
        return contatto;
    }

    public void setContatto(Contatto contatto) {
        this.contatto = contatto;
    }
}
