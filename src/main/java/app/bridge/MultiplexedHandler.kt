/*
 * Routes callbacks from many single-method interfaces through one class, picking each behaviour by
 * an integer tag and acting on a stored target object. Entry points that host several behaviours
 * switch on tag, cast target and the incoming argument to the types that behaviour needs, and run
 * it. The covered behaviours are collecting subtitle samples, posting gzip-compressed JSON
 * uploads, grouping cursor rows, running event-store database work, building track candidates,
 * matching codecs, scaling timestamps to sample indices, answering platform channel calls and
 * dispatching player events. Tag and target are set once in the constructor and never change, so
 * each instance does exactly one thing per entry point. Callers must pair a tag with a target of
 * the matching type, or the cast throws ClassCastException.
 */
package app.bridge

import keys.KeyEventResponseHandler

import android.app.Activity
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient

import com.selnodex.flutter.SelnodexFlutterPlugin
import com.selnodex.internal.crossplatform.ActivityProvider

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.security.cert.Certificate
import java.security.cert.CertificateEncodingException
import java.util.HashMap
import java.util.HashSet
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import org.json.JSONException
import org.json.JSONObject

import codec.CodecInfo
import codec.CodecScoreProvider
import codec.CodecUtil
import collect.ReadOnlyList
import collect.ReadOnlyListBuilder
import collect.ReadOnlyLists
import common.ListenerEvent
import common.MediaUtil
import common.TransportLog
import common.ValueConsumer
import core.PlayerHolder
import core.QueryFunction
import cues.CueSet
import drm.ErrorListener
import encoders.EncodingFailure
import errors.ChannelErrors
import extractor.StreamInfo
import extractor.TimestampConverter
import media.MediaDetails
import media.MediaTrackGroup
import media.PlaybackDeviceInfo
import media.PlayerListener
import media.TimedMetadata
import media.TrackFormat
import media.TrackSelectionSettings
import media.VideoDimensions
import messaging.MessageHandler
import messaging.Reply
import metrics.ClientMetrics
import plugins.ActivityBinding
import proto.ServerResponse
import readers.CursorReader
import runtime.DeliveryContext
import scheduling.EventUploader
import scheduling.WorkInitializer
import shared.ResultBuilder
import shared.ResultReply
import store.EventMetadata
import store.EventStore
import store.StoreFunction
import store.StoreOperation
import subtitle.SubtitleExtractor
import subtitle.SubtitleSample
import subtitle.TimedCues
import sync.CriticalSection
import tasks.StoreTask
import trackselection.SelectionParameters
import trackselection.TrackCandidate
import trackselection.TrackInfoFactory
import upload.BackendResponse
import upload.UploadBackend
import upload.UploadRequest
import views.ViewPredicate
import webview.AndroidMessageApi
import webview.CertificateApi
import webview.CustomViewCallbackApi
import webview.DelayedTask
import webview.DelayedTaskApi
import webview.DelayedTaskApiImpl
import webview.GeolocationCallbackApi
import webview.NamedTask
import webview.NamedTaskApi

