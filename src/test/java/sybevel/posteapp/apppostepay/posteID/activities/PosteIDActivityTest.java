/*
 * Walks PosteIDActivity through its settings fragment, the activation steps, deactivation, unlock
 * and the migration tutorial. The @Before marks the PosteID as old-style and builds the activity.
 * Each test then pushes a step fragment with open, clicks with click, and checks the toolbar
 * title, the latest MaterialDialog's text or the fragment now in R.id.container. A step that would
 * call the backend is checked with assertCallReached: the click must throw
 * IllegalArgumentException with the named DataProvider method in its stack trace, which shows that
 * local validation passed and the request began. The helpers idle the main looper so fragment
 * transactions and dialogs are in place before they are read.
 */
package sybevel.posteapp.apppostepay.posteID.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import sybevel.posteapp.apppostepay.ButterKnifeClicks;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.SecurePrefs;
import sybevel.posteapp.apppostepay.model.ws.posteid.NumeroCertificato;
import sybevel.posteapp.apppostepay.model.ws.posteid.PosteIDBodyResponse;
import sybevel.posteapp.apppostepay.posteID.fragment.AttivazionePosteIDFragment_Step1;
import sybevel.posteapp.apppostepay.posteID.fragment.AttivazionePosteIDFragment_Step2;
import sybevel.posteapp.apppostepay.posteID.fragment.AttivazionePosteIDFragment_Step3;
import sybevel.posteapp.apppostepay.posteID.fragment.AttivazionePosteIDFragment_Step4;
import sybevel.posteapp.apppostepay.posteID.fragment.DisattivazionePosteIDFragment_Step1;
import sybevel.posteapp.apppostepay.posteID.fragment.PosteIDFragment;
import sybevel.posteapp.apppostepay.posteID.fragment.SbloccaPosteIDFragment;
import sybevel.posteapp.postelibrary.utils.FragmentNavigator;

@RunWith(RobolectricTestRunner.class)
public class PosteIDActivityTest {

    /**
     * Built fresh for each test by openTheSettings; every helper reads it.
     */
    private PosteIDActivity activity;

    @Before
    public void openTheSettings() throws Exception {
        ButterKnifeClicks.enable();
        // an old-style PosteID: the settings offer activate, unlock and deactivate
        SecurePrefs.getInstance(RuntimeEnvironment.getApplication()).setNewPosteId(false);
        activity = Robolectric.buildActivity(PosteIDActivity.class).setup().get();
    }

    /**
     * Idles first, so a transaction committed just before has been applied when the container is
     * queried.
     */
    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Fragment open(Fragment fragment, Bundle args) {
        // Arguments are set before the fragment is added; args may be null, as the deactivation
        // and unlock tests pass.
        fragment.setArguments(args);
        FragmentNavigator.replaceFragment(activity, R.id.container, fragment.getClass().getName(), fragment, true, true);
        return shown();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling after the click makes any dialog or fragment change it triggered visible to the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogText() {
        shadowOf(Looper.getMainLooper()).idle();
        // The most recently shown dialog must be a MaterialDialog, or the cast fails.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private static void assertCallReached(String call, Runnable action) {
        // The backend address is a hidden string that decodes to "": Retrofit refuses it right there.
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, action::run);
        // Searching the printed stack trace for "DataProvider." plus the method name ties the
        // exception to that call, so a throw from anywhere else does not pass.
        assertTrue(Arrays.toString(stop.getStackTrace()).contains("DataProvider." + call));
    }

    private String title() {
        // The screen title is read from the center text view of the activity's custom toolbar.
        return activity.getPosteToolbar().getCenterTextView().getText().toString();
    }

    @Test
    public void opensOnTheSettingsAndActivationAsksForTheCertificate() {
        assertTrue(shown() instanceof PosteIDFragment);
        assertEquals(activity.getString(R.string.poste_id_string), title());
        // no PosteID account on this device: only activation is offered
        assertTrue(activity.findViewById(R.id.attivalay).isEnabled());
        // Same check as assertFalse: reactivation is disabled.
        assertTrue(!activity.findViewById(R.id.riattivaLay).isEnabled());

        click(R.id.attivalay);
        assertTrue(shown() instanceof AttivazionePosteIDFragment_Step1);
        assertEquals(activity.getString(R.string.poste_id_attivazione), title());
        // The click is passed straight to assertCallReached, not to click(), because the exception
        // is thrown inside performClick.
        assertCallReached("getPosteIDCertificate", () -> activity.findViewById(R.id.btProcedi_step1).performClick());
    }

