package common

/**
 * Shifts stream times so that they start at firstSampleTimestampUs: an adjusted time is the
 * unadjusted one plus timestampOffsetUs. Times equal to Long.MIN_VALUE + 1 are unset.
 */
class TimestampAdjuster(private val firstSampleTimestampUs: Long) {
    @JvmField var timestampOffsetUs = Long.MIN_VALUE + 1
    @JvmField var lastUnadjustedTimestampUs = Long.MIN_VALUE + 1

    fun getFirstSampleTimestampUs(): Long = firstSampleTimestampUs

    fun getTimestampOffsetUs(): Long = timestampOffsetUs
}
