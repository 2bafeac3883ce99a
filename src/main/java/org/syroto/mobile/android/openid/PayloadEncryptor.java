package org.syroto.mobile.android.openid;

import android.util.Base64;

import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.RSAEncrypter;
import com.nimbusds.jwt.JWTParser;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Builds the requests of the OpenID flow: the challenge asked of the service provider (which
 * signs it) and the credentials encrypted for the IdP with the key of its metadata.
 */
final class PayloadEncryptor {

    private PayloadEncryptor() {
    }

    /** Challenge of a username and password login. */
    static String buildChallenge(String subject, String scope, String appName) throws Exception {
        return challenge(subject, scope, appName, OpenIdConst.GRANT_TYPE_PWD_VAL, OpenIdConst.ACR_L1_VAL);
    }

    /** Challenge of a login with a challenge signed by the secure holder. */
    static String buildSignedChallenge(String subject, String scope, String appName) throws Exception {
        return challenge(subject, scope, appName, OpenIdConst.GRANT_TYPE_SIGN_CLG_VAL, OpenIdConst.ACR_L2_VAL);
    }

    /** Challenge of a login with a challenge signed by ArcotID. */
    static String buildArcotChallenge(String subject, String scope, String appName) throws Exception {
        return challenge(subject, scope, appName, OpenIdConst.GRANT_TYPE_ARCOT_SIGN_CLG_VAL, OpenIdConst.ACR_L2_VAL);
    }

    /** Challenge of the registry login of a registered app id. */
    static String buildRegAppIdChallenge(String subject, String scope, String appName) throws Exception {
        return challenge(subject, scope, appName, OpenIdConst.GRANT_TYPE_REG_APPID_CLG_VAL, OpenIdConst.ACR_L0_VAL);
    }

    private static String challenge(String subject, String scope, String appName, String grantType, String acr) throws Exception {
        return OpenIdConst.SUB_KEY + "=" + encode(subject)
                + "&" + OpenIdConst.SCOPE_KEY + "=" + encode(scope)
                + "&" + OpenIdConst.APP_NAME_KEY + "=" + encode(appName)
                + "&" + OpenIdConst.GRANT_TYPE_KEY + "=" + encode(grantType)
                + "&" + OpenIdConst.ACR_KEY + "=" + encode(acr);
    }

    private static String encode(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, OpenIdConst.UTF8);
    }

    /**
     * Encrypts the payload as a JWE (RSA-OAEP-256, A256GCM) for the RSA public key given in its
     * X.509 encoding, tagged with the key id.
     */
    static String encryptPayload(String kid, String payload, byte[] publicKey, JOSEObjectType type) throws Exception {
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
        JWEHeader header = new JWEHeader.Builder(JWEAlgorithm.RSA_OAEP_256, EncryptionMethod.A256GCM)
                .keyID(kid).type(type).build();
        JWEObject jwe = new JWEObject(header, new Payload(payload));
        jwe.encrypt(new RSAEncrypter(key));
        return jwe.serialize();
    }

    /**
     * Reads a certificate given as base64 DER (an x5c entry); null when it isn't one.
     */
    static X509Certificate parseCertificate(String x5c) {
        try {
            byte[] der = Base64.decode(x5c, Base64.DEFAULT);
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The JSON claims of an answer sent as a JWT.
     */
    static String decrypt(String jwt) throws Exception {
        return JWTParser.parse(jwt).getJWTClaimsSet().toJSONObject().toJSONString();
    }
}
