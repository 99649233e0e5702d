/*
 * Holds a track's format as read-only fields copied from a FormatBuilder, while buildUpon goes the
 * other way. To change a format, a caller builds upon it, sets fields and constructs a new Format.
 * A fresh builder's fields are null, and its subsample offset is Long.MAX_VALUE.
 */
package media

/** A track's format. format.MediaFormat and media.TrackFormat name it too. */
class Format(builder: FormatBuilder) {
    @JvmField val sampleMimeType: String? = builder.sampleMimeType
    @JvmField val codecs: String? = builder.codecs
    @JvmField val initData: List<ByteArray>? = builder.initData
    @JvmField val subsampleOffsetUs: Long = builder.subsampleOffsetUs

    fun buildUpon(): FormatBuilder {
        val builder = FormatBuilder()
        builder.sampleMimeType = sampleMimeType
        builder.codecs = codecs
        // The new builder gets the same initData list reference, not a copy of it.
        builder.initData = initData
        builder.subsampleOffsetUs = subsampleOffsetUs
        return builder
    }
}

class FormatBuilder {
    @JvmField var sampleMimeType: String? = null
    @JvmField var codecs: String? = null
    @JvmField var initData: List<ByteArray>? = null
    // Long.MAX_VALUE: no subsample offset.
    @JvmField var subsampleOffsetUs: Long = Long.MAX_VALUE
}

typealias TrackFormat = Format
