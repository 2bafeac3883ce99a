package sybevel.posteapp.apppostepay.utils.postepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sybevel.posteapp.apppostepay.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SecureAccountHelperTest {

    /** A DER element: tag, short-form length and value. */
    private static byte[] der(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        out.write(value.length);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    /** A PosteID certificate: key material, then the account id as text. */
    private static String certificate(String accountId) {
        byte[] key = der(0x04, new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        byte[] id = der(0x0C, accountId.getBytes());
        byte[] body = new byte[key.length + id.length];
        System.arraycopy(key, 0, body, 0, key.length);
        System.arraycopy(id, 0, body, key.length, id.length);
        return Base64.encodeToString(der(0x30, body), Base64.DEFAULT);
    }

    @Test
    public void theAccountOfALoggedUserWithAnUppercaseUsernameIsTheirs() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.getInstance(context).setLoggedUsername("RSSMRA80A01H501U");
        assertTrue(SecureAccountHelper.provisionAccount(context, certificate("RSSMRA80A01H501U_abc123")));

        assertEquals(2, SecureAccountHelper.checkAccountStatus(context));
    }
}
