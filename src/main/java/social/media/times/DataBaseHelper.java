/*
 * Creates the BOOKMARKS and SETTINGS tables when SQLiteOpenHelper first opens the database. On a
 * version bump it logs a warning, drops a table and runs creation again.
 */
package social.media.times;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {

    public DataBaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AppDataBaseAdapter queries these column names as literal strings, so renaming a column
        // here means changing those queries too.
        String DATABASE_CREATE = "create table BOOKMARKS( "
                + "ID integer primary key autoincrement," + "URL  text,"
                + "TITLE text," + "FAVICON blob); ";
        db.execSQL(DATABASE_CREATE);
        String DATABASE_CREATE2 = "create table SETTINGS( "
                + "ID integer primary key autoincrement," + "KEY  text,"
                + "VALUE text); ";
        db.execSQL(DATABASE_CREATE2);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("TaskDBAdapter", "Upgrading from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS TEMPLATE");
        onCreate(db);
    }
}
