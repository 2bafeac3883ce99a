package sybevel.posteapp.apppostepay;

import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Builds PosteID certificates as the backend provisions them, for tests that put an account on the
 * device.
 */
public class PosteIdCertificates {

    /** A DER element: tag, length (short or long form) and value. */
    public static byte[] der(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (value.length < 0x80) {
            out.write(value.length);
        } else {
            out.write(0x82);
            out.write(value.length >> 8);
            out.write(value.length & 0xFF);
        }
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    /** A PosteID certificate: key material, then the account id as text. */
    public static String certificate(String accountId) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] key = der(0x04, new byte[32]);
        byte[] id = der(0x0C, accountId.getBytes());
        body.write(key, 0, key.length);
        body.write(id, 0, id.length);
        return Base64.encodeToString(der(0x30, body.toByteArray()), Base64.DEFAULT);
    }
}
