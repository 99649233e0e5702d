/*
 * Bundles many unrelated helper roles into one class: each constructor stores a role number in
 * kind and fills the untyped slots first, second and third with that role's state. Methods cast
 * those slots back to the types their role stored, so a method works only on an instance built by
 * the matching constructor; on any other it fails with a ClassCastException or
 * NullPointerException. Roles include a TypedArray attribute reader, a line reader with a pushback
 * queue, DRM provisioning bookkeeping, lifecycle event dispatch, ViewModel lookup, extractor
 * selection, constraint widget measurement and two builders that check required fields. Several
 * roles keep state in a slot between calls, such as the buffered line, the in-flight provisioning
 * session or the chosen extractor, so the order of calls within a role matters.
 */
package app.holder

import adlog.Logger

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue

import androidx.lifecycle.DispatchRunnable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandleController
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

import appcompat.AppCompatResources

import audio.SilenceSkippingProcessor

import audioproc.AudioFormat
import audioproc.AudioProcessor
import audioproc.SonicProcessor

import backend.TransportContext
import backend.TransportInternal

import checks.Assertions

import codec.MethodCodec

import collect.CollectPreconditions
import collect.ImmutableList
import collect.ListBuilder
import collect.Lists

import com.android.billingclient.api.zzbo
import com.google.android.gms.internal.ads.DN
import com.google.android.gms.internal.ads.I_2
import com.google.android.gms.internal.ads.K2_2
import com.google.android.gms.internal.ads.M2_2
import com.google.android.gms.internal.ads.N8
import com.google.android.gms.internal.ads.Oa
import com.google.android.gms.internal.ads.P4_2
import com.google.android.gms.internal.ads.Q8
import com.google.android.gms.internal.ads.R3_2
import com.google.android.gms.internal.ads.R4_2
import com.google.android.gms.internal.ads.R8
import com.google.android.gms.internal.ads.S8
import com.google.android.gms.internal.ads.Sp
import com.google.android.gms.internal.ads.Wd
import com.google.android.gms.internal.ads.Yd
import com.google.android.gms.internal.ads.a0_2
import com.google.android.gms.internal.ads.b8
import com.google.android.gms.internal.ads.kA
import com.google.android.gms.internal.ads.lo
import com.google.android.gms.internal.ads.o6_2
import com.google.android.gms.internal.ads.ov
import com.google.android.gms.internal.ads.p3_2
import com.google.android.gms.internal.ads.s6_2
import com.google.android.gms.internal.ads.xB
import com.google.android.gms.internal.ads.z4_2

import common.DbUtil
import common.ParsableByteArray
import common.TimestampAdjuster

import component.Component

import datasource.DataReader

import dispatch.Transport

import drm.DrmSession
import drm.DrmSessionManager
import drm.RequestTask

import extractor.DefaultExtractorInput
import extractor.Extractor
import extractor.ExtractorInput
import extractor.ExtractorOutput
import extractor.ExtractorsFactory
import extractor.TrackOutput

import fonts.FontCallback

import functions.MergedFunction

import gmscommon.ConnectionCallbacks

import java.io.BufferedReader
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Collections
import java.util.Queue
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

import keys.ViewModelKey

import kotlin.reflect.KClass

import measure.Measure
import measure.Measurer

import media.Format
import media.FormatBuilder
import media.MimeTypes

import mediasource.LoadEventInfo
import mediasource.ParserException

import messaging.BinaryMessenger

import res.ResourcesCompat

import room.RoomDatabase
import room.RoomSQLiteQuery

import runtime.ObservableValue

import scheduling.ConfigValue

import snapshot.StateHolder
import snapshot.ValueState

import solver.GoalRow
import solver.SolverVariable

import taskexec.HandlerExecutor
import taskexec.TaskExecutor

import text.Joiner

import transport.Encoding
import transport.Priority

import viewmodel.CreationExtras
import viewmodel.MutableCreationExtras

import widgets.ConstraintWidget
import widgets.WidgetContainer

import workutil.SerialExecutor

/**
 * The interface callbacks depend on kind as well: initialize and consume need the media Format
 * stored by the mime-type constructor, and onConnected needs the p3_2, o6_2 and Yd values placed
 * in the slots by the general constructors.
 */
