package engine

import plugin.BinaryReply
import plugin.Messenger
import java.nio.ByteBuffer

/**
 * Stands for the UI framework's engine messenger: it hands each message to the Dart handler set on
 * its channel, and answers null when none is set.
 */
class EngineMessenger : Messenger {
    val handlers = HashMap<String, (ByteBuffer?, BinaryReply) -> Unit>()

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?) {
        val reply = callback ?: BinaryReply {}
        handlers[channel]?.invoke(message, reply) ?: reply.reply(null)
    }
}
