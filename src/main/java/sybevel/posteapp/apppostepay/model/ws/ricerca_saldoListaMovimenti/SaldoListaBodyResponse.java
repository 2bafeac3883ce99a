/*
 * Serializable body of the balance and movement list reply. It holds the alias, a flag, total and
 * extracted movement counts, the movement list, the Saldo balance and a creation timestamp.
 * addMovements appends more movements to the list already held, so later batches can be merged
 * into one body.
 */
package sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti;

import java.io.Serializable;
import java.util.List;

public class SaldoListaBodyResponse implements Serializable {

    private String alias;
    private boolean presenzaPrenotate;
    private int numeroMovimentiTotali;
    private int numeroMovimentiEstratti;
    private List<Movimenti> movimenti;
    private Saldo saldo;
    /**
     * Set to the current time in milliseconds since the epoch when the object is created;
     * setUpdateTime replaces it.
     */
    private long updateTime = System.currentTimeMillis();

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getNumeroMovimentiEstratti() {
        return numeroMovimentiEstratti;
    }

    public void setNumeroMovimentiEstratti(int numeroMovimentiEstratti) {
        this.numeroMovimentiEstratti = numeroMovimentiEstratti;
    }

    public int getNumeroMovimentiTotali() {
        return numeroMovimentiTotali;
    }

    public void setNumeroMovimentiTotali(int numeroMovimentiTotali) {
        this.numeroMovimentiTotali = numeroMovimentiTotali;
    }

    public List<Movimenti> getMovimenti() {
        return movimenti;
    }

    public void setMovimenti(List<Movimenti> movimenti) {
        this.movimenti = movimenti;
    }

    /**
     * Appends only when a list is already present; with no list set the call does nothing and the
     * given movements are dropped. The held list must support addAll, since an unmodifiable list
     * would throw. The count fields are left unchanged.
     */
    public void addMovements (List<Movimenti> movimenti) {
        if (this.movimenti != null) {
            this.movimenti.addAll(movimenti);
        }
    }

    public Saldo getSaldo() {
        return saldo;
    }

    public void setSaldo(Saldo saldo) {
        this.saldo = saldo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isPresenzaPrenotate() {
        return presenzaPrenotate;
    }

    public void setPresenzaPrenotate(boolean presenzaPrenotate) {
        this.presenzaPrenotate = presenzaPrenotate;
    }
}
