/*
 * Tests MultiplexedHandler as an adapter whose behaviour is chosen by its int tag and the type of
 * the target it wraps. The same class acts here as a consumer, a predicate, a track-candidate
 * factory, a codec matcher, a channel-call handler, a key-reply callback and a player-event
 * dispatcher. Each test builds handlers directly, feeds them inputs and checks what reaches fakes.
 * Dynamic proxies stand in for listener and output interfaces, and they record into the shared got
 * list.
 */
package app.bridge

import android.app.Activity
import android.os.*
import android.webkit.*
import android.widget.*
import codec.CodecInfo
import common.ParsableByteArray
import collect.*
import core.*
import cues.Cue
import cues.CueSet
import drm.ErrorListener
import extractor.*
import keys.KeyEventResponseHandler
import media.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import plugins.ActivityBinding
import shared.ResultReply
import subtitle.*
import trackselection.*
import webview.*
import java.security.PublicKey
import java.security.cert.*
import java.lang.reflect.*

@RunWith(RobolectricTestRunner::class)
class MultiplexedHandlerTest {
    // Collects every call the fakes see; JUnit creates a new instance per test, so each test
    // starts with an empty list.
    val got = mutableListOf<Any?>()
    val cues = TimedCues(ReadOnlyList(listOf<Any>()), 2000000, 1500000)

