/*
 * Logs in a user whose username is upper case, provisions an account from a certificate whose name
 * starts with that same username, and checks that provisioning succeeds and that the account
 * status check then returns 2.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sybevel.posteapp.apppostepay.PosteIdCertificates.certificate;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SecureAccountHelperTest {

    @Test
    public void theAccountOfALoggedUserWithAnUppercaseUsernameIsTheirs() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.getInstance(context).setLoggedUsername("RSSMRA80A01H501U");
        assertTrue(SecureAccountHelper.provisionAccount(context, certificate("RSSMRA80A01H501U_abc123")));

        assertEquals(2, SecureAccountHelper.checkAccountStatus(context));
    }
}
