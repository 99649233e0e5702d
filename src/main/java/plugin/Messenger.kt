package plugin

import java.nio.ByteBuffer

/** Sends binary messages to the Dart side; the reply comes back through callback (null: none). */
interface Messenger {
    /**
     * message may be null; pass a null callback when no reply is wanted.
     */
    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)
}

fun interface BinaryReply {
    fun reply(reply: ByteBuffer?)
}

/** Turns channel values into bytes and back. */
interface Codec {
    fun encode(message: Any?): ByteBuffer?

    fun decode(message: ByteBuffer?): Any?
}
