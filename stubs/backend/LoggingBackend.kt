package backend

import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Stands for the logging backend HTTP server, on 127.0.0.1: it keeps the last POST (body gunzipped, headers) and
 * answers with status, plus Location if set and a gzip {"nextRequestWaitMillis": ...} body if waitMillis is set.
 */
class LoggingBackend {
    @JvmField var status = 200
    @JvmField var location: String? = null
    @JvmField var waitMillis: Long? = null
    @Volatile @JvmField var body: String? = null
    @Volatile @JvmField var headers: Headers? = null
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    @JvmField val url = URL("http://127.0.0.1:${server.address.port}/log")

    init {
        server.createContext("/") { ex ->
            headers = ex.requestHeaders
            body = GZIPInputStream(ex.requestBody).reader().readText()
            location?.let { ex.responseHeaders.add("Location", it) }
            val wait = waitMillis
            if (wait == null) {
                ex.sendResponseHeaders(status, -1)
            } else {
                ex.responseHeaders.add("Content-Encoding", "gzip")
                ex.sendResponseHeaders(status, 0)
                val json = "{\"nextRequestWaitMillis\":\"$wait\"}"
                GZIPOutputStream(ex.responseBody).use { it.write(json.toByteArray()) }
            }
            ex.close()
        }
        server.start()
    }

    fun stop() = server.stop(0)
}
