/*
 * apply casts its argument to SQLiteDatabase, runs one join query and maps each result row to a
 * DeliveryContext.
 */
package core

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import runtime.DeliveryContext
import store.EventStore
import store.StoreFunction

/** Kind 22, the one used: lists the delivery contexts that still have events. */
class QueryFunction(kind: Int) : StoreFunction {
    /**
     * DISTINCT turns the join's one row per event into one row per backend name and priority.
     */
    override fun apply(o: Any?): Any? = EventStore.tryWithCursor(
        (o as SQLiteDatabase).rawQuery(
            "SELECT DISTINCT c.backend_name, c.priority FROM transport_contexts c " +
                "JOIN events e ON e.context_id = c._id",
            null
        )
    ) { c ->
        c as Cursor
        val contexts = ArrayList<DeliveryContext>()
        while (c.moveToNext()) contexts.add(DeliveryContext(c.getString(0), c.getInt(1)))
        contexts
    }
}
