package sybevel.posteapp.apppostepay.ui.activity.assistenza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.fragment.assistenza.DettaglioAssistenzaFragment;

@RunWith(RobolectricTestRunner.class)
public class AssistenzaActivityTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void helpListsTheConfiguredFaqAndAQuestionOpensItsAnswer() {
        AssistenzaActivity activity = Robolectric.buildActivity(AssistenzaActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // appConfig.json holds one category, "Carta", with two questions
        LinearLayout categories = activity.findViewById(R.id.ll_inizio_domande);
        assertEquals(1, categories.getChildCount());
        View carta = categories.getChildAt(0);
        assertEquals("Carta", text(carta, R.id.assistenza_cat));
        assertEquals("Come vedo il saldo della carta?", text(carta, R.id.assistenza_step_1));
        assertEquals("Come blocco la carta?", text(carta, R.id.assistenza_step_2));

        carta.findViewById(R.id.assistenza_step_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DettaglioAssistenzaFragment);
        ExpandableListView faq = activity.findViewById(R.id.el_faq);
        assertTrue(faq.isGroupExpanded(1));
    }

    @Test
    public void usefulNumbersDialTheChosenNumber() {
        NumeriUtiliActivity activity = Robolectric.buildActivity(NumeriUtiliActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.numero_smarrimento_italia).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertTrue(dial.getData().toString().startsWith("tel:"));
    }
}
