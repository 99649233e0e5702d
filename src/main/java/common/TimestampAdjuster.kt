package common

/**
 * Shifts stream times so that the first one seen lands at firstSampleTimestampUs. Times equal to
 * Long.MIN_VALUE + 1 are unset.
 */
class TimestampAdjuster(private val firstSampleTimestampUs: Long) {
    @JvmField var timestampOffsetUs = Long.MIN_VALUE + 1
    @JvmField var lastUnadjustedTimestampUs = Long.MIN_VALUE + 1

    fun getFirstSampleTimestampUs(): Long = firstSampleTimestampUs

    fun getTimestampOffsetUs(): Long = timestampOffsetUs

    // The first time seen sets the offset: first sample 100000, time 90000 gives offset 10000.
    fun adjustSampleTimestamp(timeUs: Long): Long {
        if (timestampOffsetUs == Long.MIN_VALUE + 1) {
            timestampOffsetUs = firstSampleTimestampUs - timeUs
        }
        lastUnadjustedTimestampUs = timeUs
        return timeUs + timestampOffsetUs
    }
}
