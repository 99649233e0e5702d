package store

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import timing.TimeSource

/** The transport's event database: a file under the context, or in memory when name is null. */
class EventStore(
    context: Context,
    name: String?,
    @JvmField val wallClock: TimeSource,
    @JvmField val config: StoreConfig,
) : SQLiteOpenHelper(context, name, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER)")
        // context_id refers to transport_contexts._id, the join QueryFunction uses.
        db.execSQL("CREATE TABLE events (context_id INTEGER, log_source TEXT, timestamp_ms INTEGER)")
        db.execSQL("CREATE TABLE event_metadata (event_id INTEGER, name TEXT, value TEXT)")
        // The key allows one row per (log_source, reason), which the upsert in StoreTask relies
        // on.
        db.execSQL(
            "CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER, " +
                "PRIMARY KEY (log_source, reason))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getDatabase(): SQLiteDatabase = writableDatabase

    /** Runs fn on the database in one transaction; a throw rolls it back. */
    fun runInTransaction(fn: StoreFunction): Any? {
        val db = getDatabase()
        db.beginTransaction()
        try {
            // Marked successful only after fn returns; a throw skips it, so endTransaction rolls
            // back.
            return fn.apply(db).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    companion object {
        /**
         * use closes the cursor even when fn throws.
         */
        @JvmStatic
        fun tryWithCursor(cursor: Cursor, fn: StoreFunction): Any? = cursor.use { fn.apply(it) }
    }
}

class StoreConfig(@JvmField val maxEventAgeMs: Long)

/** A step run on the store: given a database or a cursor, it returns its result. */
fun interface StoreFunction {
    fun apply(o: Any?): Any?
}

/** Kind 0, the one used: resets the dropped-event counts. */
class StoreOperation(store: EventStore, kind: Int) : StoreFunction {
    /**
     * A null where clause deletes every row.
     */
    override fun apply(o: Any?): Any? {
        (o as SQLiteDatabase).delete("log_event_dropped", null, null)
        return null
    }
}

/** One metadata entry (name, value) of an event. */
data class EventMetadata(val name: String?, val value: String?)
