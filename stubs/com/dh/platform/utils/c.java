// Stand-in for the DH SDK (not to be had here): the local order store, an SQLite table of records by DH order id.
package com.dh.platform.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dh.platform.entities.DHTransData;
import com.google.gson.Gson;

public class c extends SQLiteOpenHelper {
    private c(Context context) {
        super(context, "dh_orders.db", null, 1);
    }

    public static c r(Context context) {
        return new c(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE orders (dhorder TEXT PRIMARY KEY, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the record and gives its row id, or -1 when it could not be stored. */
    public long a(DHTransData data) {
        ContentValues values = new ContentValues();
        values.put("dhorder", data.dhorder);
        values.put("data", new Gson().toJson(data));
        try (SQLiteDatabase db = getWritableDatabase()) {
            return db.insertWithOnConflict("orders", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /** The record of the order, or null. */
    public DHTransData j(String dhorder) {
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query("orders", new String[]{"data"}, "dhorder = ?",
                     new String[]{String.valueOf(dhorder)}, null, null, null)) {
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), DHTransData.class) : null;
        }
    }
}
