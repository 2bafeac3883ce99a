/*
 * Checks the help screens under Robolectric: the FAQ categories built from the app configuration,
 * opening a question's answer in the detail fragment, matching a category's questions only to that
 * category, and the useful-numbers screen starting a dial intent for each number. The second test
 * changes the configuration held by the application before building the activity, so the screen
 * reads the changed list.
 */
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

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.appconfig.AppConfigResponse;
import sybevel.posteapp.apppostepay.model.assistenza.Faq;
import sybevel.posteapp.apppostepay.model.assistenza.FaqCategory;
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
        // Each category in the configuration becomes one child row of this layout, so one category
        // gives one child.
        assertEquals(1, categories.getChildCount());
        View carta = categories.getChildAt(0);
        assertEquals("Carta", text(carta, R.id.assistenza_cat));
        assertEquals("Come vedo il saldo della carta?", text(carta, R.id.assistenza_step_1));
        assertEquals("Come blocco la carta?", text(carta, R.id.assistenza_step_2));

        carta.findViewById(R.id.assistenza_step_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Clicking a question swaps the detail fragment into the container; the idle commits that
        // transaction first.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DettaglioAssistenzaFragment);
        ExpandableListView faq = activity.findViewById(R.id.el_faq);
        // The second question was clicked, and the list opens its group at zero-based index 1.
        assertTrue(faq.isGroupExpanded(1));
    }

    @Test
    public void aCategoryListsOnlyItsOwnQuestions() {
        // A second category whose title starts with "Carta", its question ordered first
        AppConfigResponse config = PostePayApplication.getInstance().getAppConfigResponse();
        // The added category's title shares the "Carta" prefix, which is what could pull its
        // question into the wrong list.
        FaqCategory prepagata = new FaqCategory("2", "", "Carta prepagata");
        prepagata.setFaq(new ArrayList<>(Collections.singletonList(new Faq(0, "Come ricarico la prepagata?", "Dall'app.", null, null))));
        // The category is added to the list held by the configuration object, then set back on the
        // application before the activity reads it.
        config.getBody().getConfig().getFaq().getFaqCategories().add(prepagata);
        PostePayApplication.getInstance().setAppConfigResponse(config);

        AssistenzaActivity activity = Robolectric.buildActivity(AssistenzaActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first row still shows the original category's own first question, not the one added
        // above.
        View carta = ((LinearLayout) activity.findViewById(R.id.ll_inizio_domande)).getChildAt(0);
        assertEquals("Come vedo il saldo della carta?", text(carta, R.id.assistenza_step_1));

        carta.findViewById(R.id.assistenza_step_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail lists two groups, the original category's two questions, so the added
        // category's question is not included.
        assertEquals(2, ((ExpandableListView) activity.findViewById(R.id.el_faq)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void usefulNumbersDialTheChosenNumber() {
        // Enabled before the activity is built, so the number views respond to performClick.
        ButterKnifeClicks.enable();
        NumeriUtiliActivity activity = Robolectric.buildActivity(NumeriUtiliActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each pair holds a clickable view id and the string resource with the number it should
        // dial.
        int[][] numbers = {{R.id.numero_smarrimento_italia, R.string.numeri_utili_smarrimento_italia_numero},
                {R.id.numero_smarrimento_estero, R.string.numeri_utili_smarrimento_estero_numero},
                {R.id.numero_bancoposta_italia, R.string.numeri_utili_bancoposta_italia_numero},
                {R.id.numero_bancoposta_estero, R.string.numeri_utili_bancoposta_estero_numero},
                {R.id.numero_connect_italia, R.string.numeri_utili_connect_italia_numero},
                {R.id.numero_connect_estero, R.string.numeri_utili_connect_estero_numero}};
        for (int[] number : numbers) {
            // Only digits are allowed, so the "tel:" URI built by the screen must equal the plain
            // string exactly.
            assertTrue(activity.getString(number[1]).matches("\\d+"));
            activity.findViewById(number[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent dial = shadowOf(activity).getNextStartedActivity();
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + activity.getString(number[1]), dial.getData().toString());
        }
    }
}
