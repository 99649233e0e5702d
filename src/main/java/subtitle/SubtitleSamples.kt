package subtitle

import common.ParsableByteArray
import extractor.TrackOutput
import immutable.ItemList

/** Cues parsed from a subtitle file, shown from startTimeUs for durationUs. */
class TimedCues(@JvmField val cues: ItemList, @JvmField val startTimeUs: Long, @JvmField val durationUs: Long)

/** One subtitle sample: its time and its encoded cues. */
class SubtitleSample(@JvmField val timeUs: Long, @JvmField val data: ByteArray)

/** Keeps the samples of a subtitle file and writes them to its track. */
class SubtitleExtractor(private val output: TrackOutput) {
    @JvmField val samples: MutableList<SubtitleSample> = ArrayList()
    // -9223372036854775807 marks no seek.
    @JvmField var seekTimeUs: Long = -9223372036854775807L

    /** Writes the sample's bytes, then its time as a key frame (flag 1). */
    fun writeToOutput(sample: SubtitleSample) {
        // Data goes before its metadata; the same size is passed to both.
        val size = sample.data.size
        // Wraps the sample's array without copying; a consumer that skips only moves position.
        output.sampleData(size, ParsableByteArray(sample.data))
        output.sampleMetadata(sample.timeUs, 1, size, 0, null)
    }
}
