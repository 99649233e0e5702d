/*
 * Tests MultiplexedRunnable, which takes a target, an integer kind and an argument and picks its
 * action by kind in run(): 0 logs a message, 1 finishes a job, 2 applies a pending change, 3
 * activates a request in a registry, and other kinds post a message over a channel. Each test
 * drives one kind at a time.
 */
package com.selnodex.ui.internal.utils

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.selnodex.utils.SelnodexLogLevel
import engine.EngineMessenger
import messaging.Slot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import registry.Registry
import webview.Binding
import webview.ChannelHolder
import webview.MessageChannel
import work.Pending
import work.Request
import work.StateHolder

@RunWith(RobolectricTestRunner::class)
class MultiplexedRunnableTest {
    @Test
    fun kind0LogsEnabledLevelsOnly() {
        MultiplexedRunnable(SelnodexLogLevel.DEBUG, 0, { "quiet" }).run()
        MultiplexedRunnable(SelnodexLogLevel.ERROR, 0, { "boom" }).run()
        // Only the ERROR message reaches the "Selnodex" log; the DEBUG one is dropped.
        assertEquals(listOf("boom"), ShadowLog.getLogsForTag("Selnodex").map { it.msg })
    }

    @Test
    fun kind1FinishesJobWithoutReschedule() {
        val service = Robolectric.buildService(JobInfoSchedulerService::class.java).create().get()
        // Kind 1 finishes the job and does not ask for a reschedule.
        MultiplexedRunnable(service, 1, null).run()
        assertTrue(shadowOf(service).isJobFinished)
        assertFalse(shadowOf(service).isRescheduleNeeded)
    }

    @Test
    fun kind2AppliesPendingChangeInOrder() {
        val log = mutableListOf<String>()
        val request = Request { log += "change" }
        val pending = Pending({ log += "action:" + request.pending })
        MultiplexedRunnable(request, 2, pending).run()
        // The action runs first while pending is still null, then the change callback fires, and
        // only after that is pending stored.
        assertEquals(listOf("action:null", "change"), log)
        assertEquals(pending, request.pending)
        // A null pending makes kind 2 throw.
        assertThrows(NullPointerException::class.java) { MultiplexedRunnable(request, 2, null).run() }
    }

    @Test
    fun kind3ActivatesRequest() {
        val log = mutableListOf<String>()
        val old = Request { log += "old" }
        fun run(retained: Boolean): Registry {
            val req = Request { log += "req" }
            // The pending entry carries key 5 and a slot whose holder reports the given retained
            // flag.
            req.pending = Pending({}, Slot(object : StateHolder { override fun isRetained() = retained }), 5)
            val registry = Registry()
            registry.active += old
            registry.waiting += req
            registry.byKey[5] = req
            MultiplexedRunnable(registry, 3, req).run()
            assertEquals(setOf(old, req), registry.active)
            // The request moves from waiting to active, next to the old one.
            assertTrue(registry.waiting.isEmpty())
            return registry
        }
        // When the request is not retained, its key 5 is removed from byKey.
        assertTrue(run(false).byKey.isEmpty())
        // After the first run the callbacks fire in the order req, then old.
        assertEquals(listOf("req", "old"), log)
        // A retained request keeps its key.
        assertEquals(setOf(5), run(true).byKey.keys)
    }

    @Test
    fun otherKindsPostMessageToDart() {
        val messenger = EngineMessenger()
        val binding = Binding(messenger)
        val channel = MessageChannel(ChannelHolder(binding))
        val received = mutableListOf<Any?>()
        // The handler decodes the message, records it and replies with an empty list.
        messenger.handlers["dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage"] = { m, r ->
            received += binding.codec().decode(m)
            r.reply(binding.codec().encode(listOf<Any>()))
        }
        MultiplexedRunnable(channel, 4, "hello").run()
        // The message arrives as the channel paired with its text.
        assertEquals(listOf(listOf(channel, "hello")), received)
        binding.ignoringCalls = true
        MultiplexedRunnable(channel, 4, "again").run()
        // While the binding ignores calls, nothing is sent.
        assertEquals(1, received.size)
        assertThrows(NullPointerException::class.java) { MultiplexedRunnable(channel, 4, null).run() }
    }
}
