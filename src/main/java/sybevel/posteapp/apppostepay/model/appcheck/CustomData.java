/*
 * Holds the feature entries from the app-check response and looks one up by enum type.
 * getFunzionalitaByType reads the response stored on the application instance, so its result
 * depends on whatever response the application currently holds.
 */
package sybevel.posteapp.apppostepay.model.appcheck;

import java.io.Serializable;
import java.util.List;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.model.Validator;

public class CustomData extends Validator implements Serializable {

    private List<Funzionalita> funzionalita;

    public List<Funzionalita> getFunzionalita() {
        return funzionalita;
    }

    public void setFunzionalita(List<Funzionalita> funzionalita) {
        this.funzionalita = funzionalita;
    }

    /**
     * Returns the first entry whose name matches the constant's name ignoring case, skipping
     * entries with a null name. It returns null when the custom data or its list is null, or when
     * no entry matches. Example: an entry named "RicaricaPostePay" matches RICARICAPOSTEPAY.
     */
    public static Funzionalita getFunzionalitaByType(FunzionalitaType type) {
        CustomData data = PostePayApplication.getInstance().getAppCheckResponse().getBody().getCustomData();
        if (data == null || data.getFunzionalita() == null) {
            return null;
        }
        else {
            if (data.getFunzionalita() == null) {
                return null;
            }
            // case-insensitive match of the feature name against the enum constant
            for (Funzionalita f : data.getFunzionalita()) {
                if (f.getNome() != null) {
                    if (f.getNome().toLowerCase().equals(type.name().toLowerCase())) {
                        return f;
                    }
                }
            }
            return null;
        }
    }

    public enum FunzionalitaType {
        BACHECA(1), ILMIOQR(2), CERCAUP(3), INVITAAMICI(4),LEALTREAPP(5), GESTISCIPOSTEID(6), P2PINVIA(7),
        P2PRICHIEDI(8), RICARICAPOSTEPAY(9), RICARICATELEFONO(10), INVIABONIFICO(11), POSTAGIRO(12), BOLLETTINO(13),
        ASSISTENZA(14), REGISTRAZIONE(15), SCONTI(16), CARBURANTE(17), PARKING(18), TRASPORT_URBANO(19), BIGLIETTO_EXTRAURBANO(20)
        , RICARICHE_AUTO(21), RICARICAMI(22), WU(23), UNKNOWN(99);

        public final int resId;

        FunzionalitaType(int resId) {
            this.resId = resId;
        }
    }

}
