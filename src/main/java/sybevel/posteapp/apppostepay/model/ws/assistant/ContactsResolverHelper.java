/*
 * Resolves a contact name to a single phone number. It queries the Android contacts provider with
 * a name filter, then queries the phone numbers of the matched contact. Only one matching contact
 * is accepted: a second match raises MultiReceiverException, and no match or a match without a
 * number raises NumberNotFoundException.
 */
package sybevel.posteapp.apppostepay.model.ws.assistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import sybevel.posteapp.apppostepay.utils.LogKt;

public class ContactsResolverHelper {

	private static final String TAG = ContactsResolverHelper.class.getSimpleName();

	@SuppressLint("InlinedApi")
	private static final String[] FROM_COLUMNS = {ContactsContract.Profile.DISPLAY_NAME_PRIMARY};

	public static String findNumberFromContactName(final Context context, final String contactName) throws MultiReceiverException, NumberNotFoundException {
		String result = null;
		Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(contactName));
		String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY, ContactsContract.Contacts.DISPLAY_NAME};
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		// Tracks whether a contact row has already been handled; reaching a second row means the
		// name matched more than one contact.
		boolean firstPass = true;
		try {

			while (cursor.moveToNext()) {
				if (!firstPass) {
					throw new MultiReceiverException();
				}
				LogKt.debug(TAG, cursor.toString());
				Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + cursor.getString(0), null, null);
				while (phones.moveToNext()) {
					// Only the first phone number is kept, with spaces stripped, so "333 123 4567"
					// becomes "3331234567"; later numbers are read but ignored.
					if (result == null) {
						String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						phoneNumber = phoneNumber.replaceAll(" ", "");
						LogKt.verbose(TAG, phoneNumber);
						result = phoneNumber;
					}
				}
				firstPass = false;
				phones.close();
			}
		} finally {
			// Being in finally, this also runs when MultiReceiverException is thrown inside the
			// loop.
			if (cursor != null) {
				cursor.close();
			}
		}

		if (result == null) {
			throw new NumberNotFoundException();
		}

		return result;
	}

	public static class MultiReceiverException extends IllegalStateException { }

	public static class NumberNotFoundException extends IllegalStateException {}



}
