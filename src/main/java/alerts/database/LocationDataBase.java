/*
 * Serves country and city lists from an app-private SQLite database that ships as a zipped raw
 * resource. getInstance keeps one shared object and, on every call, probes the countries table;
 * when no row is found, it unpacks the database file from the zip. The read methods open the
 * database on demand, build model objects from a cursor, and close both the cursor and the
 * database in finally blocks, so no connection stays open between calls. The cursor and database
 * handles are fields shared by all methods.
 */
package alerts.database;

import alerts.utilities.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsavik.facebook.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import model.City;
import model.Country;

public class LocationDataBase {

    /**
     * Set by createDataBase on each getInstance call: true when setup finished without an
     * exception, false otherwise.
     */
    public boolean isDataExists;
    /**
     * Built with the context of the first getInstance call, and that context is kept for all later
     * calls.
     */
    private static LocationDataBase instance;

    private SQLiteDatabase sqliteDatabase;
    private ContentValues contentValues;
    private Context context;
    private Cursor cursor;

    private LocationDataBase(Context ctx) {
        this.context = ctx;
    }


    /**
     * Later contexts are ignored, but createDataBase still runs on every call, so each call costs
     * one open plus one probe query.
     */
    public static LocationDataBase getInstance(Context ctx){
        if(instance == null){
            instance = new LocationDataBase(ctx);
        }
        instance.createDataBase();
        return instance;
    }

    /**
     * Opens the location database and fills it from the bundled zip when it is empty.
     */
    private void createDataBase() {
        try {
            openDB();
            if (isEmptyDB()) {
                // A wrapped IOException thrown during the copy reaches the catch below and leaves
                // isDataExists false; isEmptyDB has already closed the database opened above.
                copyZippedDatabase();
            }
            isDataExists = true;
        } catch (Exception e) {
            e.printStackTrace();
            isDataExists = false;
        }
    }

