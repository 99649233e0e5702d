/*
 * Gathers many unrelated interface implementations in one class whose behaviour is chosen per call
 * by the mode field. It covers subtitle parser selection, content scaling, outline shapes, an
 * empty time sequence, stub extractor and track-output hooks, profile-install logging, string-list
 * serialization and time selection. Each method reads mode on its own, so one value means
 * different things in different methods. For example, mode 0 makes several extractor methods throw
 * UnsupportedOperationException, while in createOutline it extends the rectangle vertically. The
 * companion object holds static helpers for SQL trigger names and argument binding, Bundle
 * marshalling and default-value comparison, plus two shared nullable instances.
 */
package app.compat

import android.os.Bundle
import android.os.Parcel
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.compose.ui.layout.ScaleFactor

import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.google.android.gms.internal.ads.CK
import com.google.android.gms.internal.ads.Fy
import com.google.android.gms.internal.ads.Xd
import com.google.android.gms.internal.ads.nJ

import com.zaldelin.wellnest.R

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream

import animation.DurationSpec
import animation.Vector
import bytes.ParsableBytes
import cues.CueBuilder
import dvb.DvbParser
import extractor.DiscardingTrackOutput
import extractor.Extractor
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import extractor.VttBoxParser
import format.MediaFormat
import functional.ItemFunction
import geometry.Rect
import geometry.Sizes
import graphics.Outline
import graphics.OutlineShape
import graphics.RectangleOutline
import immutable.ItemList
import inspection.PacketInspector
import installer.DiagnosticsCallback
import layout.ContentScale
import media.Releasable
import node.NodeCallback
import packets.PacketInfo
import pgs.PgsParser
import playback.Clock
import samples.SampleInfo
import savedstate.StateController
import savedstate.StateOwner
import serialization.ListConverter
import serialization.ObjectInputStreamCompat
import sqlite.Statement
import ssa.SsaParser
import subrip.SubripParser
import subtitle.ParserFactory
import subtitle.SubtitleParser
import timing.TimeSource
import ttml.TtmlParser
import tx3g.Tx3gParser
import unit.Density
import unit.LayoutDirection
import webvtt.WebvttParser

/**
 * mode is a public mutable JVM field, so changing it after construction changes the behaviour of
 * every later call.
 */
