// Stands in for OneSignal's OneSignalDb interface under its obfuscated name.
package com.onesignal;

import android.content.ContentValues;
import android.database.Cursor;

/** OneSignal's notification database. */
public interface m3_2 {
    /** query(table, columns, selection, selectionArgs, orderBy) */
    Cursor B(String table, String[] columns, String selection, String[] selectionArgs, String orderBy);

    /** update(table, values, whereClause, whereArgs) */
    int O(String table, ContentValues values, String whereClause, String[] whereArgs);
}
