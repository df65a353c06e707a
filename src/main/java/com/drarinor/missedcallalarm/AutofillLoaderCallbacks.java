/*
 * Loads every phone row from the contacts provider for a WhiteListActivity through a CursorLoader.
 * It then hands the finished cursor to a new AutofillParseThread, so that parsing runs off the
 * loader's callback thread.
 */
package com.drarinor.missedcallalarm;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

final class AutofillLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
	final WhiteListActivity activity;
	
	AutofillLoaderCallbacks(WhiteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		(new AutofillParseThread(this, "parseCursor", cursor)).start();
	}

	@Override
	public final Loader<Cursor> onCreateLoader(int id, final Bundle args) {
		// No projection, selection or sort order is given, so this returns all columns of every
		// phone row.
		return new CursorLoader(activity, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
	}

	@Override
	public final void onLoaderReset(Loader<Cursor> loader) {
		
	}
}
