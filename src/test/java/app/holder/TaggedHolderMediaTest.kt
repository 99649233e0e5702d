/*
 * Tests TaggedHolder, whose constructor overloads each build a different helper: a DRM
 * provisioning queue, a line reader, an extractor chooser, a reflective extractor factory, two
 * section readers, a caption track creator, a native ad info reader, a cache connection, an APK
 * hash and a load task. Most tests wire the helper to Rec, a recording output, and compare its
 * log. Small fake extractors control which one sniffs the stream.
 */
package app.holder

import android.content.ContextWrapper
import android.net.Uri
import android.os.*
import com.google.android.gms.internal.ads.*
import common.*
import datasource.DataReader
import drm.*
import extractor.*
import functions.MergedFunction
import media.Format
import mediasource.ParserException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import java.io.*
import java.util.ArrayDeque
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class TaggedHolderMediaTest {
    /**
     * Logs every output call as a short string: "t" with id and type for tracks, "d" with the byte
     * count for data, and "m" with the metadata values. Both interface families log in the same
     * form, so samples() can check either.
     */
    class Rec : ExtractorOutput, TrackOutput, I_2, a0_2 {
        val log = ArrayList<String>()
        override fun createTrackOutput(id: Int, type: Int) = also { log += "t$id/$type" }
        override fun detach(p: SeekMap) {}
        override fun reset() {}
        override fun format(f: Format) { log += "${f.sampleMimeType}@${f.subsampleOffsetUs}" }
        override fun sampleData(n: Int, d: ParsableByteArray) { log += "d$n" }
        override fun sampleMetadata(t: Long, f: Int, s: Int, o: Int, c: Any?) { log += "m$t,$f,$s,$o,$c" }
        override fun createTrackBuffer(i: Int, t: Int) = createTrackOutput(i, t)
        override fun attach(p: U_2) {}
        override fun close() {}
        override fun e(f: p_2) { log += "${f.a}:${f.m}@${f.r}" }
        override fun c(n: Int, d: lo) { log += "d$n" }
        override fun d(t: Long, f: Int, s: Int, o: Int, c: Any?) = sampleMetadata(t, f, s, o, c)
    }

    open class M(val m: String) : Extractor {
        var ready = false
        /**
         * Matches only when the first two peeked bytes equal m.
         */
        override fun sniff(input: ExtractorInput): Boolean {
            val b = ByteArray(2)
            input.peekFully(b, 0, 2)
            return String(b) == m
        }
        override fun init(output: ExtractorOutput) { ready = true }
    }
    class A : M("zz")
    class B : M("ab")
    class Mover : Extractor {
        /**
         * Reads a byte instead of peeking it, so it consumes input, and it matches only once the
         * input is at its end.
         */
        override fun sniff(input: ExtractorInput) = input.read(ByteArray(1), 0, 1) < 0
    }

    @Test
    fun drmProvisioning() {
        val sent = ArrayList<String>()
        val to = Handler(Looper.getMainLooper()) { sent += "${it.what}:${(it.obj as RequestTask).request}"; true }
        val s1 = DrmSession({ "r1" }, to)
        val s2 = DrmSession({ "r2" }, to)
        val h = TaggedHolder(DrmSessionManager())
        // Only the first session's request is sent while it is outstanding; s2's request stays
        // queued.
        h.provisionRequired(s1)
        h.provisionRequired(s2)
        Shadows.shadowOf(to.looper).idle()
        assertEquals(listOf("1:r1"), sent)
        assertEquals("r1", s1.currentProvisionRequest)
        val e = Exception()
        h.failAll(e, false)
        h.provisionRequired(s2)
        h.failAll(e, true)
        // After the two failAll calls, s1 ends with error type 3 and the given exception, and s2
        // ends with error type 1.
        assertEquals(listOf(3, 1, e), listOf(s1.errorType, s2.errorType, s1.error))
    }

    @Test
    fun lineReader() {
        // Queued lines are returned first. Lines from the reader are trimmed and blank ones
        // skipped, and running out throws NoSuchElementException.
        val h = TaggedHolder(ArrayDeque(listOf("#EXTM3U")), BufferedReader(StringReader("  \n seg.ts \n")))
        assertEquals("#EXTM3U", h.readNextLine())
        assertEquals("seg.ts", h.readNextLine())
        assertThrows(NoSuchElementException::class.java) { h.readNextLine() }
    }

    private fun choose(data: String, vararg e: Extractor): TaggedHolder {
        // Each call builds a holder whose factory returns the given extractors in order. The input
        // position is −1 before init, and init is given 5 as the position and −1 as the length.
        val h = TaggedHolder(ExtractorsFactory { _, _ -> arrayOf(*e) })
        assertEquals(-1L, h.getCurrentInputPosition())
        h.initExtractor(DataReader(data.byteInputStream()::read), Uri.EMPTY, mapOf<Any, Any>(), 5, -1, Rec())
        return h
    }

    @Test
    fun initExtractor() {
        val b = B()
        // The first extractor that sniffs a match, B for "ab", is chosen and initialised.
        assertSame(b, choose("abcd", A(), b).second)
        assertTrue(b.ready)
        // With empty input and only A, no exception is thrown and the position reads 5.
        assertEquals(5L, choose("", A()).getCurrentInputPosition())
        val e = assertThrows(ParserException::class.java) { choose("a", A(), B()) }
        // If no extractor matches, the error lists each one's simple class name.
        assertEquals("None of the available extractors (A, B) could read the stream.", e.message)
        // Mover consumes input while sniffing, and this ends in IllegalStateException.
        assertThrows(IllegalStateException::class.java) { choose("ab", Mover(), B()) }
    }

    @Test
    fun createExtractor() {
        val absent = TaggedHolder(MergedFunction(0, "no.Such"))
        // A class name that cannot be found gives null on every call.
        assertNull(absent.createExtractor() ?: absent.createExtractor())
        val a = TaggedHolder(MergedFunction(0, A::class.java.name))
        assertTrue(a.createExtractor() is A)
        // Passing an argument when the factory was set up with no parameter types throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { a.createExtractor(1) }
        val noSuchConstructor = TaggedHolder(MergedFunction(0, A::class.java.name, String::class.java))
        // A String parameter that A has no constructor for fails with NoSuchMethodException as the
        // cause.
        val e = assertThrows(RuntimeException::class.java) { noSuchConstructor.createExtractor("x") }
        assertTrue(e.cause is NoSuchMethodException)
    }

    private fun samples(r: Rec, track: String, f: String) =
        assertEquals(listOf(track, f + Long.MAX_VALUE, f + 10000, "d20", "m100000,1,20,0,null"), r.log)

    @Test
    fun sectionReader() {
        val h = TaggedHolder("Application/X-SCTE35", 0)
        // Consuming before initialize throws.
        assertThrows(IllegalStateException::class.java) { h.consume(ParsableByteArray()) }
        val r = Rec()
        val adj = TimestampAdjuster(100000)
        h.initialize(adj, r, TrackIdGenerator(1, 200, 1))
        val data = ParsableByteArray(ByteArray(20))
        // Before the adjuster has a timestamp, only the format is logged, with offset
        // Long.MAX_VALUE, and the 20 bytes are not written.
        h.consume(data)
        adj.lastUnadjustedTimestampUs = 90000
        adj.timestampOffsetUs = 10000
        // 90,000 plus the 10,000 offset puts the sample at 100,000. The MIME type is logged
        // lower-cased and the track type is 5.
        h.consume(data)
        samples(r, "t200/5", "application/x-scte35@")
    }

    @Test
    fun adsSectionReader() {
        val h = TaggedHolder("text/x", 25)
        val r = Rec()
        val sp = Sp(0)
        h.e(sp, r, TrackIdGenerator(1, 7, 1))
        val data = lo(ByteArray(20))
        h.g(data)
        // Setting c to 90,000 and b to 10,000 gives the same sample at 100,000 on track 7.
        sp.c = 90000
        sp.b = 10000
        h.g(data)
        samples(r, "t7/5", "null:text/x@")
    }

    @Test
    fun captionTracks() {
        val r = Rec()
        TaggedHolder(listOf(p_2(DN().f("application/cea-608")))).createTracks(r, TrackIdGenerator(1, 200, 1))
        // A cea-608 caption becomes a type-3 track with id 200, and its format is logged with
        // offset Long.MAX_VALUE.
        assertEquals(listOf("t200/3", "1/200:application/cea-608@" + Long.MAX_VALUE), r.log)
        val vtt = TaggedHolder(listOf(p_2(DN().f("text/vtt"))))
        // text/vtt is not accepted as a caption type.
        assertThrows(IllegalArgumentException::class.java) { vtt.createTracks(r, TrackIdGenerator(1, 1, 1)) }
    }

    @Test
    fun nativeAdInfo() {
        val local = Binder()
        val image = object : R8 { override fun asBinder() = local }
        local.attachInterface(image, "com.google.android.gms.ads.internal.formats.client.INativeAdImage")
        val h = TaggedHolder(object : N8 {
            override fun e() = "Ad"
            override fun j() = listOf(Binder(), "x", local)
        })
        // third holds the name from e() and second holds the images built from j().
        assertEquals("Ad", h.third)
        val images = (h.second as List<*>).map { (it as S8).a }
        // A plain Binder is wrapped as a Q8. A binder that carries the local image interface gives
        // back that image, and "x" produces no entry at index 1.
        assertTrue(images[0] is Q8)
        assertSame(image, images[1])
        val bad = TaggedHolder(object : N8 {
            override fun e(): String = throw RemoteException()
            override fun j(): List<*> = throw RemoteException()
        })
        // A RemoteException from either call leaves an empty name and an empty list.
        assertEquals(listOf("", listOf<Any>()), listOf(bad.third, bad.second))
    }

    @Test
    fun cacheConnection() {
        var calls = 0
        val state = p3_2().apply { S = n6_2 { calls++; "entry" } }
        val result = Yd()
        // Calling onConnected twice still runs S only once and completes the result with its
        // value.
        TaggedHolder(o6_2(), result, state, 0).apply { onConnected(); onConnected() }
        assertEquals("entry", result.get(5, SECONDS))
        assertEquals(1, calls)
        val unset = p3_2()
        TaggedHolder(o6_2(), Yd(), unset, 0).onConnected()
        // A state with no S set has its Q flag set instead.
        assertTrue(unset.Q)
    }

    @Test
    fun apkHash() {
        // Hashes the file at the package resource path.
        fun hash(path: String) = TaggedHolder.computeApkSha256(object : ContextWrapper(null) {
            override fun getPackageResourcePath() = path
        })
        // Fixed digests are expected for an empty file and for a file holding "abc". A path with
        // no file gives an empty string.
        assertEquals("47DEQpj8HBSa+/TImW+5JCeuQeRkm5NMpJWZG3hSuFU", hash(File.createTempFile("apk", null).path))
        val abc = File.createTempFile("apk", null).apply { writeText("abc") }
        assertEquals("ungWv48Bz+pBQUDeXa4iI7ADYaOWF3qctBD/YfIAFa0", hash(abc.path))
        assertEquals("", hash("/none"))
    }

    @Test
    fun loadTaskStarts() {
        val app = RuntimeEnvironment.getApplication()
        // first is an xB task run on the given executor, and it resolves to the application
        // context.
        val task = TaggedHolder(app, Executors.newSingleThreadExecutor(), R3_2(), P4_2()).first as xB
        assertSame(app, task.get(5, SECONDS))
    }
}
