/*
 * Mutable Serializable bean for one MCC group: a code, a description, and, for virtual and for
 * physical terminals, both a default flag and a current enablement flag.
 * RecuperaAbilitazioniBodyResponse holds a list of these. Each field has a plain getter and setter
 * with no validation, so booleans are false and strings null until set.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni;

import java.io.Serializable;

public class GruppiMcc implements Serializable{

    private String codice;
    private String descrizione;
    /**
     * The default flags sit beside the current flags; nothing in this class keeps them equal or
     * resets a current flag to its default, so a caller wanting a reset must copy the value
     * itself.
     */
    private boolean defaultTerminaliVirtuali;
    private boolean abilitazioneTerminaliVirtuali;
    private boolean defaultTerminaliFisici;
    private boolean abilitazioneTerminaliFisici;

    public boolean isAbilitazioneTerminaliVirtuali() {
        return abilitazioneTerminaliVirtuali;
    }

    public void setAbilitazioneTerminaliVirtuali(boolean abilitazioneTerminaliVirtuali) {
        this.abilitazioneTerminaliVirtuali = abilitazioneTerminaliVirtuali;
    }

    public String getDescrizione() {
        return descrizione;
    }

    public void setDescrizione(String descrizione) {
        this.descrizione = descrizione;
    }

    public boolean isAbilitazioneTerminaliFisici() {
        return abilitazioneTerminaliFisici;
    }

    public void setAbilitazioneTerminaliFisici(boolean abilitazioneTerminaliFisici) {
        this.abilitazioneTerminaliFisici = abilitazioneTerminaliFisici;
    }

    public String getCodice() {
        return codice;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public boolean isDefaultTerminaliVirtuali() {
        return defaultTerminaliVirtuali;
    }

    public void setDefaultTerminaliVirtuali(boolean defaultTerminaliVirtuali) {
        this.defaultTerminaliVirtuali = defaultTerminaliVirtuali;
    }

    public boolean isDefaultTerminaliFisici() {
        return defaultTerminaliFisici;
    }

    public void setDefaultTerminaliFisici(boolean defaultTerminaliFisici) {
        this.defaultTerminaliFisici = defaultTerminaliFisici;
    }
}
