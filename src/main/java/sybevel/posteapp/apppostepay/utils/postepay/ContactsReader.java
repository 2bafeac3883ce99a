/*
 * Reads every phone entry from the device contacts, sorted by display name, into Contact objects.
 * Each Contact holds the name, the number with all whitespace removed, and the version. Duplicates
 * are dropped before the list is returned. Without the READ_CONTACTS permission, or when the query
 * returns no cursor, the result is an empty list.
 */
package sybevel.posteapp.apppostepay.utils.postepay;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import sybevel.posteapp.apppostepay.model.Contact;

public class ContactsReader {
    public static List<Contact> readContacts(Context context) {
        List<Contact> contacts = new ArrayList<>();

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            String[] listaRubrica = {
                    ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.RawContacts.VERSION
            };

            // The query runs over the phone data table, so it returns one row per phone number: a
            // contact with two numbers yields two entries.
            Cursor rubrica = context
                    .getContentResolver()
                    .query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            listaRubrica,
                            "",
                            null,
                            "display_name");
            if (rubrica != null) {
                // On an empty cursor, isAfterLast is already true after moveToFirst, so the loop
                // body never runs.
                rubrica.moveToFirst();
                while (!rubrica.isAfterLast()) {
                    String numero = rubrica.getString(rubrica.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (numero != null) {
                        numero = numero.replaceAll("\\s", ""); //toglie eventuali spazi dal numero
                    }

                    String nome = rubrica.getString(rubrica.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String version = rubrica.getString(rubrica.getColumnIndex(ContactsContract.RawContacts.VERSION));
                    Contact tempContactsBean = new Contact(nome, numero, version);
                    contacts.add(tempContactsBean);
                    rubrica.moveToNext();
                }
                rubrica.close();
            }
        }

        // The LinkedHashSet drops entries that Contact's equals and hashCode treat as equal and
        // keeps the first occurrence of each. This preserves the name order, while which fields
        // count as a duplicate depends on Contact.
        return new ArrayList<>(new LinkedHashSet<>(contacts));
    }
}
