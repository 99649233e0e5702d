package common

/** Takes one event; the receiver decides what it means. */
interface ListenerEvent {
    fun invoke(o: Any?)
}

/** Takes one value. */
interface ValueConsumer {
    fun accept(o: Any?)
}

object MediaUtil {
    /** value limited to min..max; min wins when max < min. */
    @JvmStatic
    fun constrain(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}
