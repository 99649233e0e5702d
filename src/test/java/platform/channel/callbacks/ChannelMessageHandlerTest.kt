/*
 * Feeds five replies to a handler for "ch.send": an empty list and [null] succeed, a three-item
 * list becomes a ChannelError with that code, message and details, and null or a non-list reply
 * becomes a channel-error that names the channel and has empty details.
 */
package platform.channel.callbacks

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelMessageHandlerTest {
    @Test
    fun turnsRepliesIntoResults() {
        val results = mutableListOf<Result<Unit>>()
        val handler = ChannelMessageHandler({ results += it }, "ch.send", 1)
        listOf(listOf<Any?>(), listOf(null), listOf("bad", "Missing url", "d"), null, "x").forEach(handler::reply)
        val errors = results.map { (it.exceptionOrNull() as ChannelError?)?.run { listOf(code, message, details) } }
        val lost = listOf("channel-error", "Unable to establish connection on channel: 'ch.send'.", "")
        assertEquals(listOf(null, null, listOf("bad", "Missing url", "d"), lost, lost), errors)
    }
}
