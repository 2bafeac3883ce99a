/*
 * Builds fixed-width payment slip strings with slip and checks what BollettinoParser.parse reads
 * from each layout. The layouts the tests use are 50 characters (client code, payee account,
 * amount and type), 243 characters with a PA marker at offset 51 and agency, payer and reason
 * fields, and 256 characters beginning with a codfase=NBPA; tag, which use their own offsets. A
 * slip whose length, type or marker does not match gives null.
 */
package sybevel.posteapp.paymentsengine.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sybevel.posteapp.paymentsengine.model.Product;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BollettinoParserTest {

    /** A slip of the given length, blank except for each text at its offset. */
    private static String slip(int length, Object... offsetsAndTexts) {
        char[] c = new char[length];
        Arrays.fill(c, ' ');
        // Arguments come in pairs of offset and text, and each text overwrites the blanks from its
        // offset; an odd count or a text running past the end throws.
        for (int i = 0; i < offsetsAndTexts.length; i += 2) {
            String text = (String) offsetsAndTexts[i + 1];
            text.getChars(0, text.length(), c, (Integer) offsetsAndTexts[i]);
        }
        return new String(c);
    }

    private static String repeat(char ch, int n) {
        char[] c = new char[n];
        Arrays.fill(c, ch);
        return new String(c);
    }

    @Test
    public void plainSlipsGiveTheirCodeAccountAndAmount() {
        // Each pair is the type written at offset 47 and the product code expected for it; type
        // 999 still parses, but with an empty code.
        String[][] types = {{"896", "01"}, {"674", "01"}, {"123", "02"}, {"247", "13"}, {"999", ""}};
        for (String[] type : types) {
            Product p = BollettinoParser.parse(slip(50, 2, "123456789012345678", 22, "000012345678", 36, "0000012550", 47, type[0]));
            assertEquals(type[1], p.getCode());
            assertEquals(type[0], p.getDocType());
            assertEquals("123456789012345678", p.getClientCode());
            assertEquals("000012345678", p.getPayeeAccount());
            // The amount field 0000012550 is read as 12550, with its leading zeros dropped.
            assertEquals(12550, p.getAmount());
        }
    }

    @Test
    public void paSlipGivesNoticeAgencyAndPayer() {
        String reason = repeat('R', 110);
        Product p = BollettinoParser.parse(slip(243, 2, "301000000012345678", 22, "000098765432", 36, "0000004200",
                47, "896", 51, "PA", 53, "80012345678", 64, "00000012345678901", 80, "MARIO ROSSI", 120, reason));
        // A PA slip reports code 29 and document type PA even though 896 sits at offset 47, and
        // the 18-digit field at offset 2 becomes the notice code.
        assertEquals("29", p.getCode());
        assertEquals("PA", p.getDocType());
        assertEquals("301000000012345678", p.getPaNoticeCode());
        assertEquals("000098765432", p.getPayeeAccount());
        assertEquals(4200, p.getAmount());
        assertEquals("80012345678", p.getPaAgencyCF());
        // The 17-character text at 64 is cut to 16 because the name is written at 80, and the
        // payer CF expected is the last 11 of those 16 characters, 01234567890.
        assertEquals("01234567890", p.getPayerCF());
        // The 110-character reason at 120 ends at 230, inside the 243-character slip.
        assertEquals(reason, p.getReason());
    }

    @Test
    public void nbpaSlipIsReadAtItsOwnOffsets() {
        String reason = repeat('C', 110);
        Product p = BollettinoParser.parse(slip(256, 0, "codfase=NBPA;", 15, "301000000087654321", 35, "000011112222",
                49, "0000000999", 60, "EUR", 64, "P1", 66, "80012345678", 77, "RSSMRA80A01H501U", 93, "ANNA BIANCHI", 133, reason));
        assertEquals("29", p.getCode());
        assertEquals("301000000087654321", p.getPaNoticeCode());
        assertEquals("000011112222", p.getPayeeAccount());
        // The amount field at 49, 0000000999, gives 999.
        assertEquals(999, p.getAmount());
        // In this layout, the 16-character payer code at 77 is taken whole.
        assertEquals("RSSMRA80A01H501U", p.getPayerCF());
        assertEquals(reason, p.getReason());
    }

    @Test
    public void unknownSlipsGiveNull() {
        // A 49-character slip with a valid type at its end is still refused, as are a
        // 243-character slip with marker XX and an NBPA slip with P2 at 64.
        assertNull(BollettinoParser.parse(slip(49, 46, "896")));
        assertNull(BollettinoParser.parse(slip(243, 51, "XX")));
        assertNull(BollettinoParser.parse(slip(256, 0, "codfase=NBPA;", 64, "P2")));
    }
}
