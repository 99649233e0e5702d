package platform.channel.callbacks

/** An error reply from the Dart side: code, message and details, as a pigeon error list holds them. */
class ChannelError(
    @JvmField val details: String?,
    @JvmField val code: String,
    override val message: String,
) : Throwable(message)
