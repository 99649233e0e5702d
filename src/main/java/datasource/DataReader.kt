package datasource

import java.io.IOException

/** A source of bytes: read returns how many it put into buffer, or -1 at the end. */
fun interface DataReader {
    /**
     * Callers loop on short reads; a count below length is not the end.
     */
    @Throws(IOException::class)
    fun read(buffer: ByteArray, offset: Int, length: Int): Int
}
