/*
 * Encrypts a string with the RSA public key taken from an X.509 certificate stored in the app's
 * assets, and returns the ciphertext as Base64 text. loadPublicKey reads the asset and parses the
 * certificate. encryptWithDefaultCert chains loadPublicKey and encrypt using a fixed asset path.
 * encrypt builds a new cipher on each call and keeps it in the cipher field.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.security.cert.CertificateException;
import javax.security.cert.X509Certificate;

public class CertificateEncrypter {
    Cipher cipher;
    Context context;

    public CertificateEncrypter(Context context) {
        this.context = context;
    }

    public PublicKey loadPublicKey(String certificatePath) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        X509Certificate cert = null;


        InputStream is = context.getAssets().open(certificatePath);
        // The buffer is sized from available() and filled by a single read, so the whole
        // certificate is taken to be readable in that one call.
        byte[] keyBytes = new byte[is.available()];
        is.read(keyBytes);
        is.close();

        try {
            cert = X509Certificate.getInstance(keyBytes);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        // If parsing failed, the exception is only printed and cert is still null, so this line
        // then throws a NullPointerException.
        PublicKey publicKey = cert.getPublicKey();
        return publicKey;
    }


    public String encryptWithDefaultCert(String stringToEncrypt) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException,
            BadPaddingException, IOException, InvalidKeySpecException {
        String certificatePath = "cert/pushio.der";
        return encrypt(stringToEncrypt, loadPublicKey(certificatePath));
    }

    public String encrypt(String stringToEncrypt, PublicKey key) throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        String retString;
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // getBytes uses the platform default charset. PKCS#1 padding limits the plaintext to the
        // key length in bytes minus 11, for example 245 bytes for a 2048-bit key. Base64.DEFAULT
        // inserts line breaks into the output.
        retString = Base64.encodeToString(cipher.doFinal(stringToEncrypt.getBytes()), Base64.DEFAULT);
        return retString;

    }
}
