/*
 * Describes a menu entry for a feature: its FunzionalitaType, title and image resource ids,
 * whether it is a send action, and a scopri flag. The nested Helper builds the fixed receive and
 * pay lists, changing only a few entries according to its arguments, and each call returns a new
 * LinkedList.
 */
package sybevel.posteapp.apppostepay.model.appcheck;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.Validator;

public class FunzionalitaNew extends Validator implements Serializable {
    public final CustomData.FunzionalitaType type;
    public final int titleResId;
    public final int imageResId;
    public final boolean send;
    public final boolean scopri;

    public FunzionalitaNew(CustomData.FunzionalitaType type, int titleResId, int imageResId, boolean send, boolean scopri) {
        this.type = type;
        this.titleResId = titleResId;
        this.imageResId = imageResId;
        this.send = send;
        this.scopri = scopri;
    }


    public static class Helper {
        /**
         * Builds the receive list in a fixed order with send false on every entry: RICARICAMI,
         * RICARICAPOSTEPAY and RICARICATELEFONO, then RICARICHE_AUTO only when hasAutoricarica is
         * false, then INVIABONIFICO with scopri set to the opposite of excludeScopri. Example:
         * hasAutoricarica true and excludeScopri false give four entries, the last with scopri
         * true.
         */
        public static List<FunzionalitaNew> getFunzioniRicevi(boolean excludeScopri, boolean hasAutoricarica, boolean showAll) {
            List<FunzionalitaNew> r = new LinkedList<>();

            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.RICARICAMI, R.string.receive_from_myself, R.drawable.ic_postepay_black, false, false));
            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.RICARICAPOSTEPAY, R.string.receive_from_bancoposta, R.drawable.ic__recharge_bank, false, false));
            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.RICARICATELEFONO, R.string.receive_recharge_cash, R.drawable.ic_recharge_cash, false, false));
            if (!hasAutoricarica) {
                r.add(new FunzionalitaNew(CustomData.FunzionalitaType.RICARICHE_AUTO, R.string.receive_autoricarica, R.drawable.ic_postepay_black, false, false));
            }

            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.INVIABONIFICO, R.string.receive_transfer, R.drawable.ic_ask_bank, false, !excludeScopri));

            return r;
        }

        /**
         * Builds the pay list with send true on every entry: five transfer and payment entries,
         * then WU only when sandbox is enabled and extended is true, then four entries that always
         * have scopri true. INVIABONIFICO and POSTAGIRO get scopri only when extended is false.
         * Example: extended true in sandbox gives ten entries; any other case gives nine.
         */
        public static List<FunzionalitaNew> getFunzioniPaga(boolean extended) {
            List<FunzionalitaNew> r = new LinkedList<>();

            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.RICARICAPOSTEPAY, R.string.send_recharge_other, R.drawable.ic_recharge, true, false));
            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.RICARICATELEFONO, R.string.send_recharge_mobilephone, R.drawable.ic_recharge_phone, true, false));
            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.INVIABONIFICO, R.string.send_tranfer_money, R.drawable.ic_sand_bank_positivo, true, !extended));
            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.POSTAGIRO, R.string.send_postagiro, R.drawable.ic_postagiro_attivato, true, !extended));
            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.BOLLETTINO, R.string.send_bollettino, R.drawable.ic_bollettino_menu, true, false));
            if (PostePayApplication.isSandboxEnabled() && extended) {
                r.add(new FunzionalitaNew(CustomData.FunzionalitaType.WU, R.string.wu, R.drawable.ic_sand_bank_positivo, true, false));
            }

            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.CARBURANTE, R.string.carburante, R.drawable.ic_send_fuel, true, true));
            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.PARKING, R.string.parking, R.drawable.ic_send_park, true, true));
            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.TRASPORT_URBANO, R.string.trasporto, R.drawable.ic_biglietto_u, true, true));
            r.add(new FunzionalitaNew(CustomData.FunzionalitaType.BIGLIETTO_EXTRAURBANO, R.string.biglietto, R.drawable.ic_send_biglietto, true, true));

            return r;
        }
    }
}