    @Test
    public void step2ShowsTheMaskedNumbersAndEnrolsTheChosenOne() {
        NumeroCertificato number = new NumeroCertificato();
        number.setTelefono("3331234567");
        // ReflectionHelpers.setField writes the named field directly, giving the number an id of
        // 7.
        ReflectionHelpers.setField(number, "id", 7);
        PosteIDBodyResponse body = new PosteIDBodyResponse();
        body.setNumeriCertificati(Collections.singletonList(number));
        Bundle args = new Bundle();
        args.putSerializable("risposta", body);
        open(new AttivazionePosteIDFragment_Step2(), args);

        ListView list = activity.findViewById(R.id.lvnumeriCertificati);
        // Worked example: 3331234567 is shown as +39, then seven asterisks for the first seven
        // digits, then the last three, 567.
        assertEquals("+39*******567", list.getAdapter().getItem(0));
        // Tapping row 0 starts enrollment for that number, which reaches
        // securizzaEnrollmentPosteID.
        assertCallReached("securizzaEnrollmentPosteID", () -> list.performItemClick(null, 0, 0));
    }

    @Test
    public void step3RefusesAShortCodeAndHandsTheOtpToStep4() {
        Bundle args = new Bundle();
        args.putString("otp", "123");
        open(new AttivazionePosteIDFragment_Step3(), args);

        // Confirming before a six-digit code has been typed shows the OTP length message.
        click(R.id.btnProcedi_step3);
        assertEquals(activity.getString(R.string.validation_otp_durata), dialogText());

        ((EditText) activity.findViewById(R.id.activationCode)).setText("123456");
        click(R.id.btnProcedi_step3);
        Fragment step4 = shown();
        assertTrue(step4 instanceof AttivazionePosteIDFragment_Step4);
        // Step 4 receives the typed code under "otp", not the "123" that step 3 was opened with.
        assertEquals("123456", step4.getArguments().getString("otp"));
    }

    @Test
    public void step4RefusesDifferentCodesAndSendsEqualOnes() {
        Bundle args = new Bundle();
        args.putString("otp", "123456");
        open(new AttivazionePosteIDFragment_Step4(), args);
        EditText code = activity.findViewById(R.id.etPin);
        EditText confirm = activity.findViewById(R.id.etConfermaPin);

        code.setText("135790");
        // The two codes differ only in their last digit.
        confirm.setText("135791");
        click(R.id.btnProcedi_step4);
        // Checked with contains, so other text in the dialog does not fail the assertion.
        assertTrue(dialogText().contains(activity.getString(R.string.validation_poste_id_uguali)));

        confirm.setText("135790");
        // Once both fields hold the same code, confirming reaches terminaEnrollmentPosteID.
        assertCallReached("terminaEnrollmentPosteID", () -> activity.findViewById(R.id.btnProcedi_step4).performClick());
    }

    @Test
    public void deactivationDeletesTheAccountsAndItsSecondStepReloadsTheWallet() {
        assertTrue(open(new DisattivazionePosteIDFragment_Step1(), null) instanceof DisattivazionePosteIDFragment_Step1);
        assertEquals(activity.getString(R.string.poste_id_disattivazione_title), title());

        // The exception is thrown inside performClick, so this click() never reaches its own idle.
        assertCallReached("getRecuperaDatiWallet", () -> click(R.id.btProcedi_destep1));
        // the second step is on screen, bound, when its wallet reload stops; closing it ends the flow
        click(R.id.btChiudi_destep2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlockAsksForThePukBeforeTheCall() {
        open(new SbloccaPosteIDFragment(), null);
        assertEquals(activity.getString(R.string.poste_id_sblocca), title());

        click(R.id.btnProcedi_sblocca);
        // Confirming with an empty PUK field shows error_puk, and no call is made.
        assertEquals(activity.getString(R.string.error_puk), dialogText());

        ((EditText) activity.findViewById(R.id.poste_id_puk)).setText("12345678");
        // An eight-digit PUK passes validation and reaches sbloccaPosteID.
        assertCallReached("sbloccaPosteID", () -> activity.findViewById(R.id.btnProcedi_sblocca).performClick());
    }

    @Test
    public void migrationTutorialHighlightsItsKeyWordsAndClosesWithOk() {
        // A separate activity, built apart from the one the @Before set up.
        TutorialSCAMigrazioneActivity tutorial = Robolectric.buildActivity(TutorialSCAMigrazioneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView description = tutorial.findViewById(R.id.customTextView5);
        assertEquals(tutorial.getString(R.string.sca_migrazione_tut_h2), description.getText().toString());
        // Exactly two bold or italic StyleSpan ranges are expected over the whole description
        // text.
        assertEquals(2, ((Spanned) description.getText()).getSpans(0, description.length(), StyleSpan.class).length);

        tutorial.findViewById(R.id.btn).performClick();
        assertTrue(tutorial.isFinishing());
        // The button both finishes the tutorial and sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(tutorial).getResultCode());
    }
}
