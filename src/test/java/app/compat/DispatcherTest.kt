/*
 * Tests Dispatcher, whose int mode picks the behaviour of each method, along with its static SQL,
 * bundle and comparison helpers. Each test builds Dispatchers in several modes and checks results,
 * thrown exception types or messages, or Robolectric log output. A ClassCastException case shows a
 * mode that casts its argument to the single type it expects.
 */
package app.compat

import android.os.Bundle
import android.os.Parcel
import android.util.Log
import androidx.compose.ui.layout.ScaleFactor
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import animation.Vector
import com.google.android.gms.internal.ads.D_2
import com.google.android.gms.internal.ads.U_2
import com.google.android.gms.internal.ads.lo
import com.google.android.gms.internal.ads.nJ
import common.ParsableByteArray
import cues.Cue
import extractor.DiscardingTrackOutput
import extractor.SeekMap
import format.MediaFormat
import geometry.Rect
import graphics.RectangleOutline
import immutable.ItemList
import media.FormatBuilder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import packets.PacketInfo
import pgs.PgsParser
import samples.SampleInfo
import sqlite.Statement
import unit.Density

@RunWith(RobolectricTestRunner::class)
class DispatcherTest {
    /**
     * Returns the thrown exception so its cause or message can be checked.
     */
    private inline fun <reified T : Throwable> fails(noinline block: () -> Any?): T =
        assertThrows(T::class.java) { block() }

    @Test
    fun createDefault() {
        // Mode 0 wraps a ClassNotFoundException in IllegalStateException, mode 3 throws without
        // that check, and mode 2 returns −1.
        assertTrue(fails<IllegalStateException> { Dispatcher(0).createDefault() }.cause is ClassNotFoundException)
        assertEquals(-1, Dispatcher(2).createDefault())
        fails<IllegalStateException> { Dispatcher(3).createDefault() }
        assertTrue(Dispatcher(4).createDefault() is nJ)
        val t = Dispatcher(7).createDefault() as String
        // Mode 7 returns a new 16-character token of word characters or dashes on each call.
        assertTrue(Regex("[\\w-]{16}").matches(t))
        assertNotEquals(t, Dispatcher(7).createDefault())
    }

    @Test
    fun emptySource() {
        val d = Dispatcher(0)
        // In mode 0 the source is empty: next() is false, isEmpty is true and count is 0, so
        // reading the next time or value throws.
        assertFalse(d.next() || !d.isEmpty || d.count != 0)
        fails<NoSuchElementException> { d.nextTime }
        fails<NoSuchElementException> { d.nextValue }
    }

    @Test
    fun extractorOutputs() {
        val d = Dispatcher(0)
        val u = object : U_2 {}
        val s = object : SeekMap {}
        // Mode 0 rejects every extractor-output call with UnsupportedOperationException.
        listOf({ d.close() }, { d.reset() }, { d.attach(u) }, { d.detach(s) },
            { d.createTrackOutput(1, 3) }, { d.createTrackBuffer(1, 3) })
            .forEach { fails<UnsupportedOperationException>(it) }
        val e = Dispatcher(1)
        e.close(); e.reset(); e.attach(u); e.detach(s)
        val b = ParsableByteArray(ByteArray(9))
        (e.createTrackOutput(1, 3) as DiscardingTrackOutput).sampleData(4, b)
        val l = lo(ByteArray(9))
        (e.createTrackBuffer(1, 3) as D_2).c(3, l)
        // Mode 1 accepts the calls, and its outputs skip the written bytes: 4 bytes move the
        // position to 4, and 3 bytes move it to 3.
        assertEquals(4, b.position)
        assertEquals(3, l.position)
    }

    @Test
    fun snapSpec() {
        val (x, y, z) = List(3) { Vector() }
        val d = Dispatcher(1)
        // Mode 2 reports a fixed 2,000,000 duration whatever its inputs.
        assertEquals(2_000_000L, Dispatcher(2).getDurationUs(x, y, z))
        assertSame(x, d.selectPosition(999_999, x, y, z))
        // Mode 1 picks the first vector below 1,000,000 and the second from 1,000,000 on;
        // selectCandidate and resolve return the third.
        assertSame(y, d.selectPosition(1_000_000, x, y, z))
        assertSame(z, d.selectCandidate(0, x, y, z))
        assertSame(z, d.resolve(x, y, z))
    }

