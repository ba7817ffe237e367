// Stands in for OneSignal's OneSignalDbHelper under its obfuscated name; hands on to the served OneSignalDbHelper.
package com.onesignal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/** OneSignal's notification database, kept by the served library. */
public class n3_2 implements m3_2 {
    private static n3_2 instance;
    final OneSignalDbHelper helper;

    n3_2(OneSignalDbHelper helper) {
        this.helper = helper;
    }

    public static synchronized n3_2 j(Context context) {
        if (instance == null) instance = new n3_2(OneSignalDbHelper.getInstance(context));
        return instance;
    }

    @Override
    public Cursor B(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        return helper.query(table, columns, selection, selectionArgs, null, null, orderBy);
    }

    @Override
    public int O(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return helper.update(table, values, whereClause, whereArgs);
    }
}
