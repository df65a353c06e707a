/*
 * Keeps every inserted ContentValues in memory and serves them through query as a number, type and
 * date cursor ordered by date descending. The uri, projection, selection and sort order given to
 * query are ignored, and delete and update change nothing.
 */
package com.drarinor.missedcallalarm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: the phone's call log, which Android keeps and Robolectric lacks. It holds the
 * rows the phone inserts and lists them newest first.
 */
public class PhoneCallLog extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = {CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE};
        MatrixCursor cursor = new MatrixCursor(columns);
        // The list itself is re-sorted on each query, so every row needs a DATE: getAsLong gives
        // null for a missing key, and unboxing that null here throws.
        rows.sort((a, b) -> Long.compare(b.getAsLong(CallLog.Calls.DATE), a.getAsLong(CallLog.Calls.DATE)));
        for (ContentValues row : rows) {
            cursor.addRow(new Object[]{row.get(columns[0]), row.get(columns[1]), row.get(columns[2])});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // The caller's uri comes back unchanged rather than a uri for the new row.
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
