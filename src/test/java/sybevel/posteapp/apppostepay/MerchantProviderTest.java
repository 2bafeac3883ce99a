/*
 * Registers the merchant content provider under its authority in Robolectric and drives it only
 * through the application's ContentResolver, as another app would. It makes two inserts, then
 * queries the user column and expects a single row holding the second user.
 */
package sybevel.posteapp.apppostepay;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MerchantProviderTest {

    @Test
    public void anotherAppInsertsTheUserAndReadsItBack() {
        // Without this registration the resolver has no provider for the authority, so the inserts
        // and the query below would not reach MerchantProvider.
        Robolectric.setupContentProvider(MerchantProvider.class, "sybevel.posteapp.apppostepay.MerchantProvider");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        for (String user : new String[]{"mario.rossi", "anna.bianchi"}) {
            ContentValues values = new ContentValues();
            values.put("user", user);
            // Each value set carries only the user column, and the query reads it back under the
            // same key.
            resolver.insert(MerchantProvider.contentUri, values);
        }

        // Each insert replaces the table, so only the last user is kept.
        Cursor cursor = resolver.query(MerchantProvider.contentUri, new String[]{"user"}, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("anna.bianchi", cursor.getString(0));
        cursor.close();
    }
}
