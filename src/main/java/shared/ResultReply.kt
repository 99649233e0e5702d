package shared

/** Sends a channel call's answer back to the Dart side. */
fun interface ResultReply {
    /**
     * reply may be null; a null answer is still an answer.
     */
    fun reply(reply: Any?)
}
