package upload

import encoders.EncodingFailure
import java.io.Writer
import java.net.URL
import org.json.JSONObject

class UploadBackend(@JvmField val readTimeout: Int) {
    @JvmField
    val encoder = JsonRequestEncoder
}

object JsonRequestEncoder {
    /** Writes body, a Map or JSONObject, as one JSON object and flushes; any other body is an EncodingFailure. */
    fun encode(writer: Writer, body: Any?) {
        // JSONObject.wrap passes a JSONObject through and turns a Map into one; any other value
        // fails the cast.
        val json = JSONObject.wrap(body) as? JSONObject ?: throw EncodingFailure("Not a JSON object: $body")
        writer.write(json.toString())
        // Flush so buffered text reaches the underlying stream before this returns.
        writer.flush()
    }
}

class UploadRequest(@JvmField val url: URL, @JvmField val apiKey: String?, @JvmField val body: Any?)

data class BackendResponse(val status: Int, val redirect: URL?, val nextRequestWaitMillis: Long)
