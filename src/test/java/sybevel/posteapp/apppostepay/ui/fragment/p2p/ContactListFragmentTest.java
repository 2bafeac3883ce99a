/*
 * Opens the peer-to-peer screen with use case 3, installs the test device contacts and grants
 * READ_CONTACTS. After the amount step it checks that the contact list shows all four contacts
 * with "Anna" first, and that tapping a contact who is not a PostePay user shows the non_postepay
 * message.
 */
package sybevel.posteapp.apppostepay.ui.fragment.p2p;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.click;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.open;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.shown;
import static sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession.type;

import android.Manifest;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.PostePayApplication;
import sybevel.posteapp.apppostepay.R;
import sybevel.posteapp.apppostepay.model.appcheck.AppCheckResponse;
import sybevel.posteapp.apppostepay.ui.activity.p2p.DisposizioniActivity;
import sybevel.posteapp.apppostepay.ui.activity.p2p.PaymentSession;
import sybevel.posteapp.apppostepay.utils.contacts.DeviceContacts;

@RunWith(RobolectricTestRunner.class)
public class ContactListFragmentTest {

    @Rule
    public final PaymentSession session = new PaymentSession();

    @Test
    public void sendToListsTheDeviceContactsAndRefusesOnesWithoutPostePay() {
        // The app check answer has an empty body, so no feature is switched off for the screen.
        PostePayApplication.getInstance().setAppCheckResponse(new Gson().fromJson("{\"body\":{}}", AppCheckResponse.class));
        DeviceContacts.install();
        DisposizioniActivity activity = open(3);
        // granted after the amount step asked for it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        type(activity, R.id.et_amount, "10");
        click(activity, R.id.bt_p2p_send);

        ListView all = (ListView) activity.findViewById(R.id.swipe_target);
        // A ListView creates its row views only during layout, so measuring and laying it out at
        // 1080x2000 makes all four rows available to getChildAt.
        all.measure(0, 0);
        all.layout(0, 0, 1080, 2000);
        assertEquals(4, all.getAdapter().getCount());
        assertEquals("Anna", ((TextView) all.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The fourth row is the contact without PostePay, so tapping it must show the refusal
        // message.
        all.getChildAt(3).performClick();
        assertEquals(activity.getString(R.string.non_postepay), shown());
    }
}
