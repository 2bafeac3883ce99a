/*
 * Checks OcraGenerator's codes for fixed counters, and OtpConfig's generate and verify for the
 * current time.
 */
package org.syroto.mobile.android.xkey.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OcraGeneratorTest {

    /** "12345678901234567890", the secret of the RFC 4226 test vectors. */
    private static final String SECRET = Base32.encode("12345678901234567890".getBytes());

    @Test
    public void codesFollowTheHotpVectorsAndExpireWithTheirStep() throws Exception {
        OcraGenerator generator = new OcraGenerator();
        assertEquals("755224", generator.generate(SECRET, 0, 6, false, 16));
        assertEquals("969429", generator.generate(SECRET, 3, 6, false, 16));
        assertTrue(generator.verify("969429", SECRET, 3, 6, false, 16));
        // A code verifies only with the counter it was made for: 969429 from counter 3 fails at
        // counter 4.
        assertFalse(generator.verify("969429", SECRET, 4, 6, false, 16));
    }

    @Test
    public void theConfigVerifiesItsOwnCodeAndRefusesAnother() {
        OtpConfig config = new OtpConfig();
        String code = config.generateCode(SECRET);
        assertEquals(6, code.length());
        // If a step boundary falls between generating and verifying, the first check can fail, so
        // a freshly generated code gets a second try.
        assertTrue(config.verifyCode(code, SECRET) || config.verifyCode(config.generateCode(SECRET), SECRET));
        // The wrong code is chosen to differ from the generated one.
        assertFalse(config.verifyCode(code.equals("000000") ? "111111" : "000000", SECRET));
    }
}
