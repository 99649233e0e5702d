package extractor

import datasource.DataReader
import java.io.EOFException

/**
 * An ExtractorInput over a DataReader. Peeked bytes stay buffered until read; setting
 * peekBufferPosition to 0 peeks them again from the read position. The stream length (-1 if
 * unknown) is not needed: the reader tells the end.
 */
class DefaultExtractorInput(private val dataReader: DataReader, position: Long, length: Long) : ExtractorInput {
    // getPosition() is the interface's; the property is for Kotlin callers of this class.
    @get:JvmName("position")
    var position = position
        private set
    @JvmField var peekBufferPosition = 0
    private var peekBuffer = ByteArray(0)
    private var peekBufferLength = 0

    override fun getPosition(): Long = position

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        // Buffered peeked bytes are served first, and the reader is asked only once they run out,
        // so one read never mixes both.
        var count = minOf(peekBufferLength, length)
        if (count > 0) {
            System.arraycopy(peekBuffer, 0, buffer, offset, count)
            peekBufferLength -= count
            // Shift the rest to the front, e.g. 10 buffered and 4 read: bytes 4..9 move to 0..5.
            System.arraycopy(peekBuffer, count, peekBuffer, 0, peekBufferLength)
            // The peek cursor moves back with the data, floored at 0.
            peekBufferPosition = maxOf(0, peekBufferPosition - count)
        } else {
            count = dataReader.read(buffer, offset, length)
            if (count == -1) {
                return -1
            }
        }
        position += count
        return count
    }

    override fun peekFully(target: ByteArray, offset: Int, length: Int) {
        val end = peekBufferPosition + length
        if (end > peekBuffer.size) {
            peekBuffer = peekBuffer.copyOf(end)
        }
        while (peekBufferLength < end) {
            val count = dataReader.read(peekBuffer, peekBufferLength, end - peekBufferLength)
            if (count == -1) {
                // Bytes peeked so far stay buffered; peekBufferPosition is left unchanged.
                throw EOFException()
            }
            peekBufferLength += count
        }
        System.arraycopy(peekBuffer, peekBufferPosition, target, offset, length)
        peekBufferPosition = end
    }
}
