package channel

/** Takes the reply to a message sent on a channel; null when nothing answered. */
interface MessageReply {
    fun reply(message: Any?)
}
