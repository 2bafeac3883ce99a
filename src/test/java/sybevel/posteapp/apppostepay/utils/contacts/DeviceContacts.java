/*
 * Contacts provider for tests, registered under the contacts authority by install, which a test
 * calls before the code under test reads contacts. Every query returns the same four phone rows,
 * whatever the URI, selection or order, projected onto the requested columns. Inserts, updates and
 * deletes change nothing.
 */
package sybevel.posteapp.apppostepay.utils.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

/** Test address book: the phone rows the contacts provider serves, in the columns asked for. */
public class DeviceContacts extends ContentProvider {

    /**
     * Each row is an id, a display name and a number; two rows share a name and carry the same
     * number written with and without +39, and one number has a different country prefix.
     */
    static final Object[][] PHONES = {
            {1L, "Anna", "+39 333 1234567"},
            {2L, "Anna", "3331234567"},
            {3L, "John", "+44 7700 900123"},
            {4L, "Mario", "339 8765432"}};

    /** Serves the address book under the contacts authority. */
    public static void install() {
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
        // MatrixCursor ignores values added under columns outside the projection, so one row
        // builder serves any set of requested columns.
        MatrixCursor rows = new MatrixCursor(columns);
        for (Object[] phone : PHONES) {
            // The same id fills both _ID and CONTACT_ID, so each phone row is its own contact, and
            // VERSION is always 1.
            rows.newRow().add(Phone._ID, phone[0]).add(Phone.CONTACT_ID, phone[0])
                    .add(Phone.DISPLAY_NAME, phone[1]).add(Phone.NUMBER, phone[2]).add(ContactsContract.RawContacts.VERSION, "1");
        }
        return rows;
    }

    /**
     * Returning true lets the provider be set up.
     */
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
}