    // Creates an instance of interface T in which every method call goes to h with the method and
    // its arguments.
    inline fun <reified T> proxy(h: InvocationHandler) =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java), h) as T

    @Test fun sample() {
        val two = TimedCues(ReadOnlyList(listOf(Cue("a"), Cue("b"))), 2000000, 1500000)
        // For sampleData the proxy records the written bytes; for any other call it records the
        // first argument paired with whether the third is non-zero.
        val ex = SubtitleExtractor(proxy<TrackOutput> { _, m, a ->
            got.add(if (m.name == "sampleData") (a[1] as ParsableByteArray).data else a[0] to (a[2] != 0))
        })
        val h = MultiplexedHandler(15, ex)
        // The first accept writes one sample: the marshalled bytes, then metadata at 2,000,000
        // with a non-zero third argument.
        h.accept(two)
        ex.seekTimeUs = 5000000
        // After the seek to 5,000,000 the second accept still adds a sample at 2,000,000 to
        // ex.samples, but nothing more reaches the track output, so got holds only two entries.
        h.accept(two)
        assertEquals(listOf(2000000L, 2000000L), ex.samples.map { it.timeUs })
        assertEquals(2000000L to true, got[1])
        val bytes = got[0] as ByteArray
        // The sample bytes are a marshalled Parcel holding a Bundle. Key c holds one bundle per
        // cue with its text, and key d holds the 1,500,000 from TimedCues.
        val b = Parcel.obtain().apply { unmarshall(bytes, 0, bytes.size); setDataPosition(0) }.readBundle()!!
        assertEquals(listOf("a", "b"), b.getParcelableArrayList("c", Bundle::class.java)!!.map { it.getCharSequence("text") })
        assertEquals(1500000L, b.getLong("d"))
        assertEquals(2, got.size)
    }

    @Test fun drmError() {
        val e = Exception()
        // Tag 10 wrapping an exception passes that same exception to the listener.
        MultiplexedHandler(10, e).accept(ErrorListener { got += it })
        assertEquals(listOf(e), got)
    }

    @Test fun cues() {
        val b = ReadOnlyLists.builder()
        MultiplexedHandler(0, b).accept(cues)
        assertEquals(listOf(cues), b.build())
    }

    @Test fun instance() {
        val p = MultiplexedHandler(0, arrayOf(TextView::class.java))
        val c = RuntimeEnvironment.getApplication()
        // Button extends TextView and so matches; ImageView does not match, and null matches
        // nothing.
        assertEquals(listOf(true, false, false), listOf(Button(c), ImageView(c), null).map(p::isInstanceOfAny))
    }

    @Test fun candidates() {
        val h = MultiplexedHandler(0, SelectionParameters())
        // Each of the group's 3 tracks becomes a TrackCandidate carrying its index and the support
        // value at that index.
        val r = h.createSampleStreams(2, MediaTrackGroup(3), intArrayOf(4, 4, 0))
        assertEquals(listOf(0 to 4, 1 to 4, 2 to 0), r.map { (it as TrackCandidate).trackIndex to it.support })
        // A support array shorter than the track count throws instead of padding.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { h.createSampleStreams(2, MediaTrackGroup(3), intArrayOf(4)) }
    }

    @Test fun codec() {
        val f = Format(FormatBuilder().apply { sampleMimeType = "video/dolby-vision"; codecs = "dvhe.08.06" })
        fun score(m: String, ok: Boolean) = MultiplexedHandler(0, f).matchesCandidate(object : CodecInfo {
            override val mimeType = m
            override fun supportsFormat(f: Format, p: Boolean) = ok
        })
        // The result is 1 only when the codec is video/hevc and supports the format. An
        // unsupported hevc codec and an audio codec both score 0.
        assertEquals(listOf(1, 0, 0), listOf(score("video/hevc", true), score("video/hevc", false), score("audio/eac3", true)))
    }

    @Test fun activity() {
        val a = Activity()
        assertSame(a, MultiplexedHandler(0, object : ActivityBinding { override fun getActivity() = a }).invoke())
    }

    @Test fun index() {
        // StreamInfo takes a sample rate of 44100 and a count n. For example, 500,000 us is half a
        // second, and 44100 × 0.5 = 22050.
        fun idx(n: Long, us: Long) = MultiplexedHandler(0, StreamInfo(44100, n)).scaleAndClampIndex(us)
        // 10,000,000 us would be 441,000 but is clamped to n − 1 = 999, and a negative time gives
        // 0.
        assertEquals(listOf(22050L, 999L, 0L), listOf(idx(100000, 500000), idx(1000, 10000000), idx(1000, -5)))
    }

    @Test fun channel() {
        // Passes the arguments as a list and records the first element of each reply.
        fun call(tag: Int, t: Any, vararg a: Any) =
            MultiplexedHandler(tag, t).handleChannelCall(a.toList(), ResultReply { got += (it as List<*>)[0] })
        val bytes = byteArrayOf(1)
        fun cert(ok: Boolean) = object : Certificate("X") {
            override fun getEncoded() = if (ok) bytes else throw CertificateEncodingException()
            override fun verify(k: PublicKey) {}
            override fun verify(k: PublicKey, p: String) {}
            override fun toString() = ""
            override fun getPublicKey() = null
        }
        val mh = object : Handler(Looper.getMainLooper()) { override fun handleMessage(m: Message) { got += m.what } }
        val reg = ApiRegistrar(TaskHandler())
        val api = object : AndroidMessageApi, CertificateApi, CustomViewCallbackApi, GeolocationCallbackApi {}
        call(0, api, Message.obtain(mh, 7))
        call(0, api, Message())
        call(1, api, cert(true))
        call(1, api, cert(false))
        call(2, api, WebChromeClient.CustomViewCallback { got += 2 })
        call(3, DelayedTaskApiImpl(reg), 5L)
        call(3, object : DelayedTaskApi {}, 5L)
        call(4, api, GeolocationPermissions.Callback { o, a, r -> got += "$o$a$r" }, "o", true, false)
        call(5, NamedTaskApi(reg), 0L, "n")
        assertThrows(ClassCastException::class.java) { call(3, DelayedTaskApiImpl(reg), 5) }
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
        // Calls that fail inside the handler reply with the exception's simple name instead of
        // throwing, for example a Message with no target, or a certificate whose encoding fails.
        // The custom-view callback records 2 before its null reply. The message with what 7 only
        // arrives once the looper runs, so 7 comes last.
        assertEquals(listOf(null, "NullPointerException", bytes, "RuntimeException", 2, null, null, "ClassCastException", "otruefalse", null, null, 7), got)
        // The named task logs before the delayed one, which runs only when delayed tasks are
        // flushed.
        assertEquals(listOf("Ran task n", "Ran delayed task"), ShadowLog.getLogsForTag("TaskHandler").map { it.msg })
    }

    @Test fun keyReply() {
        val r = MultiplexedHandler(0, MultiplexedHandler(0, KeyEventResponseHandler { got += it }))
        // Only a JSON reply with handled set to true reports true; null and an empty object both
        // report false.
        listOf(JSONObject("{\"handled\":true}"), null, JSONObject()).forEach(r::onKeyEventReply)
        assertEquals(listOf(true, false, false), got)
        // A reply that is not a JSONObject throws ClassCastException.
        assertThrows(ClassCastException::class.java) { r.onKeyEventReply("{}") }
    }

    @Test fun events() {
        val l = proxy<PlayerListener> { _, _, a -> got.add(a[0]) }
        val h = PlayerHolder(PlayerCore(MediaDetails()))
        val v = VideoDimensions()
        val ts = listOf(v, MediaDetails(), TrackSelectionSettings(), CueSet(), h, TimedMetadata(), listOf(1), PlaybackDeviceInfo(), v)
        // Tags 0 to 8 each forward their target as the listener's only argument, in tag order. The
        // exception is tag 4: its PlayerHolder forwards its owner's mediaMetadata instead of
        // itself.
        ts.forEachIndexed { tag, t -> MultiplexedHandler(tag, t).invoke(l) }
        assertEquals(ts.map { if (it == h) h.owner.mediaMetadata else it }, got)
    }
}
