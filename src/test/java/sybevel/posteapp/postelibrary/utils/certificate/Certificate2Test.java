/*
 * Builds a small DER structure by hand with the der helper: a SEQUENCE holding an OCTET STRING of
 * 300 bytes followed by a UTF8String. It then checks Asn1Utils' reading of tag, length and value
 * offset, and that Certificate2 returns the text of the second element.
 */
package sybevel.posteapp.postelibrary.utils.certificate;

import static org.junit.Assert.assertEquals;
import static sybevel.posteapp.apppostepay.PosteIdCertificates.der;

import android.app.Application;
import android.util.Base64;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Certificate2Test {

    @Test
    public void readsTheSecondElementOfADerCertificate() {
        // 300 bytes is more than 127, so this element's length needs the long form.
        byte[] key = new byte[300];
        Arrays.fill(key, (byte) 7);
        byte[] first = der(0x04, key);
        byte[] second = der(0x0C, "PosteID-cert".getBytes());
        byte[] body = new byte[first.length + second.length];
        System.arraycopy(first, 0, body, 0, first.length);
        System.arraycopy(second, 0, body, first.length, second.length);
        byte[] certificate = der(0x30, body);

        assertEquals("30", Asn1Utils.readTagHex(certificate));
        assertEquals(body.length, Asn1Utils.readLength(certificate));
        // First is 1+3+300 = 304 bytes and second is 1+1+12 = 14, so body is 318; that needs 0x82
        // plus two length bytes, and the value starts at 1+1+2 = 4.
        assertEquals(4, Asn1Utils.readValueOffset(certificate));
        // 12 is below 128, so the short form with a single length byte is used.
        assertEquals(12, Asn1Utils.readLength(second));
        assertEquals("PosteID-cert", new Certificate2(Base64.encodeToString(certificate, Base64.DEFAULT)).getContent());
    }
}
