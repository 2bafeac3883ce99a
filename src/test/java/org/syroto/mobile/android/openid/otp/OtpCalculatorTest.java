package org.syroto.mobile.android.openid.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OtpCalculatorTest {

    /** "12345678901234567890", the secret of the RFC 4226 test vectors. */
    private static final String SECRET = Base32.encode("12345678901234567890".getBytes());

    @Test
    public void codesFollowTheHotpVectorsAndExpireWithTheirStep() throws Exception {
        assertEquals("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ", SECRET);
        OtpCalculator calculator = new OtpCalculator();
        assertEquals("755224", calculator.generate(SECRET, 0, 6, false, 16));
        assertEquals("287082", calculator.generate(SECRET, 1, 6, false, 16));
        assertTrue(calculator.verify("287082", SECRET, 1, 6, false, 16));
        // the code of step 1 is no longer good at step 2
        assertFalse(calculator.verify("287082", SECRET, 2, 6, false, 16));
    }

    @Test
    public void theServiceVerifiesItsOwnCodeAndRefusesAnother() {
        DefaultOtpService service = new DefaultOtpService();
        String otp = service.generateOtp(SECRET);
        assertEquals(6, otp.length());
        // generated and verified within one 30 s step, or at the turn of the next one
        assertTrue(service.verifyOtp(otp, SECRET) || service.verifyOtp(service.generateOtp(SECRET), SECRET));
        String wrong = otp.equals("000000") ? "111111" : "000000";
        assertFalse(service.verifyOtp(wrong, SECRET));
        assertEquals("12345678901234567890", service.decodeToString(SECRET));
    }
}
