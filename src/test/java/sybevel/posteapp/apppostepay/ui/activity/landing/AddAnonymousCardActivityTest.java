package sybevel.posteapp.apppostepay.ui.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.ui.activity.InsertPosteIdActivityTest;

@RunWith(RobolectricTestRunner.class)
public class AddAnonymousCardActivityTest {

    private AddAnonymousCardActivity activity;

    private void nextRefusedWith(int message) {
        activity.findViewById(R.id.bt_next).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(InsertPosteIdActivityTest.shows(dialog.getWindow().getDecorView(), activity.getString(message)));
        dialog.dismiss();
    }

    private String step() {
        return ((TextView) activity.findViewById(R.id.tv_insert_step_desc)).getText().toString();
    }

    @Test
    public void refusesAnIncompletePanAndGoesOnWithAFullOne() {
        activity = Robolectric.buildActivity(AddAnonymousCardActivity.class).setup().get();

        nextRefusedWith(R.string.message_complete_field_card);
        ((EditText) activity.findViewById(R.id.et_credit_card_number)).setText("4023600012345678");
        activity.findViewById(R.id.bt_next).performClick();
        assertEquals(activity.getString(R.string.insert_step_expire_date), step());

    }
}