    /**
     * Also returns true when the query throws, for example when a freshly created file has no
     * countries table yet, so a missing table also leads to the copy.
     */
    private boolean isEmptyDB(){
        boolean isEmpty = true;
        try {
            openDB();
            cursor = sqliteDatabase.rawQuery("SELECT * FROM countries LIMIT 1", null);
            if (cursor != null && cursor.getCount() > 0) {
                isEmpty = false;
            }
        } catch (Exception e) {e.printStackTrace();
        }finally{
            closeDB();
        }
        return isEmpty;
    }
    /**
     * Extracts the location database from the zipped raw resource into the
     * database folder by transferring the bytestream.
     */
    public void copyZippedDatabase() {
        InputStream input = null;
        ZipInputStream zipInputStream = null;
        try {
            input = context.getResources().openRawResource(R.raw.staticcities);
            zipInputStream = new ZipInputStream(input);

            ZipEntry zipEntry = zipInputStream.getNextEntry();
            while(zipEntry != null){
                String fileName = zipEntry.getName();
                // Only the entry whose name matches case-insensitively is written, and other
                // entries are skipped. The target name is the same one openDB passes to
                // openOrCreateDatabase.
                if(fileName.equalsIgnoreCase(Utils.locationDatabaseFileName)){
                    FileOutputStream fileOutputStream = new FileOutputStream(Utils.databasePath+Utils.locationDatabaseName);
                    try {
                        byte[] buf = new byte[10 * 1024];
                        int len;
                        // read returns data from the current entry only and -1 at the entry's end,
                        // so this loop copies exactly one entry in chunks of up to 10 KB.
                        while ((len = zipInputStream.read(buf)) > 0) {
                            fileOutputStream.write(buf, 0, len);
                        }
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                    // If more than one entry matched, each would overwrite the same output file.
                    zipInputStream.closeEntry();
                }
                zipEntry = zipInputStream.getNextEntry();
            }//end of while loop
        } catch (IOException ex) {
            // createDataBase reports the failure.
            throw new RuntimeException(ex);
        } finally {

            try{
                if (zipInputStream != null) {
                    // Closing the zip stream also closes the raw resource stream it wraps.
                    zipInputStream.close();
                    zipInputStream = null;
                }
            }catch (IOException ex) {

            }

        }
    }

    /**
     * Method to open the Database.
     */
    private void openDB() {
        // Reopens only when needed, because every reader closes the database in its finally block.
        if (sqliteDatabase == null || (!sqliteDatabase.isOpen())) {
            sqliteDatabase = context.openOrCreateDatabase(Utils.locationDatabaseName, Context.MODE_PRIVATE, null);
        }
    }

    /**
     * Method to close the Database.
     */
    private void closeDB() {
        if (sqliteDatabase != null && sqliteDatabase.isOpen()) {
            sqliteDatabase.close();
        }
        // closeCursor sets the field to null, so a second call from a reader's finally does
        // nothing.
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
    /**
     * Reads the first two country columns as name string and integer code; a row with name "X" and
     * code 5 becomes a Country with those values. Returns an empty list when the table is empty or
     * the query throws, because exceptions are swallowed.
     */
    public ArrayList<Country> getCountries(){
        ArrayList<Country> countriesList = new ArrayList<Country>();
            try{
                openDB();
                    // With no selection and no orderBy, rows come back in SQLite's default order.
                    cursor = sqliteDatabase.query(Utils.COUNTRY_TABLE_NAME,
                        new String[]{Utils.COUNTRIES_TABLE_COLUMN_NAMES[0], Utils.COUNTRIES_TABLE_COLUMN_NAMES[1]}, null/*selection*/,
                        null/*selectionArgs*/, null/*groupBy*/, null/*having*/, null/*orderBy*/, null/*limit*/);
                if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        do {
                            Country country = new Country();
                            country.setCountryName(cursor.getString(0));
                            country.setCountryCode(cursor.getInt(1));
                            countriesList.add(country);
                        } while (cursor.moveToNext());
                }
            }catch(Exception ex){

            } finally{
                closeCursor();
                closeDB();
            }
        return countriesList;
    }

    /**
     * The table name is CITIES_TABLE_NAME with the code appended, so code 5 reads
     * CITIES_TABLE_NAME + "5". Rows are also filtered on column 3 equal to the code and sorted by
     * column 1 ascending. Returns an empty list when that table does not exist or any read fails.
     */
    public ArrayList<City> getAllCitiesOfCountry(int countryCode){
        ArrayList<City> citiesList = new ArrayList<City>();
        try{
            openDB();
            cursor = sqliteDatabase.query(Utils.CITIES_TABLE_NAME+countryCode,
                    new String[]{Utils.CITIES_TABLE_COLUMN_NAMES[0], Utils.CITIES_TABLE_COLUMN_NAMES[1]
                                    ,Utils.CITIES_TABLE_COLUMN_NAMES[2],Utils.CITIES_TABLE_COLUMN_NAMES[3]
                                    ,Utils.CITIES_TABLE_COLUMN_NAMES[4],Utils.CITIES_TABLE_COLUMN_NAMES[5]
                                    ,Utils.CITIES_TABLE_COLUMN_NAMES[6],Utils.CITIES_TABLE_COLUMN_NAMES[7]
                                    }, Utils.CITIES_TABLE_COLUMN_NAMES[3]+"="+countryCode/*selection*/,
                    null/*selectionArgs*/, null/*groupBy*/, null/*having*/, Utils.CITIES_TABLE_COLUMN_NAMES[1]+" ASC"/*orderBy*/, null/*limit*/);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    City city = new City();
                    // The cursor indexes 0 to 7 follow the order of the projection above, not the
                    // table layout.
                    city.setId(cursor.getInt(0));
                    city.setCityName(cursor.getString(1));
                    city.setStateName(cursor.getString(2));
                    city.setCountryCode(cursor.getInt(3));
                    city.setTimeZone(cursor.getString(4));
                    city.setGmt(cursor.getDouble(5));
                    city.setLatitude(cursor.getDouble(6));
                    city.setLongitude(cursor.getDouble(7));
                    citiesList.add(city);
                } while (cursor.moveToNext());
            }
        }catch(Exception ex){

        } finally{
            closeCursor();
            closeDB();
        }
        return citiesList;
    }
}