    @Test
    fun packetInspector() {
        val p = PacketInfo(true, 188)
        val s = SampleInfo(true, 7)
        // Mode 0 reads PacketInfo and mode 2 reads SampleInfo; each casts its argument, so the
        // other type throws.
        assertTrue(Dispatcher(0).isKeyFrame(p) && Dispatcher(2).isKeyFrame(s))
        assertEquals(188, Dispatcher(0).getSampleSize(p))
        assertEquals(7, Dispatcher(2).getSampleSize(s))
        fails<ClassCastException> { Dispatcher(0).isKeyFrame(s) }
    }

    @Test
    fun outline() {
        val d = object : Density { override val density = 2f }
        val e = 8f // 4 dp at density 2
        fun outline(mode: Int) = Dispatcher(mode).createOutline(ScaleFactor(100f, 50f), null, d)
        // At density 2, 4 dp is 8 px. Mode 0 widens the 100×50 rectangle by 8 above and below,
        // giving −8 to 58, and mode 3 widens it left and right instead.
        assertEquals(RectangleOutline(Rect(0f, -e, 100f, 50f + e)), outline(0))
        assertEquals(RectangleOutline(Rect(-e, 0f, 100f + e, 50f)), outline(3))
    }

    @Test
    fun subtitleParsers() {
        fun fmt(mime: String?) = MediaFormat(FormatBuilder().apply { sampleMimeType = mime })
        val d = Dispatcher(0)
        ("text/x-ssa SsaParser 1,application/x-subrip SubripParser 1,text/vtt WebvttParser 1,application/ttml+xml TtmlParser 1," +
            "application/x-mp4-vtt VttBoxParser 2,application/x-quicktime-tx3g Tx3gParser 2," +
            "application/pgs PgsParser 2,application/dvbsubs DvbParser 2").split(",").forEach {
            val (mime, parser, flags) = it.split(" ")
            assertEquals(parser, d.parseSubtitle(fmt(mime)).javaClass.simpleName)
            assertEquals(flags.toInt(), d.subtitleFlags(fmt(mime)))
            assertTrue(d.supportsFormat(fmt(mime)))
        }
        val pgs = d.parseSubtitle(fmt("application/pgs")) as PgsParser
        assertNotSame(pgs.primaryBuffer, pgs.secondaryBuffer)
        assertNotNull(pgs.cueBuilder)
        // A missing or unknown MIME type throws with the type in the message, and supportsFormat
        // returns false instead.
        assertEquals("Unsupported MIME type: null", fails<IllegalArgumentException> { d.parseSubtitle(fmt(null)) }.message)
        assertEquals("Unsupported MIME type: a/b", fails<IllegalArgumentException> { d.subtitleFlags(fmt("a/b")) }.message)
        assertFalse(d.supportsFormat(fmt("a/b")))
        // In mode 1 parsing throws IllegalStateException, the flags are 1 even for an unknown
        // type, and no format is supported.
        fails<IllegalStateException> { Dispatcher(1).parseSubtitle(fmt("text/vtt")) }
        assertEquals(1, Dispatcher(1).subtitleFlags(fmt("a/b")))
        assertFalse(Dispatcher(1).supportsFormat(fmt("text/vtt")))
    }

    @Test
    fun summary() {
        val context = RuntimeEnvironment.getApplication()
        // Mode 5 summarises an EditTextPreference by its text and mode 0 a ListPreference by its
        // entry; either shows "Not set" while empty.
        assertEquals("Not set", Dispatcher(5).getSummary(EditTextPreference(context)))
        assertEquals("Not set", Dispatcher(0).getSummary(ListPreference(context)))
        assertEquals("Ann", Dispatcher(5).getSummary(EditTextPreference(context).also { it.text = "Ann" }))
        assertEquals("Low", Dispatcher(0).getSummary(ListPreference(context).also { it.entry = "Low" }))
        fails<ClassCastException> { Dispatcher(5).getSummary(ListPreference(context)) }
    }

    @Test
    fun contentScale() {
        val box = ScaleFactor(100f, 100f)
        fun scale(mode: Int, w: Float, h: Float) = Dispatcher(mode).computeScale(ScaleFactor(w, h), box)
        // The box is 100×100 and the source 200×100. Mode 0 leaves the scale at 1, and mode 1 fits
        // the width only, giving 0.5 and 1.
        assertEquals(ScaleFactor(1f, 1f), scale(0, 200f, 100f))
        assertEquals(ScaleFactor(0.5f, 1f), scale(1, 200f, 100f))
        // Mode 4 uses the smaller ratio on both axes: min(100/200, 100/100) = 0.5. It also scales
        // up, so a 50×50 source gets 2.
        assertEquals(ScaleFactor(0.5f, 0.5f), scale(4, 200f, 100f))
        assertEquals(ScaleFactor(0.5f, 0.5f), scale(2, 200f, 100f))
        // Mode 2 computes the same ratio but never goes above 1, so a 50×50 source stays at 1.
        assertEquals(ScaleFactor(1f, 1f), scale(2, 50f, 50f))
        assertEquals(ScaleFactor(2f, 2f), scale(4, 50f, 50f))
    }

