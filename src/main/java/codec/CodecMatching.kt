package codec

import media.TrackFormat
import java.util.regex.Pattern

/** Scores a decoder for a format. */
interface CodecScoreProvider {
    fun matchesCandidate(o: Any?): Int
}

/** A device decoder: the MIME type it decodes and whether it can play a given format. */
interface CodecInfo {
    val mimeType: String

    fun supportsFormat(format: TrackFormat, checkPerformance: Boolean): Boolean
}

object CodecUtil {
    // The profile part of a codecs string, e.g. "08" in "dvhe.08.06".
    @JvmField
    val PROFILE_PATTERN: Pattern = Pattern.compile("^\\D?(\\d+)$")

    /**
     * The MIME type whose decoders also play the format: Dolby Vision profile 4 or 8 as HEVC, 9 as
     * AVC; E-AC-3 JOC as E-AC-3.
     */
    @JvmStatic
    fun alternativeMimeType(format: TrackFormat): String? {
        if (format.sampleMimeType == "audio/eac3-joc") return "audio/eac3"
        if (format.sampleMimeType != "video/dolby-vision") return null
        // Takes the second dot-separated field. Null codecs or a codecs string with no dot returns
        // null.
        val matcher = PROFILE_PATTERN.matcher(format.codecs?.split('.')?.getOrNull(1) ?: return null)
        if (!matcher.matches()) return null
        // "08" parses as 8. A digit run too long for Int throws NumberFormatException.
        return when (matcher.group(1)!!.toInt()) {
            4, 8 -> "video/hevc"
            9 -> "video/avc"
            else -> null
        }
    }
}