class TaggedHolder : SectionPayloadReader, TaskExecutor, ConnectionCallbacks, K2_2, Component {
    // Selects which of the merged roles this instance plays.
    @JvmField
    var kind: Int = 0
    /**
     * Slot whose type depends on kind. Examples: the Context for kind 1, the BufferedReader for
     * kind 10, the pending session set for kind 9, and the Format for the mime-type constructor.
     */
    @JvmField
    var first: Any? = null
    /**
     * Second slot. Examples: the TypedArray for kind 1, the pushback queue for kind 10, the
     * in-flight DRM session for kind 9, and the chosen Extractor for kind 11.
     */
    @JvmField
    var second: Any? = null
    /**
     * Third slot. Examples: the buffered next line for kind 10, the last posted DispatchRunnable
     * for kind 5, and the track output once initialize has run.
     */
    @JvmField
    var third: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // Only kinds 14 and 23 touch the slots here. Kind 14 starts with two empty immutable
        // lists. Every other kind starts with all three slots null and relies on setters or later
        // calls to fill them.
        if (kind == 14) {
            first = Collections.emptyList<Any>()
            second = Collections.emptyList<Any>()
        } else if (kind == 23) {
            second = null
        }
    }

    constructor(state: StateHolder, parent: TaggedHolder?) {
        // Keeps the value that was current at construction in third so that hasChanged can compare
        // by identity later. Parent links to an enclosing holder whose change also counts. The
        // state must be a ValueState or the cast throws.
        kind = 2
        first = state
        second = parent
        third = (state as ValueState).current
    }

    constructor(function: MergedFunction) {
        // The flag in second starts false. createExtractor sets it once the extension class is not
        // found, and from then on it returns third without looking the class up again.
        kind = 12
        first = function
        second = AtomicBoolean(false)
    }

    constructor(row: GoalRow, cache: GoalRow) {
        // The row goes into third and the cache into second, while first stays null. toString for
        // kind 3 therefore prints an empty vector unless first is set some other way.
        kind = 3
        third = row
        second = cache
    }

    constructor(container: WidgetContainer) {
        // first collects the match-constraint children found by updateHierarchy, second is the
        // single Measure reused by measureWidget, and third is the container that
        // solveLinearSystem lays out.
        kind = 4
        first = ArrayList<Any?>()
        second = Measure()
        third = container
    }

    constructor(manager: DrmSessionManager) {
        // first holds every session waiting for provisioning. second stays null until
        // provisionRequired sends a request, and then holds the session whose request is in
        // flight.
        kind = 9
        third = manager
        first = HashSet<Any?>()
    }

    constructor(context: Context) {
        kind = 16
        first = "com.dexterous.flutterlocalnotifications.CALLBACK_DISPATCHER_HANDLE_KEY"
        second = "com.dexterous.flutterlocalnotifications.CALLBACK_HANDLE_KEY"
        third = context
    }

    constructor(context: Context, array: TypedArray) {
        // Backs the attribute getters below: values come from the TypedArray in second, and
        // resource ids are resolved through the Context in first. Call recycleAttributes once
        // reading is finished.
        kind = 1
        first = context
        second = array
    }

    constructor(context: Context, service: ExecutorService, r3: R3_2, p4: P4_2) {
        // Starts background work during construction. The task is handed to service before it is
        // stored in first, so it may already be running when the constructor returns.
        kind = 27
        second = p4
        third = r3
        val loader = z4_2(this, 0, context)
        val task = xB(loader)
        service.execute(task)
        first = task
    }

    constructor(provider: LifecycleOwner) {
        // Handler() binds to the calling thread's Looper, so this constructor must run on a thread
        // that has one. third later holds the most recently posted DispatchRunnable.
        kind = 5
        first = LifecycleRegistry(provider)
        second = Handler()
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory?, extras: CreationExtras) {
        // factory may be null, but getViewModel can then only return models already in the store;
        // creating a new one casts the null factory and throws.
        kind = 6
        first = store
        second = factory
        third = extras
    }

    constructor(b: b8, context: Context, uri: Uri) {
        kind = 21
        first = b
        second = context
        third = uri
    }

    constructor(ad: N8) {
        // third gets the result of ad.e(), or an empty string if that call throws RemoteException.
        // A RemoteException while reading ad.j() stops the loop but keeps the images already added
        // to second.
        kind = 29
        second = ArrayList<Any?>()
        first = ad
        try {
            third = ad.e()
        } catch (e: RemoteException) {
            Logger.error("", e)
            third = ""
        }
        try {
            for (item in ad.j()) {
                var image: R8? = null
                // Items that are not binders are skipped. A binder whose local interface is
                // already an R8 is used directly; any other binder is wrapped in Q8.
                if (item is IBinder) {
                    val localInterface =
                        item.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage")
                    if (localInterface is R8) {
                        image = localInterface
                    } else {
                        image = Q8(item)
                    }
                }
                if (image != null) {
                    (second as MutableList<Any?>).add(S8(image))
                }
            }
        } catch (e: RemoteException) {
            Logger.error("", e)
        }
    }

    constructor(database: RoomDatabase) {
        // Kind 0 backs getTagsForWorkSpecId, which queries the database stored in first.
        kind = 0
        first = database
        second = RoomAdapter(this, database, 6)
        third = RoomStatement(this, database, 2)
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * variant is ignored. It only keeps this overload apart from the one above, whose parameters
     * come in a different order.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int, variant: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    constructor(mimeType: String?, kind: Int) {
        this.kind = kind
        // Kind 25 builds the DN/p_2 format used by e and g. Every other kind builds a media Format
        // whose sample MIME type is normalized, which initialize and consume then use.
        if (kind != 25) {
            val builder = FormatBuilder()
            builder.sampleMimeType = MimeTypes.normalize(mimeType)
            first = Format(builder)
        } else {
            val builder = DN()
            builder.f(mimeType)
            first = com.google.android.gms.internal.ads.p_2(builder)
        }
    }

    constructor(name: String, messenger: BinaryMessenger, codec: MethodCodec) {
        kind = 24
        third = name
        first = messenger
        second = codec
    }

    constructor(deque: ArrayDeque<*>, reader: BufferedReader) {
        // Lines queued in the deque are served before anything more is read from reader; see
        // hasNextLine.
        kind = 10
        second = deque
        first = reader
    }

    constructor(formats: List<*>) {
        // second starts with one null entry per format, and createTracks fills those entries index
        // by index.
        kind = 26
        first = formats
        second = arrayOfNulls<a0_2>(formats.size)
        third = M2_2(R4_2(7, this))
    }

    constructor(service: ExecutorService) {
        // first runs tasks submitted through executeOnTaskThread, and second posts to the main
        // thread.
        kind = 15
        second = Handler(Looper.getMainLooper())
        third = HandlerExecutor(0, this)
        first = SerialExecutor(service)
    }

    constructor(factory: ExtractorsFactory) {
        kind = 11
        first = factory
    }

    /**
     * Adds a default silence skipper and a freshly reset sonic processor after the given
     * processors.
     */
    constructor(processors: Array<AudioProcessor>) : this(processors, SilenceSkippingProcessor(), newSonicProcessor())

    constructor(processors: Array<AudioProcessor>, silenceSkipping: SilenceSkippingProcessor, sonic: SonicProcessor) {
        kind = 8
        // The chain is two entries longer than the input. For example, 3 given processors give 5
        // entries, with silence skipping at index 3 and sonic at index 4, so those two always come
        // last in the chain.
        first = arrayOfNulls<AudioProcessor>(processors.size + 2)
        System.arraycopy(processors, 0, first as Array<AudioProcessor?>, 0, processors.size)
        second = silenceSkipping
        third = sonic
        val chain = first as Array<AudioProcessor?>
        chain[processors.size] = silenceSkipping
        chain[processors.size + 1] = sonic
    }

    // Measures the widget and copies the measured size and baseline back into it.
    fun measureWidget(measureStrategy: Int, widget: ConstraintWidget, measurer: Measurer): Boolean {
        // Reuses the single Measure held in second, so calls must not overlap. Its fields are
        // overwritten on every call.
        val measure = second as Measure
        val dimensionBehaviors = widget.dimensionBehaviors
        measure.horizontalBehavior = dimensionBehaviors[0]
        measure.verticalBehavior = dimensionBehaviors[1]
        measure.horizontalDimension = widget.getWidth()
        measure.verticalDimension = widget.getHeight()
        measure.measuredNeedsSolverPass = false
        measure.measureStrategy = measureStrategy
        // Behavior 3 is a match-constraints dimension. When that dimension also has a positive
        // ratio and a resolved default of 4, its behavior is changed to 1 before the measurer sees
        // it.
        val horizontalMatchConstraints = measure.horizontalBehavior == 3
        val verticalMatchConstraints = measure.verticalBehavior == 3
        val horizontalUseRatio = horizontalMatchConstraints && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatchConstraints && widget.dimensionRatio > 0.0f
        val resolvedDefaults = widget.resolvedMatchConstraintDefault
        if (horizontalUseRatio && resolvedDefaults[0] == 4) {
            measure.horizontalBehavior = 1
        }
        if (verticalUseRatio && resolvedDefaults[1] == 4) {
            measure.verticalBehavior = 1
        }
        // The measurer fills the measured fields of the shared Measure. The widget's size and
        // baseline are then copied from them.
        measurer.measure(widget, measure)
        widget.setWidth(measure.measuredWidth)
        widget.setHeight(measure.measuredHeight)
        widget.hasBaseline = measure.measuredHasBaseline
        widget.baselineDistance = measure.measuredBaseline
        widget.hasBaseline = measure.measuredBaseline > 0
        // Resets the strategy so a later call does not inherit it. The returned flag tells the
        // caller whether the measurer asked for another solver pass.
        measure.measureStrategy = 0
        return measure.measuredNeedsSolverPass
    }

    @Throws(IOException::class)
    fun readNextLine(): String {
        // hasNextLine loads the next line into third. Clearing third after taking it lets the
        // following hasNextLine fetch a new line, and an exhausted reader raises
        // NoSuchElementException.
        if (!hasNextLine()) {
            throw NoSuchElementException()
        }
        val line = third as String
        third = null
        return line
    }

    fun failAll(error: Exception, thrownByMediaDrm: Boolean) {
        // Clears the in-flight marker first. The pending set is copied and emptied before any
        // callback runs, so sessions added during onError are not notified in this pass and the
        // set is not changed while it is iterated.
        second = null
        val sessions = ImmutableList.copyOf(first as Set<*>)
        (first as MutableSet<*>).clear()
        val iterator = sessions.listIterator(0)
        while (iterator.hasNext()) {
            val session = iterator.next() as DrmSession
            // Each session gets error source 1 when the media DRM threw, otherwise 3.
            session.onError(if (thrownByMediaDrm) 1 else 3, error)
        }
    }

    fun postDispatchRunnable(event: Lifecycle.Event) {
        // Runs the previous event's runnable immediately before posting the next one, so events
        // reach the registry in order even if the earlier post has not run. postAtFrontOfQueue
        // then puts the new runnable ahead of other queued messages.
        val previous = third as DispatchRunnable?
        if (previous != null) {
            previous.run()
        }
        val runnable = DispatchRunnable(first as LifecycleRegistry, event)
        third = runnable
        (second as Handler).postAtFrontOfQueue(runnable)
    }

    fun provisionRequired(session: DrmSession) {
        (first as MutableSet<Any?>).add(session)
        if (second != null) {
            return
        }
        second = session
        val request = session.mediaDrm.getProvisionRequest()
        session.currentProvisionRequest = request
        val handler = session.requestHandler
        // Sends message 1 to the session's own handler, carrying a RequestTask built from a fresh
        // load id, the current elapsed time and the provisioning request.
        handler.obtainMessage(
            1,
            RequestTask(LoadEventInfo.idSource.getAndIncrement(), true, SystemClock.elapsedRealtime(), request)
        ).sendToTarget()
    }

    /**
     * After this, the TypedArray-backed getters must not be called on this instance.
     */
    fun recycleAttributes() {
        (second as TypedArray).recycle()
    }

    fun setBackendName(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        first = backendName
    }

    fun setPriority(priority: Priority?) {
        if (priority == null) {
            throw NullPointerException("Null priority")
        }
        third = priority
    }

    fun solveLinearSystem(container: WidgetContainer, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        // Minimum sizes are zeroed while the new width and height are applied, then restored with
        // negatives clamped to 0. For example, a saved minimum width of -5 comes back as 0 and one
        // of 40 stays 40.
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        // Lays out the container stored at construction with the given pass, which need not be the
        // container passed in as the argument.
        val layout = third as WidgetContainer
        layout.pass = pass
        layout.layout()
    }

    // Collects the children that have a match-constraint dimension.
    fun updateHierarchy(container: WidgetContainer) {
        (first as ArrayList<Any?>).clear()
        // The list in first is rebuilt from scratch on each call. A child qualifies when either
        // its horizontal or its vertical behavior is 3.
        val size = container.children.size
        for (i in 0 until size) {
            val widget = container.children.get(i)
            val dimensionBehaviors = widget.dimensionBehaviors
            if (dimensionBehaviors[0] == 3 || dimensionBehaviors[1] == 3) {
                (first as ArrayList<Any?>).add(widget)
            }
        }
        // Marks the dependency graph for a rebuild, because the set of match-constraint children
        // may have changed.
        container.dependencyGraph.needBuildGraph = true
    }

    fun createTracks(output: I_2, idGenerator: TrackIdGenerator) {
        var i = 0
        // Creates one track per format. Each track gets a fresh id from idGenerator, and its
        // output is stored at the same index in second.
        while (i < (second as Array<a0_2?>).size) {
            idGenerator.generateNextId()
            idGenerator.verifyInitialized()
            val trackOutput = output.createTrackBuffer(idGenerator.trackId, 3)
            val format = (first as List<*>).get(i) as com.google.android.gms.internal.ads.p_2
            val mimeType = format.m
            val isCea608 = "application/cea-608" == mimeType
            var valid = true
            // valid is true only for the cea-608 and cea-708 MIME types, and it is passed to ov.S1
            // together with the message.
            if (!isCea608 && "application/cea-708" != mimeType) {
                valid = false
            }
            ov.S1("Invalid closed caption MIME type provided: $mimeType", valid)
            var formatId = format.a
            // A format without its own id takes the generator's current formatId.
            if (formatId == null) {
                idGenerator.verifyInitialized()
                formatId = idGenerator.formatId
            }
            val builder = DN()
            builder.a = formatId
            builder.f(mimeType)
            builder.e = format.e
            builder.d = format.d
            builder.F = format.G
            builder.o = format.p
            trackOutput.e(com.google.android.gms.internal.ads.p_2(builder))
            (second as Array<a0_2?>)[i] = trackOutput
            i++
        }
    }

    override fun onConnectionSuspended(cause: Int) {}

    override fun onConnected() {
        // The Q flag is checked and set under the lock on state.R, so only the first connection
        // callback goes on. If S is null, the flag still stays set and nothing is submitted.
        synchronized((third as p3_2).R) {
            val state = third as p3_2
            if (!state.Q) {
                state.Q = true
                val service = state.S
                if (service == null) {
                    return
                }
                val executor = Wd.a
                val request = first as o6_2
                val resultFuture = second as Yd
                // Submits an s6_2 built from this object, the service, the request and the result
                // future to Wd.a. It then registers an Oa on resultFuture that refers to the
                // submitted future.
                val future = executor.a(s6_2(this, service, request, resultFuture, 0))
                resultFuture.a(Oa(resultFuture, 6, future), Wd.g)
                return
            }
        }
    }

    override fun initialize(timestampAdjuster: TimestampAdjuster, extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator) {
        // Stores the adjuster that consume reads, and creates a type-5 track that is given the
        // Format from the mime-type constructor. This must run before consume.
        second = timestampAdjuster
        idGenerator.generateNextId()
        idGenerator.verifyInitialized()
        val output = extractorOutput.createTrackOutput(idGenerator.trackId, 5)
        third = output
        output.format(first as Format)
    }

    fun buildBackendRequest(): TransportContext {
        var s: String
        // Lists every missing field. With neither set, s becomes " backendName priority" and the
        // message reads "Missing required properties: backendName priority". second, the extras
        // bytes, may stay null.
        if (first == null) {
            s = " backendName"
        } else {
            s = ""
        }
        if (third == null) {
            s = s + " priority"
        }
        if (!s.isEmpty()) {
            throw IllegalStateException("Missing required properties:$s")
        }
        return TransportContext(first as String, second as ByteArray?, third as Priority)
    }

    override fun consume(data: ParsableByteArray) {
        // Fails fast if initialize has not yet stored the adjuster.
        Assertions.checkStateNotNull(second as TimestampAdjuster?)
        val adjuster = second as TimestampAdjuster
        // Uses the last adjusted timestamp, or the first sample timestamp when no timestamp has
        // been seen yet. The sentinel -9223372036854775807 stands for an absent value, and when
        // either time is absent the data is dropped.
        val lastAdjusted: Long = synchronized(adjuster) {
            val lastUnadjusted = adjuster.lastUnadjustedTimestampUs
            if (lastUnadjusted != -9223372036854775807L) lastUnadjusted + adjuster.timestampOffsetUs else adjuster.getFirstSampleTimestampUs()
        }
        val timestampOffset = adjuster.getTimestampOffsetUs()
        if (lastAdjusted != -9223372036854775807L && timestampOffset != -9223372036854775807L) {
            val format = first as Format
            // The format is re-emitted only when the offset changes. For example, an offset that
            // moves from 0 to 1000 rebuilds the format with subsampleOffsetUs 1000, and later
            // calls at 1000 skip the rebuild.
            if (timestampOffset != format.subsampleOffsetUs) {
                val builder = format.buildUpon()
                builder.subsampleOffsetUs = timestampOffset
                val updated = Format(builder)
                first = updated
                (third as TrackOutput).format(updated)
            }
            // All remaining bytes become one sample with flag 1 at the adjusted time.
            val sampleSize = data.bytesLeft()
            (third as TrackOutput).sampleData(sampleSize, data)
            (third as TrackOutput).sampleMetadata(lastAdjusted, 1, sampleSize, 0, null)
        }
    }

    fun buildConfigValue(): ConfigValue {
        var s: String
        // Works like buildBackendRequest. With only flags missing, the message ends in " flags".
        if (first == null) {
            s = " delta"
        } else {
            s = ""
        }
        if (second == null) {
            s = s + " maxAllowedDelay"
        }
        if (third == null) {
            s = s + " flags"
        }
        if (!s.isEmpty()) {
            throw IllegalStateException("Missing required properties:$s")
        }
        return ConfigValue(first as Long, second as Long, third as Set<*>)
    }

    override fun e(adjuster: Sp, output: I_2, idGenerator: TrackIdGenerator) {
        // Same steps as initialize, but for the p_2 format and the a0_2 track types, with the Sp
        // adjuster stored in second.
        second = adjuster
        idGenerator.generateNextId()
        idGenerator.verifyInitialized()
        val trackOutput = output.createTrackBuffer(idGenerator.trackId, 5)
        third = trackOutput
        trackOutput.e(first as com.google.android.gms.internal.ads.p_2)
    }

    fun executeOnTaskThread(runnable: Runnable) {
        (first as SerialExecutor).execute(runnable)
    }

    override fun g(data: lo) {
        // Same logic as consume on the p_2 and a0_2 types: the format is re-emitted only when the
        // offset differs from format.r, and the whole payload becomes one sample.
        ov.M0(second as Sp)
        val adjuster = second as Sp
        val lastAdjusted: Long = synchronized(adjuster) {
            val lastUnadjusted = adjuster.c
            if (lastUnadjusted != -9223372036854775807L) lastUnadjusted + adjuster.b else adjuster.d()
        }
        val timestampOffset = adjuster.e()
        if (lastAdjusted != -9223372036854775807L && timestampOffset != -9223372036854775807L) {
            val format = first as com.google.android.gms.internal.ads.p_2
            if (timestampOffset != format.r) {
                val builder = DN(format)
                builder.q = timestampOffset
                val updated = com.google.android.gms.internal.ads.p_2(builder)
                first = updated
                (third as a0_2).e(updated)
            }
            val sampleSize = data.o()
            (third as a0_2).c(sampleSize, data)
            (third as a0_2).d(lastAdjusted, 1, sampleSize, 0, null)
        }
    }

    fun getBoolean(index: Int, defValue: Boolean): Boolean {
        return (second as TypedArray).getBoolean(index, defValue)
    }

    fun getColorStateList(index: Int): ColorStateList? {
        // Tries AppCompatResources with the attribute's resource id first. It falls back to the
        // TypedArray's own value when there is no id (0) or when that lookup returns null.
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val list = AppCompatResources.getColorStateList(first as Context, resourceId)
                if (list != null) {
                    return list
                }
            }
        }
        return (second as TypedArray).getColorStateList(index)
    }

    fun getCurrentInputPosition(): Long {
        // Returns -1 until initExtractor has created an input.
        val input = third as ExtractorInput?
        return if (input != null) input.getPosition() else -1L
    }

    fun getDimensionPixelOffset(index: Int, defValue: Int): Int {
        return (second as TypedArray).getDimensionPixelOffset(index, defValue)
    }

    fun getDimensionPixelSize(index: Int, defValue: Int): Int {
        return (second as TypedArray).getDimensionPixelSize(index, defValue)
    }

    fun getDrawable(index: Int): Drawable? {
        // Unlike getColorStateList, a null result from AppCompatResources is returned as is, with
        // no fallback to the TypedArray.
        if ((second as TypedArray).hasValue(index)) {
            val resourceId = (second as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                return AppCompatResources.getDrawable(first as Context, resourceId)
            }
        }
        return (second as TypedArray).getDrawable(index)
    }

    fun createExtractor(vararg args: Any?): Extractor? {
        // Holding the lock on the flag keeps the lookup and the not-found marking together. Once
        // the flag is set, later calls skip getConstructor and return third.
        val constructor: Constructor<*>? = synchronized(second as AtomicBoolean) {
            if ((second as AtomicBoolean).get()) {
                third as Constructor<*>?
            } else {
                try {
                    (first as MergedFunction).getConstructor()
                } catch (e: ClassNotFoundException) {
                    // The extension is not present; remember that and stop looking it up.
                    (second as AtomicBoolean).set(true)
                    third as Constructor<*>?
                } catch (e: Exception) {
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        // Null means no constructor is available, so the caller gets null instead of an exception.
        if (constructor == null) {
            return null
        }
        try {
            // args must match the constructor's parameters. Any failure, including a mismatch, is
            // wrapped in IllegalStateException.
            return constructor.newInstance(*args) as Extractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    fun getFont(index: Int, style: Int, callback: FontCallback): Typeface? {
        val resourceId = (second as TypedArray).getResourceId(index, 0)
        // Returns null when the attribute has no resource id.
        if (resourceId == 0) {
            return null
        }
        // Creates one TypedValue lazily in third and reuses it for later font loads.
        if (third == null) {
            third = TypedValue()
        }
        val context = first as Context
        val value = third as TypedValue
        // A restricted context gets null and no font is loaded.
        return if (!context.isRestricted) ResourcesCompat.loadFont(context, resourceId, value, style, callback, true) else null
    }

    fun getInt(index: Int, defValue: Int): Int {
        return (second as TypedArray).getInt(index, defValue)
    }

    fun getResourceId(index: Int, defValue: Int): Int {
        return (second as TypedArray).getResourceId(index, defValue)
    }

    fun getString(index: Int): String? {
        return (second as TypedArray).getString(index)
    }

    fun getTagsForWorkSpecId(id: String?): ArrayList<String?> {
        val query = RoomSQLiteQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        // Binds SQL NULL for a null id. Because the query compares with "=", a NULL id matches no
        // rows.
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        (first as RoomDatabase).assertNotSuspendingTransaction()
        val cursor = DbUtil.query(first as RoomDatabase, query)
        // The finally block closes the cursor and releases the pooled query even when reading
        // fails. Null tags are kept as null entries in the list.
        return try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
    }

    fun getText(index: Int): CharSequence? {
        return (second as TypedArray).getText(index)
    }

    override fun toString(): String {
        when (kind) {
            // Kind 3 prints the 9 goal strengths of the variable in first, followed by the
            // variable. With first null, as the kind-3 constructor leaves it, the result is "[ ]
            // null".
            3 -> {
                val variable = first as SolverVariable?
                var s = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        s = s + variable.goalStrengthVector[i] + " "
                    }
                }
                return s + "] " + variable
            }
            else -> return super.toString()
        }
    }

    fun getTransport(encoding: Encoding, transformer: zzbo): Transport {
        // Rejects any encoding outside the set in first, and names the whole set in the message.
        if (!(first as Set<*>).contains(encoding)) {
            val message = String.format(
                "%s is not supported byt this factory. Supported encodings are: %s.",
                encoding,
                first as Set<*>
            )
            throw IllegalArgumentException(message)
        }
        val transportContext = second as TransportContext
        val transportInternal = third as TransportInternal
        // Builds a new Transport on every call, sharing the context from second and the internal
        // from third.
        val transport = Transport()
        transport.transportContext = transportContext
        transport.name = "PLAY_BILLING_LIBRARY"
        transport.encoding = encoding
        transport.transformer = transformer
        transport.transportInternal = transportInternal
        return transport
    }

    fun getViewModel(key: String, modelClass: KClass<*>): ViewModel {
        val store = first as ViewModelStore
        val existing = store.map.get(key)
        // isInstance is false for null, so a missing key goes to creation, as does a stored model
        // of another class.
        if (modelClass.isInstance(existing)) {
            val factory = second as ViewModelProvider.Factory?
            if (factory is SavedStateViewModelFactory) {
                val viewModel = existing!!
                val lifecycle = factory.lifecycle
                if (lifecycle != null) {
                    SavedStateHandleController.attachHandleIfNeeded(viewModel, factory.savedStateRegistry!!, lifecycle)
                }
            }
            return existing as ViewModel
        }
        val extras: CreationExtras = MutableCreationExtras(third as CreationExtras)
        extras.map.put(ViewModelKey.VIEW_MODEL_KEY, key)
        val factory = second as ViewModelProvider.Factory
        // Tries the KClass overload first, then the Class overload with extras, then the plain
        // Class overload. Each fallback happens when the factory does not implement the newer
        // method and the call throws AbstractMethodError.
        val viewModel: ViewModel = try {
            factory.create(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, extras)
            } catch (e2: AbstractMethodError) {
                factory.create(modelClass.java)
            }
        }
        // Replacing an existing entry clears the old model, for example one of a different class
        // stored under the same key.
        val previous = store.map.put(key, viewModel)
        if (previous != null) {
            previous.`clear$lifecycle_viewmodel_release`()
        }
        return viewModel
    }

    @Throws(IOException::class)
    fun hasNextLine(): Boolean {
        // A line already held in third is kept until readNextLine takes it, so repeated calls do
        // not consume extra input.
        if (third != null) {
            return true
        }
        // Queued lines are returned as they are, without trimming and without skipping blank ones.
        if (!(second as Queue<*>).isEmpty()) {
            val line = (second as Queue<*>).poll() as String
            third = line
            return true
        }
        var line: String
        // Reads until a line is non-empty after trimming. The trim drops every character up to and
        // including space, so "  \t" is skipped and " a " becomes "a".
        do {
            val read = (first as BufferedReader).readLine()
            third = read
            // At end of stream, third is left null and false is returned.
            if (read == null) {
                return false
            }
            line = read.trim { it <= ' ' }
            third = line
        } while (line.isEmpty())
        return true
    }

    fun hasValue(index: Int): Boolean {
        return (second as TypedArray).hasValue(index)
    }

    fun initExtractor(
        dataReader: DataReader,
        uri: Uri,
        responseHeaders: Map<*, *>,
        position: Long,
        length: Long,
        output: ExtractorOutput
    ) {
        // A new input is created on every call, but the extractor is chosen only once. Later calls
        // only replace the input, and init is not called again.
        val input = DefaultExtractorInput(dataReader, position, length)
        third = input
        if (second != null) {
            return
        }
        val extractors = (first as ExtractorsFactory).createExtractors(uri, responseHeaders)
        val count = extractors.size
        CollectPreconditions.checkNonnegative(count, "expectedSize")
        val sniffFailures = ListBuilder<Any?>(count)
        // With exactly one candidate, that extractor is used without sniffing.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    // The first extractor whose sniff succeeds is chosen. Each extractor that
                    // rejects the stream adds its failure details to sniffFailures.
                    if (extractor.sniff(input)) {
                        second = extractor
                        break
                    }
                    sniffFailures.add(extractor.getSniffFailureDetails())
                } catch (e: EOFException) {
                    // Not enough data to sniff with this extractor; try the next one.
                } finally {
                    // After each attempt, the input must still be at the start position unless an
                    // extractor has been chosen. Resetting the peek position lets the next
                    // extractor sniff from the beginning.
                    Assertions.checkState(second != null || input.position == position)
                    input.peekBufferPosition = 0
                }
            }
            // When no extractor matched, the class names of all candidates are joined with ", "
            // into the ParserException message.
            if (second == null) {
                val joiner = Joiner(", ", 2)
                val extractorList = ImmutableList.copyOfArray(extractors)
                val names = Lists.transform(extractorList, MergedFunction(2))
                    .iterator()
                val builder = StringBuilder()
                joiner.appendTo(builder, names)
                val message = "None of the available extractors (" + builder.toString() + ") could read the stream."
                val failures = sniffFailures.build()
                val exception = ParserException(message, null, false, 1)
                ImmutableList.copyOf(failures)
                throw exception
            }
        } else {
            second = extractors[0]
        }
        (second as Extractor).init(output)
    }

    // True when the observed value differs from the recorded one here or in any parent.
    fun hasChanged(): Boolean {
        // Uses identity, not equals, so an equal but different object counts as a change. For
        // example, the same object with a null parent gives false.
        if ((first as ObservableValue<*>).value === third) {
            val parent = second as TaggedHolder?
            if (parent == null || !parent.hasChanged()) {
                return false
            }
        }
        return true
    }

    companion object {
        @JvmStatic
        fun obtainStyledAttributes(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int
        ): TaggedHolder {
            // The returned holder owns the TypedArray, so the caller must call recycleAttributes
            // when done.
            return TaggedHolder(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes))
        }

        @JvmStatic
        fun computeApkSha256(context: Context): String {
            // Hashes the installed package file with SHA-256, reading it in chunks of 16384 bytes.
            val packageResourcePath = context.packageResourcePath
            val file = File(packageResourcePath)
            if (file.exists() && file.canRead()) {
                try {
                    // use closes the stream on every exit, including the return from inside the
                    // block.
                    FileInputStream(file).use { stream ->
                        val buffer = ByteArray(16384)
                        val digest = MessageDigest.getInstance("SHA256")
                        while (true) {
                            val read = stream.read(buffer)
                            if (read == -1) {
                                break
                            }
                            digest.update(buffer, 0, read)
                        }
                        val encoding = kA.d.d()
                        val hash = digest.digest()
                        // The hash is encoded with the encoding from kA.d.d() over all of its
                        // bytes.
                        return encoding.g(hash, hash.size)
                    }
                } catch (e: UnsupportedOperationException) {
                    // An unsupported operation, an I/O error or a missing algorithm each return
                    // "", and so does a missing or unreadable file.
                    return ""
                } catch (e: IOException) {
                    return ""
                } catch (e: NoSuchAlgorithmException) {
                    return ""
                }
            }
            return ""
        }

        // Sonic processor in its initial, unconfigured state.
        private fun newSonicProcessor(): SonicProcessor {
            val sonic = SonicProcessor()
            // Speed and pitch start at 1.0, all four audio formats start as NOT_SET, and every
            // buffer starts as the shared empty buffer.
            sonic.speed = 1.0f
            sonic.pitch = 1.0f
            val notSet = AudioFormat.NOT_SET
            sonic.pendingInputAudioFormat = notSet
            sonic.pendingOutputAudioFormat = notSet
            sonic.inputAudioFormat = notSet
            sonic.outputAudioFormat = notSet
            val emptyBuffer = AudioProcessor.EMPTY_BUFFER
            sonic.buffer = emptyBuffer
            sonic.shortBuffer = emptyBuffer.asShortBuffer()
            sonic.outputBuffer = emptyBuffer
            // pendingOutputSampleRate starts at -1.
            sonic.pendingOutputSampleRate = -1
            return sonic
        }
    }
}
