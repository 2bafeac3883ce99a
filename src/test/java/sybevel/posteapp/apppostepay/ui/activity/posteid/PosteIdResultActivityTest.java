/*
 * Tests the PosteID result screen for two intent shapes. A blocked result (success 1 with
 * KEY_DISCRIMINANTI 8) puts its message in the assistance text, and its close button finishes the
 * screen. A success (success 0) fills the header and description from the title and message extras
 * and keeps the close button hidden. Both tests build the screen through the start helper.
 */
package sybevel.posteapp.apppostepay.ui.activity.posteid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.R;

@RunWith(RobolectricTestRunner.class)
public class PosteIdResultActivityTest {

    /**
     * Builds the activity from the given intent, runs it through setup and idles the main looper,
     * so posted UI updates are applied before the assertions read the views.
     */
    private static PosteIdResultActivity start(Intent intent) {
        PosteIdResultActivity activity = Robolectric.buildActivity(PosteIdResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aBlockedPosteIdShowsItsMessageAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosteIdResultActivity.class)
                .putExtra("success", 1).putExtra("KEY_DISCRIMINANTI", 8)
                .putExtra("title", "PosteID bloccato").putExtra("message", "Chiama il numero verde");
        PosteIdResultActivity activity = start(intent);

        assertEquals("PosteID bloccato", ((TextView) activity.findViewById(R.id.tv_transaction_header)).getText().toString());
        // In the blocked case the message goes to the assistance text instead of the description,
        // and that view must be visible.
        TextView assistance = activity.findViewById(R.id.tv_transaction_assistenza);
        assertEquals(View.VISIBLE, assistance.getVisibility());
        assertEquals("Chiama il numero verde", assistance.getText().toString());

        activity.findViewById(R.id.bt_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSuccessShowsTheGivenTitleAndMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosteIdResultActivity.class)
                .putExtra("success", 0).putExtra("title", "Fatto").putExtra("message", "PosteID attivo");
        PosteIdResultActivity activity = start(intent);

        assertEquals("Fatto", ((TextView) activity.findViewById(R.id.tv_transaction_header)).getText().toString());
        assertEquals("PosteID attivo", ((TextView) activity.findViewById(R.id.tv_transaction_description)).getText().toString());
        // With success 0 no close button is offered at all.
        assertEquals(View.GONE, activity.findViewById(R.id.bt_close).getVisibility());
    }
}
