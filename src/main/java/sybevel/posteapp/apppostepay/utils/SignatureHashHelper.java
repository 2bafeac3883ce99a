/*
 * Produces short identifiers for the app's signing certificates, hashing each certificate of the
 * installed package together with the package name. As a ContextWrapper it reads the package name
 * and package manager of the context it wraps. getSignatureHashes collects one string per
 * certificate and returns an empty list when the package or its signatures cannot be read.
 */
package sybevel.posteapp.apppostepay.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 *
 * Genera la stringa dell'hash generato dal certificato utilizzato per firmare l'APK
 */
public class SignatureHashHelper extends ContextWrapper {
    public static final String TAG = "b";

    public SignatureHashHelper(Context base) {
        super(base);
    }

    /**
     * genera la stringa in base64 dell'hash del certificato
     * @return ArrayList di hash dei certificati di firma del pacchetto
     */
    public ArrayList<String> getSignatureHashes() {
        ArrayList<String> ret = new ArrayList<>();
        try {
            String packageName = getPackageName();
            @SuppressLint("PackageManagerGetSignatures")
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            // A host that installs the package unsigned (as under Robolectric) gives no signatures.
            if (signatures == null) {
                return ret;
            }
            for (Signature signature : signatures) {
                // Hashes are added in the order the package manager lists the signatures; a null
                // from computeHash is left out.
                String hash = computeHash(packageName, signature.toCharsString());
                if (hash != null) {
                  ret.add(String.format("%s", hash));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to find package to obtain hash.", e);
        }
        return ret;
    }

    /**
     * Computes SHA-256 over the UTF-8 bytes of packageName, a space and the signature's hex
     * characters. The first 9 bytes encode to 12 Base64 characters without padding, which are cut
     * to 11. Returns null only when SHA-256 is unavailable.
     */
    private static String computeHash(String packageName, String signature) {
        String appInfo = packageName + " " + signature;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(appInfo.getBytes(Charset.forName("UTF-8")));

            String hashSignature =
                    Base64.encodeToString(Arrays.copyOfRange(md.digest(), 0, 9), Base64.NO_PADDING | Base64.NO_WRAP);

            // trim to 11 characters
             hashSignature = hashSignature.substring(0,11);
             Log.e(TAG, String.format("pkg: %s -- hash: %s", packageName, hashSignature));
            return hashSignature;

        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "hash:NoSuchAlgorithm", e);
        }
        return null;
    }
}
