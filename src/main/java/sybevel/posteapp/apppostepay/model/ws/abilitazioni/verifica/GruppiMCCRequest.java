/*
 * Holds one entry that pairs a code with two enablement flags, one for virtual terminals and one
 * for physical terminals. The constructor sets both flags from a single value, and the setters let
 * a caller give them different values later. Instances go into the gruppiMCC list of
 * VerificaModificaAbilitazioniBodyRequest.
 */
package sybevel.posteapp.apppostepay.model.ws.abilitazioni.verifica;

public class GruppiMCCRequest {


    private String codice;
    private boolean abilitazioneTerminaliVirtuali;
    private boolean abilitazioneTerminaliFisici;

    /**
     * Both flags receive the same value, so new GruppiMCCRequest(c, true) enables both terminal
     * kinds.
     */
    public GruppiMCCRequest(String codice, boolean value){
        this.codice = codice;
        this.abilitazioneTerminaliVirtuali = value;
        this.abilitazioneTerminaliFisici = value;
    }

    public String getCodice() {
        return codice;
    }

    public boolean isAbilitazioneTerminaliVirtuali() {
        return abilitazioneTerminaliVirtuali;
    }

    public boolean isAbilitazioneTerminaliFisici() {
        return abilitazioneTerminaliFisici;
    }

    public void setCodice(String codice) {
        this.codice = codice;
    }

    public void setAbilitazioneTerminaliVirtuali(boolean abilitazioneTerminaliVirtuali) {
        this.abilitazioneTerminaliVirtuali = abilitazioneTerminaliVirtuali;
    }

    public void setAbilitazioneTerminaliFisici(boolean abilitazioneTerminaliFisici) {
        this.abilitazioneTerminaliFisici = abilitazioneTerminaliFisici;
    }
}
