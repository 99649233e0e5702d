package bridge

import plugin.Codec
import plugin.Messenger
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.util.IdentityHashMap

/** The plugin's link to Dart: its messenger and codec; calls to Dart are dropped while ignoringCalls is set. */
open class Bridge(@JvmField var messenger: Messenger) {
    @JvmField
    var ignoringCalls = false

    /**
     * One codec per bridge, so an object keeps the same id across every message sent through it.
     */
    private val codec = InstanceCodec()

    fun codec(): Codec = codec
}

/**
 * The wire format: a type byte, then null, a UTF-8 string (int length), a double, a long, a list
 * (int size, items), or any other object as its instance id (long), the same id each time it is sent.
 */
class InstanceCodec : Codec {
    /**
     * Keyed by identity, not equals: two equal but distinct objects get different ids.
     */
    private val ids = IdentityHashMap<Any, Long>()
    private val instances = HashMap<Long, Any>()

    override fun encode(message: Any?): ByteBuffer {
        val bytes = ByteArrayOutputStream()
        write(DataOutputStream(bytes), message)
        return ByteBuffer.wrap(bytes.toByteArray())
    }

    override fun decode(message: ByteBuffer?) = message?.let { read(it) }

    private fun write(out: DataOutputStream, value: Any?) {
        when (value) {
            null -> out.writeByte(0)
            is String -> value.toByteArray().let { out.writeByte(1); out.writeInt(it.size); out.write(it) }
            is Double, is Float -> { out.writeByte(2); out.writeDouble((value as Number).toDouble()) }
            is Number -> { out.writeByte(3); out.writeLong(value.toLong()) }
            is List<*> -> { out.writeByte(4); out.writeInt(value.size); value.forEach { write(out, it) } }
            else -> {
                out.writeByte(5)
                // The id is the number of ids before it: 0, 1, 2 and so on. Both maps keep every
                // sent object for as long as the codec lives.
                out.writeLong(ids.getOrPut(value) { ids.size.toLong().also { instances[it] = value } })
            }
        }
    }

    /**
     * Reads from the buffer's position and advances it. The buffer must be big-endian, the
     * ByteBuffer default, to match DataOutputStream.
     */
    private fun read(buffer: ByteBuffer): Any? = when (buffer.get().toInt()) {
        0 -> null
        // Decodes with the platform default charset, which is UTF-8 on Android.
        1 -> String(ByteArray(buffer.int).also { buffer.get(it) })
        2 -> buffer.double
        3 -> buffer.long
        // Items are read in order; a nested list recurses.
        4 -> List(buffer.int) { read(buffer) }
        else -> instances[buffer.long]
    }
}
