/*
 * Reads phone contacts from the Android contacts provider and formats or parses values for
 * display. loadContacts keeps only domestic or +39 numbers, normalises them, and removes
 * duplicates using Contact2's equality. The parse methods fall back to zero on bad input.
 */
package sybevel.posteapp.apppostepay.utils.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import sybevel.posteapp.apppostepay.utils.LogKt;

public class DataUtils {

    private static final String TAG = "a";


    /**
     * Loads a list of contacts
     *
     * @return Iterable list of contacts
     */
    public static List<Contact2> loadContacts(Context context) {

        List<Contact2> contacts = new ArrayList<>();


        ContentResolver cr = context.getContentResolver();
        // Rows are sorted by display name, so the returned list is in name order; each phone
        // number of a contact is a separate row.
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, "", null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

        if (cur != null) {
            cur.moveToFirst();
            while (!cur.isAfterLast()) {

                String phoneNumber = cur.getString(cur
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                // Keep numbers without international prefix or with the Italian one
                if (!TextUtils.isEmpty(phoneNumber) && (phoneNumber.startsWith("+") && phoneNumber.startsWith("+39") || !phoneNumber.startsWith("+")))
                {
                    // Whitespace is removed and every "+39" occurrence is dropped, so "+39 333
                    // 1234567" becomes "3331234567" and matches the same number saved without the
                    // prefix.
                    phoneNumber = phoneNumber.replaceAll("\\s", "").replace("+39","");

                    Contact2 c = new Contact2(cur.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)),
                            cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
                            phoneNumber,
                            null);
                    c.setSelected(false);
                    contacts.add(c);

                    cur.moveToNext();
                } else
                    cur.moveToNext();
            }
            cur.close();
        }

        // LinkedHashSet removes contacts that are equal by name and number, keeping the first one
        // in name order.
        contacts = new ArrayList<>( new LinkedHashSet<>(contacts));

        return contacts;
    }


    public static String formatAmount(float amount, String currency) {
        // Grouping uses '.', the decimal separator stays the default locale's, and at most two
        // decimals are shown; the sign is dropped. For 1234.5 and "€" the result is "1.234", the
        // decimal separator, then "5€".
        DecimalFormat df = new DecimalFormat("#,##0.##");
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        return df.format(Math.abs(amount))+ currency;
    }

    public static float parseGiga(String giga) {

        float mGiga = 0;

        try {
            // Null or malformed input, such as "1,5", is logged and yields 0.
            mGiga = Float.parseFloat(giga);
        } catch (Exception e) {
            LogKt.info(TAG, "LogHelper Error parsing DataFeedConnect: Giga " + e.getMessage());
        }

        return mGiga;
    }

    public static int parseCredit(String credit) {

        int mCredit = 0;

        try {
            // Null, empty, decimal or out-of-int-range text is logged and yields 0, so 0 also
            // stands for a failed parse.
            mCredit = Integer.parseInt(credit);
        } catch (Exception e) {
            LogKt.info(TAG, "LogHelper Error parsing DataFeedConnect: Credit " + e.getMessage());
        }

        return mCredit;
    }
}
