/*
 * Sends SMS-retrieved broadcasts to the app and records the codes that MessageReceiver hands to
 * its static listener. requestSmsRetrieval is called before each test. receive clears the list,
 * installs a listener that collects into it, broadcasts a successful status with the message text
 * and runs the main looper, then returns the first code or null. Four message forms each give
 * their code, while digits found only on the last line give none.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.utils.SmsRetrieverHelper;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    private final List<String> codes = new ArrayList<>();
    private Context context;

    @Before
    public void startRetriever() {
        context = RuntimeEnvironment.getApplication();
        SmsRetrieverHelper.requestSmsRetrieval(context);
    }

    private String receive(String sms) {
        codes.clear();
        // The listener is a static field, so it is set again on every call to point at this test's
        // list.
        MessageReceiver.listener = codes::add;
        Bundle extras = new Bundle();
        extras.putInt(SmsRetriever.EXTRA_STATUS, CommonStatusCodes.SUCCESS);
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, sms);
        // Setting the package limits the broadcast to this app's receivers.
        context.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(context.getPackageName()).putExtras(extras));
        // Broadcast delivery is queued on the main looper; without idling it, codes would still be
        // empty when read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return codes.isEmpty() ? null : codes.get(0);
    }

    @Test
    public void eachMessageFormGivesItsCode() {
        // Each message ends with an extra line after the code, so the code has to be taken from
        // the text before that line.
        assertEquals("123456", receive("Gentile Cliente, il codice e' 123456\nhash1"));
        assertEquals("482913", receive("Tentativo di accesso BancoPosta 24: codice 482913\nhash2"));
        assertEquals("7788", receive("Codice abilitazione libretto: 7788\nhash3"));
        assertEquals("5521", receive("Il tuo codice PosteID e' 5521\nhash4"));
    }

    @Test
    public void digitsOnTheLastLineAreNotPartOfTheCode() {
        assertNull(receive("Gentile Cliente, nessun codice\n998877"));
    }
}
