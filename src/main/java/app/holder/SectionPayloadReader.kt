package app.holder

import common.ParsableByteArray
import common.TimestampAdjuster
import extractor.ExtractorOutput

/** Reads the payload of table sections into one track. */
interface SectionPayloadReader {
    fun initialize(timestampAdjuster: TimestampAdjuster, extractorOutput: ExtractorOutput, idGenerator: TrackIdGenerator)

    fun consume(data: ParsableByteArray)
}

/** Track ids firstTrackId, then + increment each time; format id "programNumber/trackId", e.g. "1/200". */
class TrackIdGenerator(programNumber: Int, private val firstTrackId: Int, private val increment: Int) {
    private val prefix = "$programNumber/"
    /**
     * Int.MIN_VALUE means no id yet. A firstTrackId of Int.MIN_VALUE would therefore restart the
     * sequence on the next call.
     */
    var trackId = Int.MIN_VALUE
        private set
    var formatId: String? = null
        private set

    fun generateNextId() {
        // With firstTrackId 200 and increment 1, ids run 200, 201, 202. Past Int.MAX_VALUE the id
        // wraps negative.
        trackId = if (trackId == Int.MIN_VALUE) firstTrackId else trackId + increment
        formatId = prefix + trackId
    }

    fun verifyInitialized() {
        // The ids have no check of their own; this is the only guard against reading them before
        // the first generateNextId.
        check(trackId != Int.MIN_VALUE) { "generateNextId() must be called before retrieving ids." }
    }
}
