/*
 * Checks that SessionLogger.initSession writes one session- file in the cache directory, and that
 * SessionZipper packs only that file while leaving out an unrelated other.txt written beforehand.
 * The zip is built in memory and then read back entry by entry.
 */
package sybevel.posteapp.postelibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionZipperTest {

    @Test
    public void theSessionLogIsWrittenAndPackedAlone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // other.txt is written before the session starts so that the zipper has a non-session file
        // it must skip.
        try (FileOutputStream other = new FileOutputStream(new File(context.getCacheDir(), "other.txt"))) {
            other.write("not a session".getBytes());
        }
        SessionLogger.initSession(context);
        File[] sessions = context.getCacheDir().listFiles((dir, name) -> name.startsWith("session-"));
        // Exactly one session- file is expected, so the cache directory must hold no earlier
        // session file.
        assertEquals(1, sessions.length);

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        new SessionZipper(zipped, context.getCacheDir()).writeSessionZip();

        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipped.toByteArray()));
        // The entry name must equal the session file's own name, with no directory prefix.
        ZipEntry entry = zip.getNextEntry();
        assertEquals(sessions[0].getName(), entry.getName());
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        // Copies the entry's bytes until the stream reports the end of the entry.
        for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) content.write(buffer, 0, n);
        assertTrue(content.toString().startsWith("LOG session-"));
        // The absence of a second entry proves that other.txt was left out.
        assertNull(zip.getNextEntry());
    }
}
