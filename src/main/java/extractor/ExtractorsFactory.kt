package extractor

import android.net.Uri

/** The extractors that may read a stream, in the order to try them. */
fun interface ExtractorsFactory {
    /**
     * Given the uri and response headers, so the list may differ per stream.
     */
    fun createExtractors(uri: Uri, responseHeaders: Map<*, *>): Array<Extractor>
}
