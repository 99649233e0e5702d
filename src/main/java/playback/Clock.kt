package playback

/** Timed entries read in order: next() moves to the following entry. */
interface Clock {
    val nextTime: Long
    val nextValue: Long
    val isEmpty: Boolean
    val count: Int

    /**
     * The Boolean result reports whether there was a following entry.
     */
    fun next(): Boolean
}
