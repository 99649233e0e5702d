/*
 * Defines the audio processor interface with one shared zero-capacity direct buffer, an
 * AudioFormat with a shared NOT_SET instance, and SonicProcessor's state: speed, pitch, pending
 * and current formats, buffers and a pending output sample rate.
 */
package audioproc

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

interface AudioProcessor {
    companion object {
        @JvmField val EMPTY_BUFFER: ByteBuffer = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder())
    }
}

class AudioFormat {
    companion object {
        @JvmField val NOT_SET = AudioFormat()
    }
}

/** Speed and pitch changer; TaggedHolder sets its initial state. */
class SonicProcessor : AudioProcessor {
    @JvmField var speed = 0f
    @JvmField var pitch = 0f
    /**
     * Reading any of these lateinit fields before it is assigned throws.
     */
    lateinit var pendingInputAudioFormat: AudioFormat
    lateinit var pendingOutputAudioFormat: AudioFormat
    lateinit var inputAudioFormat: AudioFormat
    lateinit var outputAudioFormat: AudioFormat
    lateinit var buffer: ByteBuffer
    lateinit var shortBuffer: ShortBuffer
    lateinit var outputBuffer: ByteBuffer
    @JvmField var pendingOutputSampleRate = 0
}
