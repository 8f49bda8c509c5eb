/*
 * Stores prayer entries, each with a name, a time string, an alert flag and a muazin flag, in an
 * app-private SQLite table and mirrors them in memory. getReference returns one shared object;
 * each call ensures the table exists, seeds five default rows when it is empty, and loads the rows
 * into nList only once per process, guarded by dataLoaded. Callers read or replace the list
 * through getnList and setnList, and updateDB writes each entry's time and flags back by _id. Row
 * names come from the azanNames string array.
 */
package alerts.database;

import alerts.utilities.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.belsavik.facebook.R;

import java.util.ArrayList;

import model.Namaz;

public class NamazList {

    SQLiteDatabase db;
    /**
     * openDB uses this name directly, while updateDB joins it to Utils.databasePath.
     */
    public static String namazDatabaseName = "namazStore";
    private static NamazList namazList = null;
    /**
     * loadData appends to this list rather than replacing it, so loading twice would duplicate
     * every entry; dataLoaded prevents that.
     */
    private ArrayList<Namaz> nList = new ArrayList<Namaz>();
    /**
     * insertData reads indexes 0 to 4, so the array needs at least five items.
     */
    public final String[] namaz_names;
    //table name
    public static final String NAMAZ_TABLE_NAME = "namaz";
    private Cursor cursor;
    private ContentValues contentValues;
    public boolean isDataExists;
    /**
     * Static, so loadData runs once per process, even though every getReference call runs
     * createDataBase.
     */
    public static boolean dataLoaded = false;
    private Context context;

    private NamazList(Context ctx) {
        this.context = ctx;
        // Resetting the static flag makes the newly built object load its own list.
        dataLoaded = false;
        namaz_names = ctx.getResources().getStringArray(R.array.azanNames);
    }

    public static NamazList getReference(Context ctx) {
        if (namazList == null) {
            namazList = new NamazList(ctx);
        }
        namazList.createDataBase();
        return namazList;
    }

    /**
     * Creates the namaz table, fills it with default times when empty and loads it once.
     */
    private void createDataBase() {
        try {
            // createTable uses db without opening it itself, so the database must already be open
            // here.
            openDB();
            createTable();
            // isEmptyDB also returns true when its query throws.
            if (isEmptyDB()) {
                insertData();
            }
            isDataExists = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Maaz", "Exception createDataBase()");
            isDataExists = false;
        } finally {
            closeDB();
        }
        // Load data
        if (!dataLoaded) {
            // Runs after closeDB, so loadData reopens the database for its own query.
            loadData();
            dataLoaded = true;
        }
    }

    /*Inserting data*/
    public void insertData() {

        // Each insert is a separate statement: an SQLiteException skips the remaining rows and
        // rows already inserted stay in the table. The database is left open for the caller to
        // close.
        try {
            openDB();
            Log.d("Maaz", "Trying to inserting data");
            db.execSQL("insert into " + NAMAZ_TABLE_NAME + "(name, time_s,alert_allow,muazin) "
                    + " values ('" + namaz_names[0] + "', '03:30 AM', 1, 1);");
            db.execSQL("insert into " + NAMAZ_TABLE_NAME + "(name, time_s,alert_allow,muazin) "
                    + " values ('" + namaz_names[1] + "', '01:30 PM', 1, 1);");
            db.execSQL("insert into " + NAMAZ_TABLE_NAME + "(name, time_s,alert_allow,muazin) "
                    + " values ('" + namaz_names[2] + "', '03:45 PM', 1, 1);");
            db.execSQL("insert into " + NAMAZ_TABLE_NAME + "(name, time_s,alert_allow,muazin) "
                    + " values ('" + namaz_names[3] + "', '07:30 AM', 1, 1);");
            db.execSQL("insert into " + NAMAZ_TABLE_NAME + "(name, time_s,alert_allow,muazin) "
                    + " values ('" + namaz_names[4] + "', '09:30 AM', 1, 1);");
            Log.d("Maaz", "Data inserted");
        } catch (SQLiteException se) {
            Log.d("Maaz", "Exception 2 : SQL Exception 2 " + se.getMessage());
        }
    }

