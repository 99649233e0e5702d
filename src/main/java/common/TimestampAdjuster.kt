package common

/**
 * Holds the first sample time, the offset and the last unadjusted stream time; it adjusts
 * nothing itself: TaggedHolder reads them and adds the offset. Long.MIN_VALUE + 1 is unset.
 */
class TimestampAdjuster(private val firstSampleTimestampUs: Long) {
    /**
     * Public fields: anyone setting them must also treat Long.MIN_VALUE + 1 as unset.
     */
    @JvmField var timestampOffsetUs = Long.MIN_VALUE + 1
    @JvmField var lastUnadjustedTimestampUs = Long.MIN_VALUE + 1

    fun getFirstSampleTimestampUs(): Long = firstSampleTimestampUs

    fun getTimestampOffsetUs(): Long = timestampOffsetUs
}
