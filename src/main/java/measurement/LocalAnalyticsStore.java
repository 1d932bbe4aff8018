/*
 * An anonymous SQLiteOpenHelper creates a single messages table of typed blob entries on first
 * open, and getDatabase opens it lazily through getWritableDatabase. defersInitialization returns
 * false, where AppConfigStore returns true.
 */
package measurement;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.measurement.AppMeasurementSdk;
import app.measurement.InitializableComponent;

/**
 * The local analytics database: messages kept on the device while the measurement service cannot
 * take them.
 */
public final class LocalAnalyticsStore extends InitializableComponent {
    private final SQLiteOpenHelper helper;

    public LocalAnalyticsStore(AppMeasurementSdk host) {
        super(host);
        helper = new SQLiteOpenHelper(host.context, "google_app_measurement_local.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Both columns are NOT NULL, so an insert missing the type or the entry fails.
                db.execSQL("CREATE TABLE messages (type INTEGER NOT NULL, entry BLOB NOT NULL)");
            }

            // Empty, so raising the version would open the file without changing its schema.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public boolean defersInitialization() {
        return false;
    }

    public final SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
