/*
 * Turns a channel reply into a Result for callback: a list of at most one element means success, a
 * longer list becomes a ChannelError built from its entries, and any other reply reports a
 * connection failure naming channelName.
 */
package platform.channel.callbacks

import channel.MessageReply

class ChannelMessageHandler(
    @JvmField val callback: (Result<Unit>) -> Unit,
    @JvmField val channelName: String,
    @JvmField val kind: Int,
) : MessageReply {
    // The reply is handled the same way for every kind.
    override fun reply(message: Any?) {
        handleReply(message)
    }

    private fun handleReply(message: Any?) {
        if (message is List<*>) {
            // For example, [] or [null] both count as success.
            if (message.size <= 1) {
                callback(Result.success(Unit))
                return
            }
            // ["bad", "msg", null] yields code "bad", errorMessage "msg" and null details.
            val code = message[0] as String
            val errorMessage = message[1] as String
            val details = message[2] as String?
            callback(Result.failure(ChannelError(details, code, errorMessage)))
        } else {
            // A null reply also lands here, since null is not a List.
            callback(
                Result.failure(
                    ChannelError(
                        "",
                        "channel-error",
                        "Unable to establish connection on channel: '" + channelName + "'.",
                    ),
                ),
            )
        }
    }
}
