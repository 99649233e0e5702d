package messaging

import channel.MessageReply
import plugin.BinaryReply
import plugin.Codec
import plugin.Messenger

/** Sends a value on a channel; the decoded reply (null when nothing answered) goes to the callback. */
class ChannelSender(
    private val messenger: Messenger,
    private val name: String,
    private val codec: Codec,
    taskQueue: Any?,
) {
    fun send(message: Any?, callback: MessageReply) {
        // Encoding runs before sending, so an encode failure throws here and nothing is sent.
        messenger.send(name, codec.encode(message), BinaryReply { callback.reply(codec.decode(it)) })
    }
}