// One callback object; the tag chooses which behaviour each entry point performs.
class MultiplexedHandler(tag: Int, target: Any?) : ListenerEvent, ValueConsumer, CodecScoreProvider,
    TrackInfoFactory, TimestampConverter, ActivityProvider, CriticalSection, StoreFunction, MessageHandler, Reply,
    ViewPredicate {
    /**
     * Selects the behaviour inside entry points that switch on it, and entry points that do not
     * switch ignore it. Values overlap between entry points for unrelated work (tag 1 is a
     * certificate call in handleChannelCall but a metadata event in invoke(o)), so a tag only has
     * meaning together with the method called.
     */
    @JvmField
    val tag: Int
    /**
     * The object the chosen behaviour acts on. Its required type depends on both tag and entry
     * point, and a mismatch fails at the cast when that behaviour runs, not at construction.
     */
    @JvmField
    val target: Any?

    init {
        this.tag = tag
        this.target = target
    }

    /**
     * Tag 10 hands the stored exception to the ErrorListener argument. Tag 15 turns the TimedCues
     * argument into a sample. Any other tag appends the TimedCues argument to a target list
     * builder.
     */
    override fun accept(o: Any?) {
        when (tag) {
            10 -> (o as ErrorListener).onError(target as Exception)
            15 -> {
                val extractor = target as SubtitleExtractor
                val timedCues: TimedCues = o as TimedCues
                val startTimeUs = timedCues.startTimeUs
                // Cues and their duration are marshalled into one byte array, so the sample
                // carries a self-contained payload keyed by its start time.
                val data: ByteArray = app.compat.Dispatcher.marshallBundles(timedCues.cues, timedCues.durationUs)
                val sample = SubtitleSample(startTimeUs, data)
                // The sample is recorded before the seek check, so it stays in the list even when
                // it is not written out below.
                extractor.samples.add(sample)
                val seekTimeUs = extractor.seekTimeUs
                // -9223372036854775807L marks an unset seek time.
                if (seekTimeUs == -9223372036854775807L || timedCues.startTimeUs >= seekTimeUs) {
                    // Example: seek time 2,000,000 and cue start 1,500,000 keeps the sample in the
                    // list but skips output, while a cue starting at 2,000,000 is written.
                    extractor.writeToOutput(sample)
                }
                return
            }

            else -> (target as ReadOnlyListBuilder).add(o as TimedCues)
        }
    }

    /**
     * Tag 19 performs an upload and maps every outcome to a BackendResponse of status, redirect
     * URL and wait time. Any other tag fills the target map from a cursor and returns null.
     */
    override fun apply(o: Any?): Any? {
        when (tag) {
            19 -> {
                val cctTransportBackend: UploadBackend = target as UploadBackend
                val request: UploadRequest = o as UploadRequest
                val url: URL? = request.url
                val requestLogTag = TransportLog.getTag("CctTransportBackend")
                if (Log.isLoggable(requestLogTag, Log.INFO)) {
                    Log.i(requestLogTag, String.format("Making request to: %s", url))
                }
                val openConnection: HttpURLConnection = request.url.openConnection() as HttpURLConnection
                // Connect timeout is fixed at 30000 ms, while the read timeout comes from the
                // backend object.
                openConnection.setConnectTimeout(30000)
                openConnection.setReadTimeout(cctTransportBackend.readTimeout)
                openConnection.setDoOutput(true)
                // Redirects are not followed automatically, so a 301, 302 or 307 reaches the
                // status check below and is handed back to the caller with its Location.
                openConnection.setInstanceFollowRedirects(false)
                openConnection.setRequestMethod("POST")
                openConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/")
                // Declares the body as compressed, matching the GZIPOutputStream used to write it
                // below.
                openConnection.setRequestProperty("Content-Encoding", "gzip")
                openConnection.setRequestProperty("Content-Type", "application/json")
                openConnection.setRequestProperty("Accept-Encoding", "gzip")
                val str = request.apiKey
                // The key header is only sent when the request carries a key. A null key leaves it
                // out.
                if (str != null) {
                    openConnection.setRequestProperty("X-Goog-Api-Key", str)
                }
                try {
                    // Nested use blocks close the gzip stream first, which writes its trailer
                    // before the connection stream closes. ConnectException and
                    // UnknownHostException are IOException subtypes, so they are caught ahead of
                    // IOException to report 500 instead of 400. Every synthetic response carries
                    // zero wait time.
                    openConnection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                            cctTransportBackend.encoder.encode(
                                BufferedWriter(OutputStreamWriter(gZIPOutputStream)), request.body
                            )
                        }
                    }
                } catch (e: ConnectException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return BackendResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return BackendResponse(500, null, 0L)
                } catch (e: EncodingFailure) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return BackendResponse(400, null, 0L)
                } catch (e: IOException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return BackendResponse(400, null, 0L)
                }
                // Exceptions thrown from here on are not caught in this branch and propagate out
                // of apply.
                val responseCode: Int = openConnection.getResponseCode()
                val statusLogTag = TransportLog.getTag("CctTransportBackend")
                if (Log.isLoggable(statusLogTag, Log.INFO)) {
                    Log.i(statusLogTag, String.format("Status Code: %d", responseCode))
                }
                TransportLog.debug(
                    openConnection.getHeaderField("Content-Type"),
                    "CctTransportBackend",
                    "Content-Type: %s"
                )
                TransportLog.debug(
                    openConnection.getHeaderField("Content-Encoding"),
                    "CctTransportBackend",
                    "Content-Encoding: %s"
                )
                // For 301, 302 and 307 the Location header becomes the redirect URL in the
                // response, with zero wait time. The body is not read.
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == 307) {
                    return BackendResponse(
                        responseCode, URL(openConnection.getHeaderField("Location")), 0L
                    )
                }
                // Any other non-200 status returns just the code. The body is not read and the
                // wait time is zero.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    return BackendResponse(responseCode, null, 0L)
                }
                // The body is only decompressed when the server's Content-Encoding header equals
                // "gzip" exactly. Otherwise it is parsed raw. The parsed nextRequestWaitMillis
                // becomes the response's wait time.
                return openConnection.getInputStream().use { inputStream ->
                    var inputStream2: InputStream = inputStream
                    if ("gzip" == openConnection.getHeaderField("Content-Encoding")) {
                        inputStream2 = GZIPInputStream(inputStream)
                    }
                    inputStream2.use { stream ->
                        val nextRequestWaitMillis =
                            ServerResponse.fromJson(BufferedReader(InputStreamReader(stream))).nextRequestWaitMillis
                        BackendResponse(responseCode, null, nextRequestWaitMillis)
                    }
                }
            }

            else -> {
                // Target maps an event id (column 0) to a set of metadata pairs built from columns
                // 1 and 2. A set is created the first time an id appears. Repeated pairs collapse
                // according to EventMetadata equality because the set is a HashSet. The result
                // lives only in the target map.
                val hashMap: MutableMap<Long?, MutableSet<EventMetadata?>?> =
                    target as MutableMap<Long?, MutableSet<EventMetadata?>?>
                val cursor: Cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val eventId: Long = cursor.getLong(0)
                    var set: MutableSet<EventMetadata?>? = hashMap.get(eventId)
                    if (set == null) {
                        set = HashSet<EventMetadata?>()
                        hashMap.set(eventId, set)
                    }
                    val pair: EventMetadata = EventMetadata(cursor.getString(1), cursor.getString(2))
                    set.add(pair)
                }
                return null
            }
        }
    }

    /**
     * Returns true as soon as view is an instance of any class in the target array. An empty array
     * returns false, and so does a null view, because Class.isInstance(null) is false.
     */
    override fun isInstanceOfAny(view: View?): Boolean {
        for (cls: Class<*> in target as Array<Class<Any>>) {
            if (cls.isInstance(view)) {
                return true
            }
        }
        return false
    }

    override fun runDatabaseTask(): Any? {
        when (tag) {
            20 -> {
                val eventStore: EventStore = target as EventStore
                // Example: now 1,000,000 with maxEventAgeMs 400,000 gives a cutoff of 600,000,
                // which is passed to the store task run inside a transaction.
                val cutoff = eventStore.wallClock.now() - eventStore.config.maxEventAgeMs
                return eventStore.runInTransaction(StoreTask(eventStore, 1, cutoff)) as Int
            }

            21 -> {
                val initializer: WorkInitializer = target as WorkInitializer
                val initializerStore: EventStore = initializer.eventStore
                // The store operation runs in its own transaction. Its result is discarded and
                // this branch always returns null.
                initializerStore.runInTransaction(StoreOperation(initializerStore, 0))
                return null
            }

            22 -> {
                val metricsStore: EventStore = target as EventStore
                val builder: ResultBuilder = ResultBuilder(6)
                val hashMap: MutableMap<String?, MutableSet<String?>?> = HashMap<String?, MutableSet<String?>?>()
                val database: SQLiteDatabase = metricsStore.getDatabase()
                // setTransactionSuccessful is only reached after the read returns, so the finally
                // block commits on success and rolls back if the read throws.
                database.beginTransaction()
                try {
                    // The reader receives the empty map and builder to fill while it walks the
                    // dropped-event rows, and its return value is cast to ClientMetrics.
                    val metrics: ClientMetrics = EventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ), CursorReader(metricsStore, hashMap, builder, 4)
                    ) as ClientMetrics
                    database.setTransactionSuccessful()
                    return metrics
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                // Each delivery context returned by the query is handed to the scheduler with the
                // arguments 1 and false, in iteration order. Nothing is returned.
                val uploader: EventUploader = target as EventUploader
                val uploaderStore: EventStore = uploader.eventStore
                val it: Iterator<DeliveryContext?> =
                    (uploaderStore.runInTransaction(QueryFunction(22)) as Iterable<DeliveryContext?>).iterator()
                while (it.hasNext()) {
                    val context: DeliveryContext = it.next() as DeliveryContext
                    uploader.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Builds one candidate per track in the group. support must hold at least trackGroup.length
     * entries, indexed by track.
     */
    override fun createSampleStreams(rendererIndex: Int, trackGroup: MediaTrackGroup, support: IntArray): ReadOnlyList {
        // Every candidate shares rendererIndex, group and parameters and differs only in track
        // index and its support entry. An empty group yields an empty list.
        val parameters: SelectionParameters = target as SelectionParameters
        val builder: ReadOnlyListBuilder = ReadOnlyLists.builder()
        for (trackIndex in 0 until trackGroup.length) {
            builder.add(TrackCandidate(rendererIndex, trackGroup, trackIndex, parameters, support[trackIndex]))
        }
        return builder.build()
    }

    /**
     * Returns 1 only when the codec's MIME type equals the format's sample MIME type or its
     * alternative, and the codec also reports support for the format. The support check is skipped
     * when neither type matches, giving 0.
     */
    override fun matchesCandidate(o: Any?): Int {
        val format: TrackFormat = target as TrackFormat
        val codecInfo: CodecInfo = o as CodecInfo
        val formatMimeType: String? = format.sampleMimeType
        val mimeType = codecInfo.mimeType
        var supported = mimeType == formatMimeType || mimeType == CodecUtil.alternativeMimeType(format)
        if (supported) {
            supported = codecInfo.supportsFormat(format, false)
        }
        return if (supported) 1 else 0
    }

    /**
     * Looks up the current Activity through the plugin using the stored binding.
     */
    override fun invoke(): Activity {
        return SelnodexFlutterPlugin.getActivity(target as ActivityBinding)
    }

    /**
     * Scales timeUs by sampleRate / 1,000,000 and clamps the result to 0..totalSamples-1. For example,
     * 500000 at 44100 gives 22050. Multiplying before dividing keeps the fractional part until the
     * final division.
     */
    override fun scaleAndClampIndex(timeUs: Long): Long {
        val streamInfo: StreamInfo = target as StreamInfo
        return MediaUtil.constrain(timeUs * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L)
    }

    /**
     * Each tag reads positional arguments from the list o, performs one platform call and replies
     * once. The reply is a one-element list holding the value (null for void calls), or the error
     * list from ChannelErrors when the call throws any Throwable. Argument casts happen before
     * each try block, so a malformed argument list throws out of this method instead of producing
     * an error reply.
     */
    override fun handleChannelCall(o: Any?, reply: ResultReply) {
        when (tag) {
            0 -> {
                val messageApi: AndroidMessageApi = target as AndroidMessageApi
                val message = (o as List<Any?>).get(0) as Message
                val result: List<*> =
                    try {
                        message.sendToTarget()
                        listOf(null)
                    } catch (th: Throwable) {
                        ChannelErrors.wrapError(th)
                    }
                reply.reply(result)
            }

            1 -> {
                val certificateApi: CertificateApi = target as CertificateApi
                val certificate = (o as List<Any?>).get(0) as Certificate
                val result: List<*> =
                    try {
                        val encoded: ByteArray =
                            try {
                                // The checked encoding exception is rethrown unchecked, so the
                                // outer catch turns it into an error reply like any other failure.
                                certificate.getEncoded()
                            } catch (e: CertificateEncodingException) {
                                throw RuntimeException(e)
                            }
                        listOf(encoded)
                    } catch (th: Throwable) {
                        ChannelErrors.wrapError(th)
                    }
                reply.reply(result)
            }

            2 -> {
                val customViewCallbackApi: CustomViewCallbackApi = target as CustomViewCallbackApi
                val customViewCallback = (o as List<Any?>).get(0) as WebChromeClient.CustomViewCallback
                val result: List<*> =
                    try {
                        customViewCallback.onCustomViewHidden()
                        listOf(null)
                    } catch (th: Throwable) {
                        ChannelErrors.wrapError(th)
                    }
                reply.reply(result)
            }

            3 -> {
                val delayedTaskApi: DelayedTaskApi = target as DelayedTaskApi
                val delay = (o as List<Any?>).get(0) as Long
                val result: List<*> =
                    try {
                        // The API must be a DelayedTaskApiImpl to reach its registrar's handler.
                        // Any other implementation fails inside the try and is answered with an
                        // error reply.
                        val handler = (delayedTaskApi as DelayedTaskApiImpl).registrar.handler
                        // The delay is in milliseconds, and the reply is sent right after posting,
                        // without waiting for the task to run.
                        handler.postDelayed(DelayedTask(delayedTaskApi), delay)
                        listOf(null)
                    } catch (th: Throwable) {
                        ChannelErrors.wrapError(th)
                    }
                reply.reply(result)
            }

            4 -> {
                val geolocationApi: GeolocationCallbackApi = target as GeolocationCallbackApi
                val args = o as List<Any?>
                // Expected argument order is callback, origin, allow and retain.
                val callback = args.get(0) as GeolocationPermissions.Callback
                val origin = args.get(1) as String
                val allow = args.get(2) as Boolean
                val retain = args.get(3) as Boolean
                val result: List<*> =
                    try {
                        // Uses the platform geolocation callback to grant or deny the origin and
                        // to say whether to remember that choice.
                        callback.invoke(origin, allow, retain)
                        listOf(null)
                    } catch (th: Throwable) {
                        ChannelErrors.wrapError(th)
                    }
                reply.reply(result)
            }

            else -> {
                val namedTaskApi: NamedTaskApi = target as NamedTaskApi
                val args = o as List<Any?>
                // Expected argument order is delay in milliseconds, then task name.
                val delay = args.get(0) as Long
                val name = args.get(1) as String
                val result: List<*> =
                    try {
                        namedTaskApi.registrar.handler
                            .postDelayed(NamedTask(name, namedTaskApi), delay)
                        listOf(null)
                    } catch (th: Throwable) {
                        ChannelErrors.wrapError(th)
                    }
                reply.reply(result)
            }
        }
    }

    /**
     * The target is another MultiplexedHandler whose own target is the key-event response handler.
     * handled stays false when the reply is null or the JSON lacks a boolean "handled" entry, and
     * the handler is always notified.
     */
    override fun onKeyEventReply(o: Any?) {
        val handler: MultiplexedHandler = target as MultiplexedHandler
        var handled = false
        if (o != null) {
            try {
                handled = (o as JSONObject).getBoolean("handled")
            } catch (e: JSONException) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e)
            }
        }
        (handler.target as KeyEventResponseHandler).onKeyEventHandled(handled)
    }

    /**
     * Each tag forwards one stored value to the PlayerListener argument, so one instance can be
     * applied to every registered listener. Tags 1 and 4 both report metadata, but tag 4 reads the
     * owner's current metadata at call time instead of a stored snapshot.
     */
    override fun invoke(o: Any?) {
        when (tag) {
            1 -> {
                val mediaDetails: MediaDetails = target as MediaDetails
                val listener = o as PlayerListener
                listener.onMediaMetadataChanged(mediaDetails)
            }

            2 -> {
                val settings: TrackSelectionSettings = target as TrackSelectionSettings
                val listener = o as PlayerListener
                listener.onTrackSelectionParametersChanged(settings)
            }

            3 -> {
                val cueSet: CueSet = target as CueSet
                (o as PlayerListener).onCues(cueSet)
            }

            4 -> {
                val holder: PlayerHolder = target as PlayerHolder
                (o as PlayerListener).onMediaMetadataChanged(holder.owner.mediaMetadata)
            }

            5 -> {
                val metadata: TimedMetadata = target as TimedMetadata
                (o as PlayerListener).onMetadata(metadata)
            }

            6 -> {
                // The cast is unchecked, so the list's element types are not verified here.
                val cues = target as List<Nothing>
                (o as PlayerListener).onCues(cues)
            }

            7 -> {
                val deviceInfo: PlaybackDeviceInfo = target as PlaybackDeviceInfo
                (o as PlayerListener).onDeviceInfoChanged(deviceInfo)
            }

            else -> {
                // Every tag not listed above is treated as a video size change.
                val videoSize: VideoDimensions = target as VideoDimensions
                (o as PlayerListener).onVideoSizeChanged(videoSize)
            }
        }
    }
}
