package common

/** Bytes read from position up to limit. bytes.ParsableBytes names it too. */
class ParsableByteArray(@JvmField var data: ByteArray) {
    @JvmField var position: Int = 0
    /**
     * Starts at the whole array; lower it to stop reading early.
     */
    @JvmField var limit: Int = data.size

    constructor() : this(ByteArray(0))

    fun bytesLeft(): Int = limit - position

    fun skipBytes(count: Int) {
        position += count
    }
}
