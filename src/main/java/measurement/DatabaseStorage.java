/*
 * A SQLiteOpenHelper creates one table per name in TABLES. startUploads sets ready; put and
 * queryEvents call checkDatabaseReady and throw IllegalStateException until then, while
 * getDatabase, count, rawEventIds and deleteRawEvents do no check. writeEvent goes through put
 * into raw_events with a null name, and rawEventIds followed by deleteRawEvents let a caller list
 * and then remove raw rows by SQLite rowid.
 */
package measurement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.measurement.AppMeasurementSdk;
import app.measurement.BaseComponent;

/**
 * The measurement database. Every table keeps rows of an app: name, origin, data and time. It is
 * ready for reading and writing once the measurement worker has started uploads.
 */
public final class DatabaseStorage extends BaseComponent {
    /**
     * The names are concatenated into CREATE TABLE statements, so each must be a valid SQL
     * identifier; a name added here only reaches databases created afterwards, since onCreate runs
     * once per file and onUpgrade does nothing.
     */
    static final String[] TABLES = {"apps", "events", "user_attributes", "conditional_properties", "raw_events",
            "raw_events_metadata", "queue", "audience_filter_values", "main_event_params"};

    /**
     * The helper opens the file lazily on the first getWritableDatabase call, which is when
     * onCreate runs, so constructing this component does no disk work.
     */
    private final SQLiteOpenHelper helper;
    private boolean ready;

    public DatabaseStorage(AppMeasurementSdk host) {
        super(host);
        helper = new Helper(host.context);
    }

    public final SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public final void startUploads() {
        ready = true;
    }

    public final void checkDatabaseReady() {
        if (!ready) {
            throw new IllegalStateException("Database not ready");
        }
    }

    /**
     * Writes data under appId and origin as a raw event; returns its row id.
     */
    public final long writeEvent(String data, String appId, String origin) {
        return put("raw_events", appId, null, origin, data);
    }

    /**
     * The data of the raw events of appId and origin named name, oldest first.
     */
    public final List<String> queryEvents(String appId, String origin, String name) {
        checkDatabaseReady();
        List<String> data = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a row throws.
        try (Cursor cursor = getDatabase().query("raw_events", new String[]{"data"},
                "app_id=? and origin=? and name=?", new String[]{appId, origin, name}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                data.add(cursor.getString(0));
            }
        }
        return data;
    }

    /**
     * All tables share these columns, so one method fills any of them; timestamp is wall-clock
     * milliseconds at insert. insert returns -1 instead of throwing on failure, so callers must
     * check the id.
     */
    public final long put(String table, String appId, String name, String origin, String data) {
        checkDatabaseReady();
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("name", name);
        values.put("origin", origin);
        values.put("data", data);
        values.put("timestamp", System.currentTimeMillis());
        return getDatabase().insert(table, null, values);
    }

    public final long count(String table) {
        return DatabaseUtils.queryNumEntries(getDatabase(), table);
    }

    /**
     * The row ids of the raw events, oldest first.
     */
    public final List<Long> rawEventIds() {
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = getDatabase().query("raw_events", new String[]{"rowid"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    public final int deleteRawEvents(List<Long> ids) {
        int deleted = 0;
        // One DELETE per id, summing the affected rows: for ids [3, 7, 9] with 7 already gone the
        // result is 2. No transaction wraps the loop, so a failure part way keeps the earlier
        // deletions.
        for (Long id : ids) {
            deleted += getDatabase().delete("raw_events", "rowid=?", new String[]{String.valueOf(id)});
        }
        return deleted;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "google_app_measurement.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : TABLES) {
                db.execSQL("CREATE TABLE " + table + " (app_id TEXT, name TEXT, origin TEXT, data TEXT, timestamp INTEGER)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
