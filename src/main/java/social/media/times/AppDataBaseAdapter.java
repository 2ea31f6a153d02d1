/*
 * Wraps a SQLite database of two tables, BOOKMARKS looked up by URL and SETTINGS looked up by KEY,
 * behind insert, lookup, delete and update calls. The constructor only builds the DataBaseHelper,
 * so open() must run first to fill db. Every other method then reads and writes through that
 * shared handle until close(). Both inserts act as upserts: each first looks the key up and
 * deletes any matching row, so through these methods a key keeps at most one row, and the
 * replacement gets a fresh autoincrement ID.
 */
package social.media.times;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class AppDataBaseAdapter {

    private final Context context;
    private DataBaseHelper dbHelper;

    public static final int NAME_COLUMN = 1;

    // SQL Statement to create a new database.
    static final String DATABASE_CREATE = "create table BOOKMARKS( "
            + "ID integer primary key autoincrement," + "URL  text,"
            + "TITLE text," + "FAVICON blob); ";
    static final String DATABASE_CREATE2 = "create table SETTINGS( "
            + "ID integer primary key autoincrement," + "KEY  text,"
            + "VALUE text); ";


    // Variable to hold the database instance
    public SQLiteDatabase db;
    static final String DATABASE_NAME = "database.db";
    static final int DATABASE_VERSION = 1;


    public AppDataBaseAdapter(Context _context) {
        context = _context;
        dbHelper = new DataBaseHelper(context, DATABASE_NAME, null,
                DATABASE_VERSION);
    }

    public AppDataBaseAdapter open() throws SQLException {
        // On first use, getWritableDatabase creates the file and runs DataBaseHelper.onCreate.
        // Until this runs, db stays null and every query below would throw.
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    public SQLiteDatabase getDatabaseInstance() {
        return db;
    }

    public void insertSetting(String key, String value) {

        if (getSingleSetting(key) != null) {
            deleteSetting(key);
        }

        ContentValues initialValues = new ContentValues();
        initialValues.put("KEY", key);
        initialValues.put("VALUE", value);
        db.insert("SETTINGS", null, initialValues);
    }

    public void insertBookmark(String url, String title, byte[] icon) {
        if (getSingleBookmark(url) != null) {
            deleteBookmark(url);
        }

        ContentValues initialValues = new ContentValues();
        initialValues.put("URL", url);
        initialValues.put("TITLE", title);
        initialValues.put("FAVICON", icon);
        db.insert("BOOKMARKS", null, initialValues);
    }

    public int deleteSetting(String key) {
        String where = "KEY=?";
        int numberOFEntriesDeleted = db.delete("SETTINGS", where,
                new String[]{key});
        return numberOFEntriesDeleted;
    }

    public int deleteBookmark(String url) {
        String where = "URL=?";
        int numberOFEntriesDeleted = db.delete("BOOKMARKS", where,
                new String[]{url});
        return numberOFEntriesDeleted;
    }

    /**
     * Returns the VALUE of the first matching row, or null when KEY is absent. A stored null VALUE
     * also comes back as null, so a caller cannot tell the two cases apart.
     */
    public String getSingleSetting(String key) {
        Cursor cursor = db.query("SETTINGS", null, " KEY=?", new String[]{key},
                null, null, null);
        if (cursor.getCount() < 1) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        int index = cursor.getColumnIndex("VALUE");
        String value = cursor.getString(index);
        cursor.close();
        return value;

    }

    /**
     * Returns the bookmark's TITLE, not its URL. insertBookmark only checks whether this is null
     * to decide whether to delete first.
     */
    public String getSingleBookmark(String url) {
        Cursor cursor = db.query("BOOKMARKS", null, " URL=?",
                new String[]{url}, null, null, null);
        if (cursor.getCount() < 1) {
            cursor.close();
            return null;
        }
        cursor.moveToFirst();
        int index = cursor.getColumnIndex("TITLE");
        String title = cursor.getString(index);
        cursor.close();
        return title;

    }

    /**
     * Matches on url and writes the same url back, so only TITLE changes. FAVICON is left as it
     * was, and an unknown url updates zero rows.
     */
    public void updateEntry(String url, String title) {
        ContentValues updatedValues = new ContentValues();
        updatedValues.put("URL", url);
        updatedValues.put("TITLE", title);
        String where = "URL = ?";
        db.update("BOOKMARKS", updatedValues, where, new String[]{url});
    }

}
