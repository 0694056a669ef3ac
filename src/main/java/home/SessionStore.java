/*
 * Keeps the signed-in member in a single SQLite row and publishes it as LiveData. The constructor
 * opens session.db, creating the table and its empty row 1 only the first time, then reads that
 * row. Every write method runs its SQL and then calls reload, which reads row 1 and posts a fresh
 * MemberInfo. Several stores may share the file, so a store sees another store's writes only when
 * its own reload runs.
 */
package home;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quasarix.otoreport.library.MemberInfo;

/**
 * The signed-in member, kept in row 1 of the SQLite table "user". The row starts empty; the
 * sign-in writes it (through updateTable), and replies from the server update it.
 */
public class SessionStore extends AndroidViewModel {
    private final SQLiteDatabase db;
    private final MutableLiveData<MemberInfo> member = new MutableLiveData<>();

    public SessionStore(Application application) {
        super(application);
        // getWritableDatabase runs onCreate only when the database file does not exist yet, so the
        // table and row 1 are made once, at version 1.
        db = new SQLiteOpenHelper(application, "session.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, idmember TEXT DEFAULT '', nohp TEXT DEFAULT '', "
                        + "sessionid TEXT DEFAULT '', pintoken TEXT DEFAULT '', nama TEXT DEFAULT '', saldo TEXT DEFAULT '', "
                        + "komisi TEXT DEFAULT '', poin TEXT DEFAULT '', level TEXT DEFAULT '', flashnews TEXT DEFAULT '', "
                        + "filtermenu TEXT DEFAULT '')");
                // Row 1 must exist before reload runs. reload moves to the first result and reads
                // its columns, and with no row those getString calls would throw.
                db.execSQL("INSERT INTO user (id) VALUES (?)", new Object[]{1});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        reload();
    }

    public LiveData<MemberInfo> getMember() {
        return member;
    }

    /** Runs "UPDATE table SET setClause WHERE id=?" and posts the member as it now reads. */
    public void updateTable(String table, String setClause, String id) {
        // setClause is spliced into the SQL as it stands and only id is bound. Callers must
        // therefore quote values themselves, as in "filtermenu='91494'". An id that matches no row
        // changes nothing, but reload still posts the member.
        db.execSQL("UPDATE " + table + " SET " + setClause + " WHERE id=?", new Object[]{id});
        reload();
    }

    /** Logout: row 1 goes back to empty values. */
    public void clearSession() {
        // REPLACE deletes row 1 and inserts a new one with only id set, so every other column
        // falls back to its DEFAULT ''.
        db.execSQL("REPLACE INTO user (id) VALUES (?)", new Object[]{1});
        reload();
    }

    /** Reads row 1 again, for changes made through another SessionStore. */
    public void reload() {
        // level is stored but not selected here, so MemberInfo receives the other ten text columns
        // in exactly this order.
        try (Cursor c = db.rawQuery("SELECT idmember, nohp, sessionid, pintoken, nama, saldo, komisi, poin, flashnews, filtermenu "
                + "FROM user WHERE id=?", new String[]{"1"})) {
            c.moveToFirst();
            // postValue may be called from any thread; observers get the value later on the main
            // thread, and several posts before then deliver only the last one.
            member.postValue(new MemberInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9)));
        }
    }

    @Override
    protected void onCleared() {
        db.close();
    }
}
