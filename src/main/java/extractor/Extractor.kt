package extractor

import common.ParsableByteArray
import media.Format
import java.io.IOException

/** Reads a media stream into tracks. An extractor that reads nothing keeps the defaults. */
interface Extractor {
    /**
     * Default false: this extractor claims no stream.
     */
    fun sniff(input: ExtractorInput): Boolean = false

    /**
     * Null means there are no details to report.
     */
    fun getSniffFailureDetails(): Any? = null

    fun init(output: ExtractorOutput) {}
}

/** Where an extractor puts its tracks. */
interface ExtractorOutput {
    fun createTrackOutput(id: Int, type: Int): TrackOutput

    fun detach(player: SeekMap)

    // Called when all tracks are known.
    fun reset()
}

/** Takes one track's format, sample bytes and sample times. */
interface TrackOutput {
    fun format(format: Format)

    fun sampleData(length: Int, data: ParsableByteArray)

    fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: Any?)
}

/** Skips every sample it is given. */
class DiscardingTrackOutput : TrackOutput {
    override fun format(format: Format) {}

    /**
     * Still advances data past length bytes, so the caller's position stays in step with the
     * stream.
     */
    override fun sampleData(length: Int, data: ParsableByteArray) {
        data.skipBytes(length)
    }

    override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: Any?) {}
}

interface SeekMap

/** A stream that an extractor reads and peeks at. */
interface ExtractorInput {
    /**
     * In DefaultExtractorInput only read advances this; peeking leaves it unchanged.
     */
    fun getPosition(): Long

    // Reads up to length bytes; -1 at the end of the stream.
    @Throws(IOException::class)
    fun read(buffer: ByteArray, offset: Int, length: Int): Int

    // Copies the next length bytes without reading them; EOFException at the end of the stream.
    @Throws(IOException::class)
    fun peekFully(target: ByteArray, offset: Int, length: Int)
}
