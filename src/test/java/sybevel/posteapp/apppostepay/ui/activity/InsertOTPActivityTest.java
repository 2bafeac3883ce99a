package sybevel.posteapp.apppostepay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sybevel.posteapp.apppostepay.R;

@RunWith(RobolectricTestRunner.class)
public class InsertOTPActivityTest {

    private InsertOTPActivity activity;

    private void confirmRefusedWith(int message) {
        activity.findViewById(R.id.bt_confirm_poste_id).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(InsertPosteIdActivityTest.shows(dialog.getWindow().getDecorView(), activity.getString(message)));
        dialog.dismiss();
    }

    @Test
    public void checksCodeAndAliasAndReturnsThem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsertOTPActivity.class).putExtra("OTPSMS", "1234567");
        activity = Robolectric.buildActivity(InsertOTPActivity.class, intent).setup().get();
        EditText alias = activity.findViewById(R.id.et_alias);

        confirmRefusedWith(R.string.validation_otp_durata);
        ((EditText) activity.findViewById(R.id.et_confirm_number)).setText("123456");
        alias.setText("1carta");
        confirmRefusedWith(R.string.error_validate_insert_otp_alias_2);
        alias.setText("Carta");
        confirmRefusedWith(R.string.validation_alias_length);

        alias.setText("CartaSpesa");
        activity.findViewById(R.id.bt_confirm_poste_id).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("123456", shadowOf(activity).getResultIntent().getStringExtra("OTP"));
        assertEquals("CartaSpesa", shadowOf(activity).getResultIntent().getStringExtra("ALIAS_WALLET"));
    }
}
