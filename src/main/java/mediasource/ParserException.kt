package mediasource

import java.io.IOException
import java.util.concurrent.atomic.AtomicLong

/** A stream that could not be parsed; dataType 1 is media data. */
class ParserException(
    message: String?,
    cause: Throwable?,
    @JvmField val contentIsMalformed: Boolean,
    @JvmField val dataType: Int
) : IOException(message, cause)

/**
 * One counter for the whole process; AtomicLong lets threads draw ids without locking.
 */
object LoadEventInfo {
    // Source of the ids that tell loads apart.
    @JvmField
    val idSource = AtomicLong()
}
