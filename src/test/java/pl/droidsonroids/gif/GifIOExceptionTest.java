/*
 * Checks that a GIF error code maps to its GifError. Code 103 maps to NOT_GIF_FILE, with a message
 * of the form "GifError 103: " followed by the error's text. An unlisted code such as 4242 maps to
 * UNKNOWN.
 */
package pl.droidsonroids.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GifIOExceptionTest {

    @Test
    public void carriesTheErrorOfItsCode() {
        GifIOException notGif = new GifIOException(103);
        assertSame(GifError.NOT_GIF_FILE, notGif.a);
        assertEquals("GifError 103: Data is not in GIF format", notGif.getMessage());

        assertSame(GifError.UNKNOWN, new GifIOException(4242).a);
    }
}
