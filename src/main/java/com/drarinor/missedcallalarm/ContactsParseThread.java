/*
 * Rebuilds FriendsListActivity.contacts from a cursor of phone rows on a background thread, then
 * posts SetAdapterRunnable to the UI thread to show the result. Each cursor row becomes one
 * Contact, so a person with several numbers appears once per number. After sorting, an entry for
 * private or blocked callers is put first, and filteredContacts is pointed at the same list.
 */
package com.drarinor.missedcallalarm;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.drarinor.missedcallalarmfree.R;

final class ContactsParseThread extends Thread {

    private Cursor cursor;
    final ContactsLoaderCallbacks callbacks;

    ContactsParseThread(ContactsLoaderCallbacks callbacks, String threadName, Cursor cursor) {
        super(threadName);
        this.callbacks = callbacks;
        this.cursor = cursor;
    }

    @Override
    public final void run() {
        try {
            // The list is emptied before reading, so a repeated load replaces the entries rather
            // than appending to them.
            callbacks.activity.contacts.clear();
            // A loader hands the same cursor again after a configuration change, already at its end.
            this.cursor.moveToPosition(-1);
            while (this.cursor.moveToNext()) {
                String contactNumber = this.cursor.getString(this.cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String contactType = this.cursor.getString(this.cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                String name = this.cursor.getString(this.cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String photoUri = this.cursor.getString(this.cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                int contactId = this.cursor.getInt(this.cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

                // Add this contact to the list
                Contact contact = new Contact();
                contact.selected = false;
                // The id is the phone row's _ID turned into text, e.g. 42 becomes "42".
                contact.id = "" + contactId;

                contact.name = name;
                contact.phone = contactNumber;
                contact.photo = photoUri;

                // The type column is read as text and matched by its code: "1" gives "[Home]", "2"
                // "[Mobile]", "3" "[Work]", and any other value or null gives "[Other]".
                if ("3".equals(contactType)) {
                    contact.type = "[Work]";
                } else if ("1".equals(contactType)) {
                    contact.type = "[Home]";
                } else if ("2".equals(contactType)) {
                    contact.type = "[Mobile]";
                } else {
                    contact.type = "[Other]";
                }

                // Add to the list
                callbacks.activity.contacts.add(contact);
            }

            // Sort the contacts
            callbacks.activity.sortContacts();

            // Add a private number contact
            Contact privateContact = new Contact();
            privateContact.selected = false;
            privateContact.id = "";
            privateContact.name = "UNKNOWN";
            privateContact.phone = callbacks.activity.getString(R.string.private_blocked);
            privateContact.photo = "";
            privateContact.type = "[-]";

            // Inserting at index 0 after sortContacts keeps this entry first, whatever the names
            // are.
            callbacks.activity.contacts.add(0, privateContact);

            // Set filtered contacts
            callbacks.activity.filteredContacts = callbacks.activity.contacts;

            // Notify adapter
            callbacks.activity.runOnUiThread(new SetAdapterRunnable(this));
        } catch (Exception ex) {

        }
    }
}
