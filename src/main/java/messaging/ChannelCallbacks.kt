package messaging

import shared.ResultReply

/** Runs one call that came in on a channel and answers it through reply. */
interface MessageHandler {
    /**
     * message is untyped and may be null; the answer goes through reply.
     */
    fun handleChannelCall(message: Any?, reply: ResultReply)
}

/** Takes the Dart side's answer to a key event. */
interface Reply {
    fun onKeyEventReply(reply: Any?)
}
