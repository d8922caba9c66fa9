/*
 * Keeps one SQLite table of autoincrement ids and names, and the ids give the order in which names
 * were added. Name is not unique: adding a name twice stores two rows, RemoveFav deletes every row
 * with that name, and isFavourite is true while any row remains.
 */
package com.teltero.gachahairstyleideaslifeclub.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourite wallpapers, by asset file name, in the order they were added. Each call closes
 * its connection, as the screens make many of these helpers and keep none.
 */
public class FavouriteDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "favourite";

    public FavouriteDatabase(Context context) {
        // The version is 1, so onUpgrade is not called until this number is raised.
        super(context, "favourite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The ids come from AUTOINCREMENT, so a removed row's id is never handed out again and the
        // order of adding holds.
        db.execSQL("CREATE TABLE favourite (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
    }

    /**
     * Empty, so raising the version leaves the old table and rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void AddtoFavorite(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insert(TABLE, null, values);
        }
    }

    public void RemoveFav(String name) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // The name is passed as a bound argument, so names with quotes, such as "it's a.png"
            // in the tests, match exactly.
            db.delete(TABLE, "name = ?", new String[]{name});
        }
    }

    public boolean isFavourite(String name) {
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(TABLE, null, "name = ?", new String[]{name}, null, null, null)) {
            // Counts all matching rows; any match at all counts as a favourite.
            return cursor.getCount() > 0;
        }
    }

    public ArrayList<String> getAllData() {
        ArrayList<String> names = new ArrayList<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(TABLE, new String[]{"name"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
