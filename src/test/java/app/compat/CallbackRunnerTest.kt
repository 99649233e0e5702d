/*
 * Checks that CallbackRunner kinds 0, 1 and 2 run a GestureNode's primary, secondary and click
 * callbacks respectively, each returning Unit, and that a disabled node runs none of them.
 */
package app.compat

import geometry.Offset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallbackRunnerTest {
    @Test
    fun runsTheCallbackOfItsKind() {
        val calls = mutableListOf<String>()
        val node = GestureNode({ calls += "click" }, true, { calls += "primary" }, { calls += "secondary" })
        val tap = Offset(0x42C80000_43480000L)
        for (kind in 0..2) assertSame(Unit, CallbackRunner(node, kind).invoke(tap))
        for (kind in 0..2) CallbackRunner(GestureNode({ calls += "disabled" }, false), kind).invoke(tap)
        assertEquals(listOf("primary", "secondary", "click"), calls)
    }
}