    @Test
    fun profileLog() {
        val cause = Exception()
        // Mode 11 logs nothing for either call.
        Dispatcher(11).logProfileStatus()
        Dispatcher(11).logInstallResult(7, cause)
        Dispatcher(0).logProfileStatus()
        Dispatcher(0).logInstallResult(1, null)
        Dispatcher(0).logInstallResult(7, cause)
        fails<ClassCastException> { Dispatcher(0).logInstallResult(7, "x") }
        val logs = ShadowLog.getLogsForTag("ProfileInstaller")
        assertEquals(listOf(Log.DEBUG, Log.DEBUG, Log.ERROR), logs.map { it.type })
        // In mode 0 the status logs a debug diagnostic, result 1 logs success at debug level, and
        // result 7 logs an IO error at error level together with the given throwable.
        assertEquals(listOf("DIAGNOSTIC_PROFILE_IS_COMPRESSED", "RESULT_INSTALL_SUCCESS", "RESULT_IO_EXCEPTION"), logs.map { it.msg })
        assertSame(cause, logs[2].throwable)
    }

    @Test
    fun stringList() {
        val d = Dispatcher(0)
        val o = Dispatcher(1)
        assertEquals(listOf("a", "b"), d.decodeStringList(d.encodeStringList(listOf("a", "b"))))
        // Mode 1 encodes only strings, so the 2 is dropped on the round trip.
        assertEquals(listOf("a"), o.decodeStringList(o.encodeStringList(listOf("a", 2))))
        // Bad input is reported as an IOException wrapped in RuntimeException in mode 0, and as a
        // bare IOException in mode 1. Input too short to decode throws IllegalArgumentException.
        assertTrue(fails<RuntimeException> { d.decodeStringList("AAAA") }.cause is java.io.IOException)
        fails<java.io.IOException> { o.decodeStringList("AAAA") }
        fails<IllegalArgumentException> { d.decodeStringList("A") }
    }

    @Test
    fun defaultValueEquals() {
        // One pair of parentheses around the whole value, and the spaces inside it, are ignored.
        // Doubled parentheses are not stripped, and "(a)(b)" is not treated as wrapped because its
        // parentheses do not enclose the whole string.
        assertTrue(Dispatcher.defaultValueEquals("( 5 )", "5"))
        assertTrue(Dispatcher.defaultValueEquals("", ""))
        assertFalse(Dispatcher.defaultValueEquals("((5))", "5"))
        assertFalse(Dispatcher.defaultValueEquals("(a)(b)", "a)(b"))
    }

    @Test
    fun triggerName() {
        assertEquals("`room_table_modification_trigger_user_INSERT`", Dispatcher.triggerName("user", "INSERT"))
    }

    @Test
    fun marshallBundles() {
        // The cues are written as a marshalled Bundle: key c holds one bundle per cue with its
        // text, and key d holds the second argument.
        val bytes = Dispatcher.marshallBundles(ItemList(listOf(Cue("Hi"), Cue("Bye"))), 5_000_000)
        val bundle = Parcel.obtain().apply { unmarshall(bytes, 0, bytes.size); setDataPosition(0) }.readBundle()!!
        assertEquals(listOf("Hi", "Bye"), bundle.getParcelableArrayList("c", Bundle::class.java)!!.map { it.getCharSequence("text") })
        assertEquals(5_000_000L, bundle.getLong("d"))
    }

    @Test
    fun bindArgs() {
        val calls = mutableListOf<String>()
        val stmt = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Statement::class.java)) { _, m, args ->
            calls += m.name + args.toList(); null
        } as Statement
        // Indexes are 1-based. Null binds as null, a String as a string, an Int and a Boolean as
        // long values (true is recorded as 1 alongside index 4), and a Float as a double. A null
        // array binds nothing.
        Dispatcher.bindArgs(stmt, arrayOf(null, "a", 3, true, 1.5f))
        Dispatcher.bindArgs(stmt, null)
        assertEquals(listOf("bindNull[1]", "bindString[2, a]", "bindLong[3, 3]", "bindLong[1, 4]", "bindDouble[1.5, 5]"), calls)
        // A Char has no binding, so it fails with a message naming the value and its index.
        assertTrue(fails<IllegalArgumentException> { Dispatcher.bindArgs(stmt, arrayOf('x')) }.message!!.startsWith("Cannot bind x at index 1"))
    }
}
