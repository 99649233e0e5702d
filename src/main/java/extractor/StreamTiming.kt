package extractor

/** Maps a time in us to the index of the sample playing then. */
interface TimestampConverter {
    fun scaleAndClampIndex(timeUs: Long): Long
}

/**
 * Duration in seconds is totalSamples / sampleRate, e.g. 441000 / 44100 = 10.
 */
class StreamInfo(@JvmField val sampleRate: Int, @JvmField val totalSamples: Long)
