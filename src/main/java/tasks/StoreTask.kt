package tasks

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import store.EventStore
import store.StoreFunction

/** Kind 1, the one used: deletes the events older than cutoff (ms), counts them as dropped and returns how many. */
class StoreTask(store: EventStore, kind: Int, private val cutoff: Long) : StoreFunction {
    override fun apply(o: Any?): Any? {
        val db = o as SQLiteDatabase
        // One argument array serves both statements, so the counts and the deletion cover the same
        // rows.
        val args = arrayOf(cutoff.toString())
        EventStore.tryWithCursor(
            db.rawQuery("SELECT log_source, COUNT(*) FROM events WHERE timestamp_ms < ? GROUP BY log_source", args)
        ) { c ->
            c as Cursor
            // Reason 1: the event outlived the store's maximum age.
            while (c.moveToNext()) {
                // Adds to an existing count, e.g. 3 dropped earlier and 2 now gives 5.
                db.execSQL(
                    "INSERT INTO log_event_dropped VALUES (?, 1, ?) ON CONFLICT (log_source, reason) " +
                        "DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
                    arrayOf(c.getString(0), c.getLong(1))
                )
            }
        }
        // Runs after counting and returns how many rows it deleted.
        return db.delete("events", "timestamp_ms < ?", args)
    }
}