    //getter
    public ArrayList<Namaz> getnList() {
        // Returns the live list, so edits made through it are what updateDB later writes.
        return nList;
    }

    /*Load  Data */
    private void loadData() {

        try {
            openDB();
            Namaz temp = null;
            String[] columns = new String[]{"_id", "name", "time_s", "alert_allow", "muazin"};
            // The empty selection means no WHERE clause; ordering by _id makes the list follow
            // insertion order, so seeded entry 0 carries namaz_names[0].
            cursor = db.query(NAMAZ_TABLE_NAME, columns, "", null, null, null, "_id");
            // Column indexes are looked up by name, so they do not depend on the column order of
            // the table.
            while (cursor.moveToNext()) {
                temp = new Namaz(cursor.getInt(cursor.getColumnIndex("_id")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("time_s")),
                        cursor.getInt(cursor.getColumnIndex("alert_allow")),
                        cursor.getInt(cursor.getColumnIndex("muazin")));
                nList.add(temp);

            }
            cursor.close();
        } catch (Exception e) {
            Log.d("Maaz", "Exception in load data " + e.getMessage());
        } finally {
            closeDB();
        }
    }

    //setter
    public void setnList(ArrayList<Namaz> nList) {
        // updateDB writes whatever list was set here, matching rows by each item's id.
        this.nList = nList;
    }

    //create table
    public void createTable() {
        // CREATE TABLE IF NOT EXISTS makes repeated calls harmless; the transaction commits only
        // when setTransactionSuccessful is reached.
        db.beginTransaction();
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS namaz (_id Integer PRIMARY KEY AUTOINCREMENT,"
                    + "name varchar(10) NOT NULL,"
                    + "time_s varchar(30) NOT NULL, alert_allow Integer NOT NULL, muazin Integer NOT NULL);");
            db.setTransactionSuccessful();
        } catch (SQLiteException se) {
            Log.d("Maaz", "Exception in creating table");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Leaves the database open and the cursor in the field; createDataBase's closeDB releases
     * both.
     */
    private boolean isEmptyDB() {
        boolean isEmpty = true;
        try {
            openDB();
            cursor = db.rawQuery("SELECT * FROM " + NAMAZ_TABLE_NAME + " LIMIT 1", null);
            if (cursor != null && cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEmpty;
    }

    private void openDB() {
        if (db == null || (!db.isOpen())) {
            db = context.openOrCreateDatabase(namazDatabaseName, Context.MODE_PRIVATE, null);
        }
    }

    private void closeDB() {
        if (db != null && db.isOpen()) {
            db.close();
        }
        closeCursor();
        if (contentValues != null) {
            contentValues = null;
        }
    }

    private void closeCursor() {
        if (cursor != null) {
            cursor.deactivate();
            cursor.close();
            cursor = null;
        }
    }

    /*Update data*/
    public void updateDB() {

        try {
            // Opens by full path rather than through openDB, replacing the db field, and closes it
            // after the loop.
            db = SQLiteDatabase.openDatabase(Utils.databasePath + namazDatabaseName, null, SQLiteDatabase.CREATE_IF_NECESSARY);
            for (int i = 0; i < nList.size(); i++) {
                // One transaction per row, so a failing row rolls back alone and the loop goes on
                // with the next one.
                db.beginTransaction();
                try {
                    String strID = "" + nList.get(i).getId();
                    String[] arg = {strID};
                    ContentValues cv = new ContentValues();
                    cv.put("time_s", nList.get(i).getPrayerTime());
                    cv.put("alert_allow", nList.get(i).isAlertAllowed());
                    cv.put("muazin", nList.get(i).getMuazzin());
                    // An item whose id has no matching row updates nothing and raises no error.
                    db.update(NAMAZ_TABLE_NAME, cv, "_id=?", arg);
                    db.setTransactionSuccessful();
                } catch (SQLiteException se) {
                    Log.d("Maaz", "Exception Updating " + se.getMessage());
                } finally {
                    db.endTransaction();
                }

            }

            db.close();
        } catch (SQLiteException se) {
            Log.d("Maaz", "Exception in load namaz" + se.getMessage());
        }
    }
}
