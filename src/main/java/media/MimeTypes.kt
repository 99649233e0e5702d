package media

import java.util.Locale

/**
 * Null stays null; "AUDIO/MP3" becomes "audio/mpeg" because case is folded before matching.
 */
object MimeTypes {
    // Lower case, with the old names of FLAC, MP3 and WAV mapped to their standard ones.
    @JvmStatic
    fun normalize(mimeType: String?): String? =
        when (val type = mimeType?.lowercase(Locale.ROOT)) {
            "audio/x-flac" -> "audio/flac"
            "audio/mp3" -> "audio/mpeg"
            "audio/x-wav" -> "audio/wav"
            else -> type
        }
}
