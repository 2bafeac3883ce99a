/*
 * Builds DettaglioMovimentoActivity with a movement that has not been booked yet and a card
 * suffix. It checks the merchant title, the signed amount, the pending label shown in place of the
 * booking date, the card line and the not-booked header.
 */
package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.ws.ricerca_saldoListaMovimenti.Movimenti;

@RunWith(RobolectricTestRunner.class)
public class DettaglioMovimentoActivityTest {

    @Test
    public void showsTheMovementItIsGiven() {
        Movimenti movimento = new Movimenti();
        // The not-booked type is what the pending label and the visible header below depend on.
        movimento.setTipoMovimento(Movimenti.TIPO_MOV_NON_CONTABILIZZATO);
        movimento.setHeader2("Supermercato Rossi");
        movimento.setSegno("-");
        movimento.setImporto(1250);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DettaglioMovimentoActivity.class)
                .putExtra("movimento", movimento)
                .putExtra("numeroCarta", "4321");
        DettaglioMovimentoActivity activity = Robolectric.buildActivity(DettaglioMovimentoActivity.class, intent).setup().get();

        assertEquals("Supermercato Rossi", text(activity, R.id.tv_title));
        // Only the leading sign and the space after it are checked; the formatted amount is not.
        assertTrue(text(activity, R.id.tv_valore).startsWith("- "));
        assertEquals("In lavorazione", text(activity, R.id.tv_data_contabile));
        // The numeroCarta extra 4321 appears after four asterisks.
        assertEquals("Addebitato su Postepay ****4321", text(activity, R.id.tv_strumento));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_head_noncontabilizzato).getVisibility());
    }

    private static String text(DettaglioMovimentoActivity activity, int id) {
        // Looks only inside R.id.container, so views with the same id outside the content are not
        // matched.
        return ((TextView) activity.findViewById(R.id.container).findViewById(id)).getText().toString();
    }
}
