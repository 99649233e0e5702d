/*
 * Parses a server's JSON reply into the wait in milliseconds before the next request.
 */
package proto

import android.util.JsonReader
import java.io.IOException
import java.io.Reader

class ServerResponse(@JvmField val nextRequestWaitMillis: Long) {
    companion object {
        /** Reads {"nextRequestWaitMillis": "3600000"} (a string or a number); IOException if it is absent. */
        @JvmStatic
        fun fromJson(reader: Reader): ServerResponse {
            val json = JsonReader(reader)
            json.beginObject()
            while (json.hasNext()) {
                // The first nextRequestWaitMillis key wins, and other keys' values are skipped. A
                // value that JsonReader cannot read as a long throws.
                if (json.nextName() == "nextRequestWaitMillis") return ServerResponse(json.nextLong())
                json.skipValue()
            }
            throw IOException("Response has no nextRequestWaitMillis")
        }
    }
}
