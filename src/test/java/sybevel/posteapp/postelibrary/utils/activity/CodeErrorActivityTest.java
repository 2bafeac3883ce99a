/*
 * Drives CodeErrorActivity under Robolectric with the ErrorFragment extras, then checks what the
 * screen shows and which result it sets when a button is pressed. Each test builds an Intent and
 * starts the activity through start, which runs the lifecycle and then idles the main looper. It
 * then finds views by id. The cases cover a custom error type returned as the result code, an
 * empty description together with the unlock code returned as an extra, and the yellow button
 * opening a dialog with two items.
 */
package sybevel.posteapp.postelibrary.utils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import sybevel.posteapp.postelibrary.login.utils.ScaUtils;
import sybevel.posteapp.postelibrary.utils.R;
import sybevel.posteapp.postelibrary.utils.errorscreen.ErrorFragment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CodeErrorActivityTest {

    /**
     * setup runs create, start, postCreate, resume and visible in turn, and idling the main looper
     * afterwards runs any work those steps posted, so the views are filled before the asserts.
     */
    private CodeErrorActivity start(Intent intent) {
        CodeErrorActivity activity = Robolectric.buildActivity(CodeErrorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheCodeAndMessageAndReturnsTheErrorType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeErrorActivity.class);
        intent.putExtra(ErrorFragment.ARG_TITLE, "Errore 4012");
        intent.putExtra(ErrorFragment.ARG_DESCRIPTION, "Carta bloccata");
        // With a transparent first button, the button text is expected on button_sb, as checked
        // below.
        intent.putExtra(ErrorFragment.ARG_BUTTON_1_COLOR, ScaUtils.BOTTONE_TRANSAPARENT);
        intent.putExtra(ErrorFragment.ARG_BUTTON_TEXT, "Ho capito");
        intent.putExtra(ErrorFragment.ARG_ERROR_TYPE, 7);
        CodeErrorActivity activity = start(intent);

        assertEquals("Errore 4012", ((TextView) activity.findViewById(R.id.tv_error_header)).getText().toString());
        assertEquals("Carta bloccata", ((TextView) activity.findViewById(R.id.tv_error_description)).getText().toString());
        TextView secondary = activity.findViewById(R.id.button_sb);
        assertEquals("Ho capito", secondary.getText().toString());
        // This screen is expected to hide the toolbar.
        assertEquals(View.GONE, activity.getPosteToolbar().getVisibility());

        secondary.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // The ARG_ERROR_TYPE value 7 comes back as the result code itself, not inside an extra.
        assertEquals(7, shadow.getResultCode());
    }

    @Test
    public void anEmptyMessageIsHiddenAndTheUnlockIsReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeErrorActivity.class);
        intent.putExtra(ErrorFragment.ARG_TITLE, "PosteID bloccato");
        intent.putExtra(ErrorFragment.ARG_CODE_EXTRA, ErrorFragment.EXTRA_CODE_MARKER);
        intent.putExtra(ErrorFragment.ARG_BUTTON_2_COLOR, ScaUtils.BOTTONE_YELLOW);
        CodeErrorActivity activity = start(intent);

        // No description extra was passed, so the view is expected to be GONE rather than showing
        // empty text.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_error_description).getVisibility());
        activity.findViewById(R.id.button_sb).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // -1 is Activity.RESULT_OK; the chosen action travels in the result intent's EXTRA_CODE,
        // and 0 is read if that extra is missing.
        assertEquals(-1, shadow.getResultCode());
        assertEquals(ScaUtils.SBLOCCA, shadow.getResultIntent().getIntExtra(ScaUtils.EXTRA_CODE, 0));
    }

    @Test
    public void theUnlockErrorOffersACallToAssistance() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeErrorActivity.class);
        // No title is given here; only the code marker and the yellow colour are supplied for the
        // call button to appear.
        intent.putExtra(ErrorFragment.ARG_CODE_EXTRA, ErrorFragment.EXTRA_CODE_MARKER);
        intent.putExtra(ErrorFragment.ARG_BUTTON_2_COLOR, ScaUtils.BOTTONE_YELLOW);
        CodeErrorActivity activity = start(intent);

        View call = activity.findViewById(R.id.button_y);
        // isShown is true only when the view and every one of its ancestors are visible.
        assertTrue(call.isShown());
        call.performClick();
        // The latest dialog is cast to MaterialDialog, and it is expected to list two items.
        assertEquals(2, ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems().size());
    }
}
