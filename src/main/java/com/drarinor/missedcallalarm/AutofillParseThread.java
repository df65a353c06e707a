/*
 * Turns the contacts cursor into string maps on its own thread, one map per phone row with the
 * keys ID, Photo, Name, Phone and Type, and fills the activity's autofillData list with them. When
 * the loop finishes, it posts a NotifyAdapterRunnable to the UI thread so the autofill adapter
 * redraws. Any exception ends the run silently, and no notify is posted in that case.
 */
package com.drarinor.missedcallalarm;

import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

final class AutofillParseThread extends Thread {
	final AutofillLoaderCallbacks loaderCallbacks;
	
	private Cursor cursor;
	
	AutofillParseThread(AutofillLoaderCallbacks loaderCallbacks, String name, Cursor cursor) {
		super(name);
		this.loaderCallbacks = loaderCallbacks;
		this.cursor = cursor;
	}

	@Override
	public final void run() {
		try {
			// Clearing the list first means a reload replaces the earlier entries instead of
			// adding duplicates after them.
			loaderCallbacks.activity.autofillData.clear();
			// A loader hands the same cursor again after a configuration change, already at its end.
			cursor.moveToPosition(-1);

			while (cursor.moveToNext()) {
				String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				String type = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
				String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				String photo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
				int id = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
				
				// create a data set
				Map<String, String> dataset = new HashMap<String, String>();
				// The id is stored as text, so 42 becomes "42", because every value in the map is
				// a String.
				dataset.put("ID", "" + id);
				dataset.put("Photo", photo);
				dataset.put("Name", name);
				dataset.put("Phone", phone);
				// The type column maps "3" to [Work], "1" to [Home], "2" to [Mobile] and any other
				// value to [Other].
				if ("3".equals(type)) {
					dataset.put("Type", "[Work]");
				} else if ("1".equals(type)) {
					dataset.put("Type", "[Home]");
				} else if ("2".equals(type)) {
					dataset.put("Type", "[Mobile]");
				} else {
					dataset.put("Type", "[Other]");
				}
				loaderCallbacks.activity.autofillData.add(dataset);
			}

			// Views may only be touched on the main thread, so the adapter is notified through
			// runOnUiThread.
			loaderCallbacks.activity.runOnUiThread(
					new NotifyAdapterRunnable(this));

		} catch (Exception e) {

		}
	}
}
