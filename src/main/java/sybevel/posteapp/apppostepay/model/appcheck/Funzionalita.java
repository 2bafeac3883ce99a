/*
 * Describes one feature as sent in the app-check data: a name that CustomData matches
 * case-insensitively against FunzionalitaType, enabled and visible flags, and a message. A new
 * instance is enabled by default but not visible.
 */
package sybevel.posteapp.apppostepay.model.appcheck;

import java.io.Serializable;

import sybevel.posteapp.apppostepay.model.Validator;

public class Funzionalita extends Validator implements Serializable {
    private String nome;
    private boolean abilitata = true;
    private boolean visibile;
    private String messaggio;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public boolean isAbilitata() {
        return abilitata;
    }

    public void setAbilitata(boolean abilitata) {
        this.abilitata = abilitata;
    }

    public boolean isVisibile() {
        return visibile;
    }

    public void setVisibile(boolean visibile) {
        this.visibile = visibile;
    }

    public String getMessaggio() {
        return messaggio;
    }

    public void setMessaggio(String messaggio) {
        this.messaggio = messaggio;
    }

}
