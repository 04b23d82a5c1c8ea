/*
 * SQLite helper holding the Duckworth/Lewis resource table. onCreate builds the table once from a
 * CSV asset, one row per combination of overs left and wickets lost. getResource then answers
 * single-cell lookups against it. DLUtil reaches it through the static DLDBConstants.dbhelper.
 */
package belnolix.com.nextcricketscoring.java_classes.dwls.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The Duckworth/Lewis Standard Edition resource table in SQLite, filled from the assets file on
 * first use.
 */
public class DLDBHelper extends SQLiteOpenHelper {
    private final Context context;

    public DLDBHelper(Context context) {
        super(context, DLDBConstants.DB_NAME, null, DLDBConstants.DB_VERSION);
        // Keeping the application context means the statically held helper does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DLDBConstants.TABLE + " (" + DLDBConstants.COL_OVERS_LEFT + " INTEGER, "
                + DLDBConstants.COL_WICKETS_LOST + " INTEGER, " + DLDBConstants.COL_RESOURCE + " REAL)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DLDBConstants.TABLE_FILE)))) {
            // The first line of the CSV is a header and is discarded.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cells = line.split(",");
                // Cells 1..n of a row become wickets 0..n-1. For example, a row starting "30,"
                // gives entries (30, 0), (30, 1) and so on, each with that cell's percentage.
                for (int w = 1; w < cells.length; w++) {
                    ContentValues values = new ContentValues();
                    values.put(DLDBConstants.COL_OVERS_LEFT, Integer.parseInt(cells[0]));
                    values.put(DLDBConstants.COL_WICKETS_LOST, w - 1);
                    values.put(DLDBConstants.COL_RESOURCE, Double.parseDouble(cells[w]));
                    db.insert(DLDBConstants.TABLE, null, values);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset is rethrown unchecked, so the failure reaches whoever
            // opened the database.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and rebuilds it from the asset.
        db.execSQL("DROP TABLE IF EXISTS " + DLDBConstants.TABLE);
        onCreate(db);
    }

    /** Percentage of a 50-over innings' resources left with whole oversLeft (0-50) and wicketsLost (0-9). */
    public double getResource(int oversLeft, int wicketsLost) {
        // Ten wickets down leaves no resources, so the lookup is skipped.
        if (wicketsLost > 9) return 0;
        try (Cursor c = getReadableDatabase().query(DLDBConstants.TABLE, new String[]{DLDBConstants.COL_RESOURCE},
                DLDBConstants.COL_OVERS_LEFT + " = ? AND " + DLDBConstants.COL_WICKETS_LOST + " = ?",
                new String[]{String.valueOf(oversLeft), String.valueOf(wicketsLost)}, null, null, null)) {
            // A combination not in the table, such as more than 50 overs left, yields 0.
            return c.moveToFirst() ? c.getDouble(0) : 0;
        }
    }
}
