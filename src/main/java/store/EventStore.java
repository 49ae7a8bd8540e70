/*
 * The event store: events by transport context, their metadata, and the counts of dropped events.
 * It ships its schema.
 */
package store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;

import transport.EventRecord;
import transport.TransportContext;

public final class EventStore extends SQLiteOpenHelper {
    public final StoreConfig config;

    /** A null name keeps the store in memory. */
    public EventStore(Context context, String name, StoreConfig config) {
        super(context, name, null, 1);
        this.config = config;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL,"
                + " extras BLOB, payload BLOB NOT NULL)");
        database.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
        database.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason TEXT NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    public final SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** At most limit events of that context, oldest first; priority is stored as its ordinal. */
    public final ArrayList loadEvents(SQLiteDatabase database, TransportContext context, int limit) {
        // The stored extras blob is matched by its upper-case hex form, as SQLite's hex() gives it.
        StringBuilder extras = new StringBuilder();
        if (context.extras != null) {
            for (byte b : context.extras) {
                extras.append(String.format("%02X", b));
            }
        }
        ArrayList<StoredEvent> events = new ArrayList<>();
        try (Cursor cursor = database.query("events", new String[]{"_id", "payload"},
                "backend_name = ? AND priority = ? AND ifnull(hex(extras), '') = ?",
                new String[]{context.backendName, String.valueOf(context.priority.ordinal()), extras.toString()},
                null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                events.add(new StoredEvent(cursor.getLong(0), context, new EventRecord(cursor.getBlob(1))));
            }
        }
        return events;
    }

    /** The ids as an SQL list, for example "(4,7,9)". */
    public static String toIdList(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        for (Iterator it = ids.iterator(); it.hasNext(); ) {
            list.append(it.next());
            if (it.hasNext()) {
                list.append(',');
            }
        }
        return list.append(')').toString();
    }

    /** Adds count to the events dropped from logSource for reason. */
    public final void recordDrop(long count, metrics.DropReason reason, String logSource) {
        SQLiteDatabase database = getDatabase();
        database.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)",
                new Object[]{logSource, reason.name()});
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                new Object[]{count, logSource, reason.name()});
    }
}
