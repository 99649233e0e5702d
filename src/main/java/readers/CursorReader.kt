package readers

import android.database.Cursor
import shared.ResultBuilder
import store.EventStore
import store.StoreFunction

/**
 * Kind 4, the one used: reads rows (log_source, reason, events_dropped_count) into groups per log source, each
 * row as "reason:count", and returns the builder's ClientMetrics.
 */
class CursorReader(
    store: EventStore,
    private val groups: MutableMap<String?, MutableSet<String?>?>,
    private val builder: ResultBuilder,
    kind: Int,
) : StoreFunction {
    override fun apply(o: Any?): Any? {
        val c = o as Cursor
        // Columns: 0 log_source, 1 reason, 2 count; e.g. rows (app,1,3) and (app,2,1) give app ->
        // {"1:3", "2:1"}.
        while (c.moveToNext()) groups.getOrPut(c.getString(0)) { HashSet() }!!.add("${c.getInt(1)}:${c.getLong(2)}")
        for ((source, counts) in groups) builder.add(source, counts)
        return builder.build()
    }
}
