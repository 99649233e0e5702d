package timing

/** A clock: now() is the wall-clock time in ms. */
interface TimeSource {
    fun toCurrentTime(targetTimeUs: Long): Long

    /**
     * Tests override this to return a fixed time.
     */
    fun now(): Long = System.currentTimeMillis()
}