class Dispatcher(@JvmField var mode: Int) :
    OutlineShape,
    ParserFactory,
    Fy,
    com.google.android.gms.internal.ads.I_2,
    ListConverter,
    PacketInspector,
    DiagnosticsCallback,
    Releasable,
    Extractor,
    Clock,
    TimeSource,
    ExtractorOutput,
    ContentScale,
    DurationSpec,
    NodeCallback {

    // Any second argument maps the mode to 1 when it is 1 and to 0 otherwise.
    constructor(mode: Int, flags: Int) : this(if (mode != 1) 0 else 1)

    /**
     * Modes 1 and 2 return -1, mode 3 always throws and mode 4 returns a new nJ. Mode 0 builds a
     * frame processor factory by reflection. Every other mode falls through to generating a token
     * below.
     */
    override fun createDefault(): Any {
        when (this.mode) {
            0 -> {
                try {
                    // The class is looked up by name at run time. A missing class, constructor or
                    // build method, or an exception thrown inside build, reaches the caller as
                    // IllegalStateException.
                    val builderClass =
                        Class.forName(
                            "androidx.media3.effect.DefaultVideoFrameProcessor\$Factory\$Builder"
                        )
                    val builder: Any? = builderClass.getConstructor().newInstance()
                    return (builderClass.getMethod("build").invoke(builder) as Xd)
                } catch (e: Exception) {
                    throw IllegalStateException(e)
                }
            }

            1, 2 -> return -1
            3 -> throw IllegalStateException()
            4 -> return nJ()
            else -> {
            }
        }
        // 12 random bytes encode to exactly 16 characters with no padding. URL_SAFE and NO_WRAP
        // leave the token no '+', '/' or line break.
        val bytes = ByteArray(12)
        CK.h.nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)
    }

    /**
     * Behaves as an always-empty sequence in every mode: next reports no element, both value
     * accessors throw NoSuchElementException, isEmpty is true and count is 0.
     */
    override val nextTime: Long
        get() = throw NoSuchElementException()

    override fun next(): Boolean {
        return false
    }

    override val nextValue: Long
        get() = throw NoSuchElementException()

    override val isEmpty: Boolean
        get() = true

    override val count: Int
        get() = 0

    /**
     * close, attach, detach, reset and the two track factories reject mode 0 with
     * UnsupportedOperationException. Other modes treat them as no-ops or return a new output.
     */
    override fun close() {
        when (this.mode) {
            0 -> throw UnsupportedOperationException()
            else -> {}
        }
    }

    override fun release() {
    }

    override fun attach(player: com.google.android.gms.internal.ads.U_2) {
        when (this.mode) {
            0 -> throw UnsupportedOperationException()
            else -> {}
        }
    }

    override fun detach(player: SeekMap) {
        when (this.mode) {
            0 -> throw UnsupportedOperationException()
            else -> {}
        }
    }

    override fun flush() {
    }

    /**
     * Returns mode whole seconds in microseconds and ignores all three vectors, so mode 3 gives
     * 3,000,000.
     */
    override fun getDurationUs(
        playerTimeMs: Vector?,
        timeline: Vector?,
        period: Vector?
    ): Long {
        return getSpeed() * 1000000L
    }

    /**
     * The speed is the mode itself, so changing mode also changes getDurationUs.
     */
    override fun getSpeed(): Int {
        return this.mode
    }

    /**
     * The packet must match the mode, PacketInfo for mode 0 and SampleInfo otherwise, or the cast
     * throws ClassCastException.
     */
    override fun isKeyFrame(packet: Any?): Boolean {
        when (this.mode) {
            0 -> return (packet as PacketInfo).keyFrame
            else -> return (packet as SampleInfo).keyFrame
        }
    }

    override fun getSampleSize(packet: Any?): Int {
        when (this.mode) {
            0 -> return (packet as PacketInfo).size
            else -> return (packet as SampleInfo).size
        }
    }

    override fun selectPosition(
        offsetUs: Long,
        logicalTimeMs: Vector?,
        renderTimeMs: Vector?,
        minimumRenderTimeMs: Vector?
    ): Vector? {
        // The threshold is mode seconds in microseconds. With mode 2, an offset of 1,500,000
        // returns logicalTimeMs and 2,000,000 returns renderTimeMs; mode 0 always returns
        // renderTimeMs for non-negative offsets.
        return if (offsetUs < this.mode * 1000000L) logicalTimeMs else renderTimeMs
    }

    override fun selectCandidate(
        offsetUs: Long,
        logicalTimeMs: Vector?,
        candidate: Vector?,
        minimumRenderTimeMs: Vector?
    ): Vector? {
        // Ignores every other argument.
        return minimumRenderTimeMs
    }

    override fun resolve(
        offsetUs: Vector?,
        logicalTimeMs: Vector?,
        renderTimeMs: Vector?
    ): Vector? {
        // Ignores the offset and logical time.
        return renderTimeMs
    }

    override fun toCurrentTime(targetTimeUs: Long): Long {
        return targetTimeUs
    }

    override fun reset() {
        when (this.mode) {
            0 -> throw UnsupportedOperationException()
            else -> {}
        }
    }

    /**
     * fakeId and type are ignored, and each call in a nonzero mode builds a new output.
     */
    override fun createTrackOutput(fakeId: Int, type: Int): TrackOutput {
        when (this.mode) {
            0 -> throw UnsupportedOperationException()
            else -> return DiscardingTrackOutput()
        }
    }

    override fun createTrackBuffer(fakeId: Int, type: Int): com.google.android.gms.internal.ads.a0_2 {
        when (this.mode) {
            0 -> throw UnsupportedOperationException()
            else -> return com.google.android.gms.internal.ads.D_2()
        }
    }

    override fun createOutline(
        inputState: Long, inputLayout: LayoutDirection?, inputDensity: Density
    ): Outline {
        // Mode 0 grows the size rectangle vertically by the extent in pixels on both sides; other
        // modes grow it horizontally. If the extent converts to 4 px, a 100x50 size gives (0, -4,
        // 100, 54) in mode 0 and (-4, 0, 104, 50) otherwise.
        when (this.mode) {
            0 -> {
                val f: Float = inputDensity.toPx(OutlineDefaults.extent)
                return RectangleOutline(
                    Rect(
                        0.0f,
                        -f,
                        Sizes.width(inputState),
                        Sizes.height(inputState) + f
                    )
                )
            }

            else -> {
                val f2: Float = inputDensity.toPx(OutlineDefaults.extent)
                return RectangleOutline(
                    Rect(
                        -f2,
                        0.0f,
                        Sizes.width(inputState) + f2,
                        Sizes.height(inputState)
                    )
                )
            }
        }
    }

    fun parseSubtitle(text: MediaFormat): SubtitleParser {
        val mimeType: String?
        when (this.mode) {
            0 -> {
                mimeType = text.sampleMimeType
                if (mimeType != null) {
                    if (mimeType != "application/dvbsubs") {
                        if (mimeType == "application/pgs") {
                            // The PGS parser gets fresh buffers and a cue builder assigned before
                            // it is returned.
                            val parser = PgsParser()
                            parser.primaryBuffer = ParsableBytes()
                            parser.secondaryBuffer = ParsableBytes()
                            parser.cueBuilder = CueBuilder(0)
                            return parser
                        }

                        if (mimeType == "application/x-mp4-vtt") {
                            return VttBoxParser(1)
                        }

                        if (mimeType == "text/vtt") {
                            return WebvttParser(6)
                        }

                        if (mimeType == "application/x-quicktime-tx3g") {
                            return Tx3gParser(
                                text.initData, 0
                            )
                        }

                        if (mimeType == "text/x-ssa") {
                            return SsaParser(text.initData)
                        }

                        if (mimeType == "application/x-subrip") {
                            return SubripParser()
                        }

                        if (mimeType == "application/ttml+xml") {
                            return TtmlParser()
                        }
                    } else {
                        return DvbParser(text.initData)
                    }
                }

                // Reached for a null MIME type and for any type not matched above; a null type
                // produces the message "Unsupported MIME type: null".
                throw IllegalArgumentException("Unsupported MIME type: " + mimeType)
            }

            else -> throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
        }
    }

    fun getSummary(preference: Preference): CharSequence? {
        // Mode 5 expects an EditTextPreference and reads its text; every other mode expects a
        // ListPreference and reads its entry, so a mismatched type throws ClassCastException. A
        // null or empty value shows the not_set string.
        when (this.mode) {
            5 -> {
                return if (TextUtils.isEmpty((preference as EditTextPreference).text)) preference.context.getString(
                    R.string.not_set
                ) else preference.text
            }

            else -> return if (TextUtils.isEmpty((preference as ListPreference).entry)) preference.context.getString(
                R.string.not_set
            ) else preference.entry
        }
    }

    fun computeScale(
        contentSize: Long,
        containerSize: Long
    ): Long {
        // Worked example with content 200x100 in a 100x100 container, where the width ratio is 0.5
        // and the height ratio 1.0. Mode 0 takes the larger ratio and gives 1.0 on both axes. Mode
        // 1 scales each axis separately, giving (0.5, 1.0). Mode 4 takes the smaller ratio, giving
        // 0.5. A zero content dimension divides by zero and yields an infinite or NaN float.
        when (this.mode) {
            0 -> {
                val max: Float = Math.max(
                    Sizes.width(
                        containerSize
                    ) / Sizes.width(contentSize),
                    Sizes.height(containerSize) / Sizes.height(contentSize)
                )
                return ScaleFactor(
                    max,
                    max
                )
            }

            1 -> return ScaleFactor(
                Sizes.width(containerSize) / Sizes.width(contentSize),
                Sizes.height(containerSize) / Sizes.height(contentSize)
            )

            4 -> {
                val min: Float = Math.min(
                    Sizes.width(
                        containerSize
                    ) / Sizes.width(contentSize),
                    Sizes.height(containerSize) / Sizes.height(contentSize)
                )
                return ScaleFactor(
                    min,
                    min
                )
            }

            else -> {
                val scale: Float
                // Content that already fits is left at scale 1 and never enlarged. A 50x50 content
                // in a 100x100 container gives 1.0 here, while mode 4 gives 2.0. Content larger on
                // either axis shrinks by the smaller ratio, as mode 4 does.
                if (Sizes.width(contentSize) <= Sizes.width(
                        containerSize
                    ) && Sizes.height(contentSize) <= Sizes.height(containerSize)
                ) {
                    scale = 1.0f
                } else {
                    scale = Math.min(
                        Sizes.width(containerSize) / Sizes.width(
                            contentSize
                        ),
                        Sizes.height(containerSize) / Sizes.height(contentSize)
                    )
                }
                return ScaleFactor(
                    scale,
                    scale
                )
            }
        }
    }

    fun subtitleFlags(format: MediaFormat): Int {
        // In mode 0, the SSA, SubRip, WebVTT and TTML text types return 1, and the MP4 VTT, TX3G,
        // PGS and DVB types return 2. Null and unlisted types throw. Other modes return 1 without
        // reading the format.
        when (this.mode) {
            0 -> {
                val mimeType: String? = format.sampleMimeType
                if (mimeType != null) {
                    if (mimeType != "text/x-ssa" && mimeType != "application/x-subrip" && mimeType != "text/vtt" && mimeType != "application/ttml+xml") {
                        if (mimeType == "application/x-mp4-vtt" || mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs" || mimeType == "application/dvbsubs") {
                            return 2
                        }
                    } else {
                        return 1
                    }
                }

                throw IllegalArgumentException("Unsupported MIME type: " + mimeType)
            }

            else -> return 1
        }
    }

    /**
     * Returns true for exactly the eight types parseSubtitle handles. A null type returns false
     * here but makes parseSubtitle and subtitleFlags throw.
     */
    fun supportsFormat(format: MediaFormat): Boolean {
        when (this.mode) {
            0 -> {
                val mimeType: String? = format.sampleMimeType
                return mimeType == "text/x-ssa" || mimeType == "text/vtt" ||
                    mimeType == "application/x-mp4-vtt" || mimeType == "application/x-subrip" ||
                    mimeType == "application/x-quicktime-tx3g" || mimeType == "application/pgs" ||
                    mimeType == "application/dvbsubs" || mimeType == "application/ttml+xml"
            }

            else -> return false
        }
    }

    /**
     * Mode 11 silences both logging callbacks; every other mode logs.
     */
    override fun logProfileStatus() {
        when (this.mode) {
            11 -> return
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
        return
    }

    override fun logInstallResult(
        resultCode: Int,
        installResultDebugString: Any?
    ) {
        when (this.mode) {
            11 -> return
            else -> {
                val str: String?
                when (resultCode) {
                    1 -> str = "RESULT_INSTALL_SUCCESS"
                    2 -> str = "RESULT_ALREADY_INSTALLED"
                    3 -> str = "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> str = "RESULT_NOT_WRITABLE"
                    5 -> str = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> str = "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> str = "RESULT_IO_EXCEPTION"
                    8 -> str = "RESULT_PARSE_EXCEPTION"
                    10 -> str = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> str = "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> str = ""
                }
                // Codes 6, 7 and 8 are logged as errors with installResultDebugString as the
                // throwable, so that argument must then be null or a Throwable. Unlisted codes,
                // such as 9, log an empty message at debug level.
                if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
                    Log.d("ProfileInstaller", str)
                } else {
                    Log.e(
                        "ProfileInstaller",
                        str,
                        installResultDebugString as Throwable?
                    )
                }
            }
        }
    }

    /**
     * Base64 DEFAULT matches encodeStringList. Mode 0 returns the deserialized list
     * without checking element types and wraps IOException and ClassNotFoundException in
     * RuntimeException. Other modes let those propagate, throw ClassCastException when the object
     * is not a List, and drop every non-String element.
     */
    fun decodeStringList(listString: String): MutableList<String>? {
        when (this.mode) {
            0 -> {
                try {
                    // A serialized null comes back as null in this mode. Any non-List object
                    // throws ClassCastException.
                    return ObjectInputStreamCompat(
                        ByteArrayInputStream(
                            Base64.decode(
                                listString,
                                Base64.DEFAULT
                            )
                        )
                    ).readObject() as MutableList<String>?

                }  catch (e: IOException) {
                    throw RuntimeException(e)
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException(e)
                }
            }
            else -> {
                val readObject: Any =
                    ObjectInputStreamCompat(
                        ByteArrayInputStream(
                            Base64.decode(
                                listString,
                                Base64.DEFAULT
                            )
                        )
                    ).readObject()
                val list: List<*> = readObject as List<*>
                val collection: ArrayList<String> = ArrayList<String>()
                // Null elements are dropped along with non-String ones, so a stored list of "a",
                // null and 3 decodes to just "a".
                for (obj in list) {
                    if (obj is String) {
                        collection.add(obj)
                    }
                }
                return collection
            }
        }
    }

    /**
     * DEFAULT inserts line breaks in long output, and decodeStringList accepts
     * them. Mode 0 wraps IOException in RuntimeException, while other modes let it propagate as
     * declared.
     */
    @Throws(IOException::class)
    fun encodeStringList(list: List<*>): String {
        when (this.mode) {
            0 -> {
                try {
                    val stream = ByteArrayOutputStream()
                    val objectStream = ObjectOutputStream(stream)
                    // writeObject throws NotSerializableException, an IOException, when the list
                    // or any element is not Serializable.
                    objectStream.writeObject(list)
                    objectStream.flush()
                    return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                } catch (e: IOException) {
                    throw RuntimeException(e)
                }
            }
            else -> {
                val stream = ByteArrayOutputStream()
                val objectStream = ObjectOutputStream(stream)
                objectStream.writeObject(list)
                objectStream.flush()
                return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
            }
        }
    }

    /**
     * Two nullable shared instances that stay null until assigned.
     */
    companion object {
        @JvmField
        var secondary: Dispatcher? = null

        @JvmField
        var primary: Dispatcher? = null

        @JvmStatic
        fun createController(owner: StateOwner): StateController {
            return StateController(owner)
        }

        // True when the values match, also when the current one is wrapped in balanced parentheses.
        @JvmStatic
        fun defaultValueEquals(current: String, other: String?): Boolean {
            // Example: "(5)" against "5" raises the depth to 1, closes it to 0 at the last
            // character, then compares the inner "5" and returns true. "5" against "6" fails at
            // the first character check. An empty current value that differs from other returns
            // false.
            if (current == other) {
                return true
            }
            if (current.length != 0) {
                var i = 0
                var depth = 0
                while (i < current.length) {
                    val c: Char = current[i]
                    // The unwrap applies only when the first character is '('.
                    if (i == 0 && c != '(') {
                        return false
                    }
                    if (c == '(') {
                        depth++
                    } else if (c == ')') {
                        // The depth returning to 0 before the last character means the opening
                        // parenthesis closed early, as in "(1)+(2)", which is rejected.
                        depth--
                        if (depth == 0 && i != current.length - 1) {
                            return false
                        }
                    }
                    i++
                }
                // An unbalanced string such as "((5)" ends with depth 1 and returns false.
                if (depth == 0) {
                    // Only one outer layer is removed and only the inner text is trimmed, so "( 5
                    // )" matches "5" but "((5))" does not.
                    val inner: String = current.substring(1, current.length - 1)
                    return inner.trim() == other
                }
                return false
            }
            return false
        }

        @JvmStatic
        fun triggerName(
            tableName: String,
            triggerType: String
        ): String {
            // Table "user" with type "INSERT" yields
            // `room_table_modification_trigger_user_INSERT`, with backticks quoting the whole name
            // as one SQL identifier.
            return (("`room_table_modification_trigger_" + tableName) + "_") + triggerType + "`"
        }

        @JvmStatic
        fun marshallBundles(items: ItemList, durationUs: Long): ByteArray {
            // Each item is mapped to a Bundle, and a mapped value that is not a Bundle throws
            // ClassCastException. The list goes under key "c" and the duration under key "d", so
            // any reader of these bytes must use the same keys.
            val mapper: ItemFunction =
                ItemFunction(
                    9
                )
            val arrayList: ArrayList<Bundle> = ArrayList(items.size)
            val it = items.iterator()
            while (it.hasNext()) {
                arrayList.add(
                    mapper.apply(
                        it.next()
                    ) as Bundle
                )
            }
            val bundle: Bundle = Bundle()
            bundle.putParcelableArrayList("c", arrayList)
            bundle.putLong("d", durationUs)
            val obtain: Parcel = Parcel.obtain()
            obtain.writeBundle(bundle)
            val marshall: ByteArray = obtain.marshall()
            // The parcel is recycled after marshall has copied its contents into the returned
            // array.
            obtain.recycle()
            return marshall
        }

        @JvmStatic
        fun bindArgs(statement: Statement, args: Array<Any?>?) {
            // A null argument array binds nothing.
            if (args == null) {
                return
            }
            val length = args.size
            var i = 0
            while (i < length) {
                val arg = args[i]
                // Incrementing before binding makes the indices 1-based. Args null, 3 and "x" bind
                // null at 1, 3 at 2 and "x" at 3.
                i++
                when (arg) {
                    // Float widens to double; Int, Short and Byte widen to long; Boolean binds as
                    // 1 or 0. Any other type, such as Char, throws with its 1-based index in the
                    // message.
                    null -> statement.bindNull(i)
                    is ByteArray -> statement.bindBlob(i, arg)
                    is Float -> statement.bindDouble(arg.toDouble(), i)
                    is Double -> statement.bindDouble(arg, i)
                    is Long -> statement.bindLong(arg, i)
                    is Int -> statement.bindLong(arg.toLong(), i)
                    is Short -> statement.bindLong(arg.toLong(), i)
                    is Byte -> statement.bindLong(arg.toLong(), i)
                    is String -> statement.bindString(i, arg)
                    is Boolean -> statement.bindLong(if (arg) 1L else 0L, i)
                    else -> throw IllegalArgumentException(
                        "Cannot bind " + arg + " at index " + i +
                            " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }

    }
}
