/*
 * Connects a loader to the device's phone-number table: the loader runs the query, and each
 * finished cursor is handed to a new ContactsParseThread that builds the activity's contact list
 * off the main thread.
 */
package com.drarinor.missedcallalarm;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

final class ContactsLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final FriendsListActivity activity;

    ContactsLoaderCallbacks(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;

        // Start parsing thread
        ContactsParseThread parseThread = new ContactsParseThread(this, "parseCursor", cursor);
        parseThread.start();
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Null projection, selection and sort order ask for every column of every phone row in the
        // provider's default order; the loader id and args are ignored.
        return new CursorLoader(activity, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
    }
}
