/*
 * Runs MultiplexedHandler against a real EventStore database under Robolectric. Most tests insert
 * rows with raw SQL, build a handler from a tag and a target, run it, then check the return value
 * and the table contents. The clock fixes now at 1,000,000, and StoreConfig is given 600,000,
 * which together set the cut-off in the purge test. One test instead posts to a local
 * LoggingBackend server and checks the request it receives and how each outcome maps to a
 * BackendResponse.
 */
package app.bridge

import android.database.DatabaseUtils
import backend.LoggingBackend
import metrics.ClientMetrics
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import runtime.DeliveryContext
import scheduling.EventUploader
import scheduling.WorkInitializer
import scheduling.WorkScheduler
import store.EventMetadata
import store.EventStore
import store.StoreConfig
import timing.TimeSource
import upload.BackendResponse
import upload.UploadBackend
import upload.UploadRequest
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class MultiplexedHandlerStoreTest {
    /**
     * Passes times through unchanged and pins now, so every cut-off in these tests is a fixed
     * number.
     */
    private val clock = object : TimeSource {
        override fun toCurrentTime(targetTimeUs: Long) = targetTimeUs
        override fun now() = 1_000_000L
    }
    private val store = EventStore(RuntimeEnvironment.getApplication(), null, clock, StoreConfig(600_000))
    private val db = store.getDatabase()

    @After
    fun close() = store.close()

    /**
     * Reads the first column of the first row as a long, so the query must return one numeric
     * value.
     */
    private fun count(sql: String) = DatabaseUtils.longForQuery(db, sql, null)

    /**
     * Builds one "?" placeholder per value and binds the values in order, so each row must list
     * every column in the table's column order.
     */
    private fun insert(table: String, vararg row: Any) =
        db.execSQL("INSERT INTO $table VALUES (${row.joinToString { "?" }})", row)

    @Test
    fun uploadsGzipJsonAndMapsTheAnswer() {
        // A server that is started and then stopped leaves a URL that refuses connections.
        val refused = LoggingBackend().apply { stop() }.url
        val server = LoggingBackend()
        // Each post builds a new tag-19 handler over an UploadBackend with a 5000 argument and a
        // fixed API key.
        fun post(body: Any? = mapOf("n" to 1), url: URL = server.url) =
            MultiplexedHandler(19, UploadBackend(5000)).apply(UploadRequest(url, "key", body))
        // The server's wait value comes back as the third field of the response.
        server.waitMillis = 3_600_000
        assertEquals(BackendResponse(200, null, 3_600_000), post())
        assertEquals("{\"n\":1}", server.body)
        // The body arrives as the plain JSON of the map, and the headers show JSON content, gzip
        // encoding and the key.
        assertEquals(listOf("application/json", "gzip", "key"),
            listOf("Content-Type", "Content-Encoding", "X-Goog-Api-Key").map { server.headers!!.getFirst(it) })
        server.waitMillis = null
        server.status = 302
        server.location = "http://127.0.0.1/next"
        // A 302 keeps the Location header as the response URL, and a 503 passes through unchanged.
        assertEquals(BackendResponse(302, URL(server.location), 0), post())
        server.status = 503
        assertEquals(BackendResponse(503, null, 0), post())
        // Posting the test object itself as the body yields 400, and a refused connection yields
        // 500.
        assertEquals(BackendResponse(400, null, 0), post(this))
        assertEquals(BackendResponse(500, null, 0), post(url = refused))
        server.stop()
    }

    @Test
    fun groupsMetadataByEvent() {
        // Two rows for event 7 and one for event 9 should end up grouped into one set per event
        // id.
        insert("event_metadata", 7, "k", "v")
        insert("event_metadata", 7, "k2", "v2")
        insert("event_metadata", 9, "a", "b")
        val map = HashMap<Long?, MutableSet<EventMetadata?>?>()
        val cursor = db.rawQuery("SELECT * FROM event_metadata", null)
        // The tag-0 handler fills the map as a side effect and returns null.
        assertNull(EventStore.tryWithCursor(cursor, MultiplexedHandler(0, map)))
        val seven = setOf(EventMetadata("k", "v"), EventMetadata("k2", "v2"))
        assertEquals(mapOf(7L to seven, 9L to setOf(EventMetadata("a", "b"))), map)
    }

    @Test
    fun purgesEventsOlderThanMaxAge() {
        // With now 1,000,000 and 600,000 as the age limit, the cut-off is 400,000. The rows at 1
        // and 399,999 fall below it and are deleted, and the row at 400,000 stays. The return
        // value and the dropped count for source s are both 2.
        insert("events", 1, "s", 1)
        insert("events", 1, "s", 399999)
        insert("events", 1, "s", 400000)
        assertEquals(2, MultiplexedHandler(20, store).runDatabaseTask())
        assertEquals(1, count("SELECT COUNT(*) FROM events"))
        assertEquals(2, count("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = 's'"))
    }

    @Test
    fun resetsDroppedCounts() {
        insert("log_event_dropped", "s", 1, 4)
        // A tag-21 handler over WorkInitializer returns null and empties log_event_dropped.
        assertNull(MultiplexedHandler(21, WorkInitializer(store)).runDatabaseTask())
        assertEquals(0, count("SELECT COUNT(*) FROM log_event_dropped"))
    }

    @Test
    fun readsClientMetrics() {
        // Rows are source, then the two values reported as "second:third" strings, grouped per
        // source.
        insert("log_event_dropped", "a", 1, 3)
        insert("log_event_dropped", "a", 2, 1)
        insert("log_event_dropped", "b", 1, 5)
        val metrics = MultiplexedHandler(22, store).runDatabaseTask() as ClientMetrics
        assertEquals(mapOf("a" to setOf("1:3", "2:1"), "b" to setOf("1:5")), metrics.droppedEvents)
    }

    @Test
    fun schedulesContextsWithEvents() {
        // Context 3 has no events, so only contexts 1 and 2 should be scheduled.
        insert("transport_contexts", 1, "a", 0)
        insert("transport_contexts", 2, "b", 1)
        insert("transport_contexts", 3, "c", 0)
        insert("events", 1, "s", 5)
        insert("events", 1, "s", 6)
        insert("events", 2, "s", 7)
        val got = ArrayList<String>()
        val scheduler = WorkScheduler { c, attempt, force -> got.add("$c $attempt $force") }
        assertNull(MultiplexedHandler(9, EventUploader(store, scheduler)).runDatabaseTask())
        val expected = listOf(DeliveryContext("a", 0), DeliveryContext("b", 1)).map { "$it 1 false" }
        // Each scheduled context has attempt 1 and force false. The calls are sorted before
        // comparing, so their order is not checked.
        assertEquals(expected, got.sorted())
    }
}
