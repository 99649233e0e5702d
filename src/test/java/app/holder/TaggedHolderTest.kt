/*
 * Checks TaggedHolder, one class whose constructors and methods each serve a different role:
 * work-tag lookup over a database, styled-attribute reads, change detection across a chain of
 * value states, goal-row printing, widget measuring, lifecycle event posting, view-model lookup,
 * audio chain building, serial task running and builders for transport values. Each test builds
 * its own holder, so no state carries over from one test to the next.
 */
package app.holder

import android.R.attr.*
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.*
import audio.SilenceSkippingProcessor
import audioproc.*
import backend.*
import com.android.billingclient.api.zzbo
import java.util.concurrent.*
import keys.ViewModelKey
import measure.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import room.RoomDatabase
import snapshot.*
import solver.*
import transport.*
import viewmodel.CreationExtras
import widgets.*

@RunWith(RobolectricTestRunner::class)
class TaggedHolderTest {
    // Robolectric's application, used as the Context by the database and the styled-attribute
    // tests.
    val ctx = RuntimeEnvironment.getApplication()

    // Empty ViewModel subclass that the factory in viewModels creates.
    class Foo : ViewModel()

    @Test
    fun workTags() {
        val db = RoomDatabase(ctx, null)
        // Pairs are (sync,A), (upload,A), (sync,A), (x,B), so A has a duplicate tag and B a tag
        // that must not leak into A's result.
        for (row in "sync A upload A sync A x B".split(" ").chunked(2)) {
            db.writableDatabase.execSQL("INSERT INTO worktag VALUES (?, ?)", row.toTypedArray())
        }
        val h = TaggedHolder(db)
        // The duplicate sync row shows up once, and B's tag x is left out.
        assertEquals(listOf("sync", "upload"), h.getTagsForWorkSpecId("A"))
        // A null id yields an empty list rather than an exception.
        assertEquals(listOf<String>(), h.getTagsForWorkSpecId(null))
    }

    @Test
    fun styledAttributes() {
        // One attribute goes through a color resource and the other is a literal hex value;
        // fontFamily is left unset.
        val set = Robolectric.buildAttributeSet().addAttribute(textColor, "@android:color/white")
            .addAttribute(textColorHint, "#FF0000").build()
        val h = TaggedHolder.obtainStyledAttributes(ctx, set, intArrayOf(textColor, textColorHint, fontFamily), 0, 0)
        // White is 0xFFFFFFFF, which reads as -1 when stored as a signed Int.
        assertEquals(-1, h.getColorStateList(0)!!.defaultColor)
        assertEquals(0xFFFF0000.toInt(), h.getColorStateList(1)!!.defaultColor)
        // Index 2 (fontFamily) has no value, so no font comes back.
        assertNull(h.getFont(2, 0) {})
        h.recycleAttributes()
    }

    @Test
    fun hasChanged() {
        // Both states start on the same list instance.
        val a = listOf(1)
        val state = ValueState(a)
        val up = ValueState(a)
        val h = TaggedHolder(state, TaggedHolder(up, null))
        // Nothing has moved from the starting instance, so no change is reported.
        assertFalse(h.hasChanged())
        // A new list equal to the old one still counts as a change, so the check does not use
        // equals.
        up.current = listOf(1)
        assertTrue(h.hasChanged())
        up.current = a
        // The upstream value is restored, so only the holder's own state can trigger the change
        // here.
        state.current = "B"
        assertTrue(h.hasChanged())
    }

    @Test
    fun goalPrint() {
        val h = TaggedHolder(GoalRow(), GoalRow())
        // A row with no variable prints empty brackets and null.
        assertEquals("[ ] null", h.toString())
        h.first = SolverVariable("v").also { it.goalStrengthVector[0] = 1f }
        // The printout holds nine strengths, 1.0 and then eight zeros, followed by the variable's
        // name.
        assertEquals("[ 1.0 " + "0.0 ".repeat(8) + "] v", h.toString())
    }

    @Test
    fun basicMeasure() {
        val seen = ArrayList<String>()
        val m = object : Measurer {
            override fun measure(widget: ConstraintWidget, s: Measure) {
                seen += "${s.horizontalBehavior},${s.verticalBehavior}"
                s.measuredWidth = 40
                s.measuredHasBaseline = true
            }
        }
        val c = WidgetContainer(m)
        // The pairs give three children with behaviors (1,1), (3,1) and (2,4).
        for (b in listOf(1, 1, 3, 1, 2, 4).chunked(2)) {
            c.children += ConstraintWidget().also { b.toIntArray().copyInto(it.dimensionBehaviors) }
        }
        val w = c.children[1]
        val h = TaggedHolder(c)
        h.updateHierarchy(c)
        // Only the child with horizontal behavior 3 is kept, and the graph is flagged for a
        // rebuild.
        assertTrue(h.first == listOf(w) && c.dependencyGraph.needBuildGraph)
        w.dimensionRatio = 1.5f
        w.resolvedMatchConstraintDefault[0] = 4
        h.measureWidget(0, w, m)
        // The width of 40 comes from the measurer, but hasBaseline stays false even though the
        // measurer set it.
        assertTrue(w.getWidth() == 40 && !w.hasBaseline)
        c.minWidth = -5
        c.minHeight = 400
        h.solveLinearSystem(c, 2, 300, 200)
        // The size becomes 300 by 200, the negative min width is raised to 0, min height 400 is
        // kept and the pass is set to 2.
        assertEquals(listOf(300, 200, 0, 400, 2), listOf(c.getWidth(), c.getHeight(), c.minWidth, c.minHeight, c.pass))
        // The measurer is called four times in all, and the behavior pairs are recorded in this
        // order.
        assertEquals("1,1 1,1 3,1 2,4".split(" "), seen)
    }

    @Test
    fun lifecycleDispatch() {
        val h = TaggedHolder(object : LifecycleOwner {})
        val events = ArrayList<Any>()
        (h.first as LifecycleRegistry).addObserver { _, e -> events += e }
        Handler(Looper.getMainLooper()).post { events += "queued" }
        h.postDispatchRunnable(Lifecycle.Event.ON_CREATE)
        h.postDispatchRunnable(Lifecycle.Event.ON_START)
        shadowOf(Looper.getMainLooper()).idle()
        // Both events arrive before "queued", even though that runnable was posted first.
        assertEquals(listOf(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, "queued"), events)
    }

    @Test
    fun viewModels() {
        val store = ViewModelStore()
        val extras = CreationExtras()
        val bar = object : ViewModel() {
            var cleared = false
            override fun onCleared() { cleared = true }
        }
        store.map["k"] = bar
        val h = TaggedHolder(store, object : ViewModelProvider.Factory {
            // During creation the extras carry the requested key "k".
            override fun create(modelClass: Class<*>, x: CreationExtras) = Foo().also { assertEquals("k", x.map[ViewModelKey.VIEW_MODEL_KEY]) }
        }, extras)
        // bar is not a Foo, so the request replaces it with a new Foo.
        val foo = h.getViewModel("k", Foo::class) as Foo
        // The second call returns the stored instance instead of creating another.
        assertSame(foo, h.getViewModel("k", Foo::class))
        // The replaced model is cleared, and the key is removed from the extras after creation.
        assertTrue(bar.cleared && extras.map.isEmpty())
    }

    @Test
    fun audioChain() {
        val p = arrayOf<AudioProcessor>(object : AudioProcessor {}, object : AudioProcessor {})
        val chain = TaggedHolder(p).first as Array<*>
        // The chain is the two given processors, then a silence skipper at index 2 and a Sonic
        // processor at index 3.
        assertTrue(chain.take(2) == p.toList() && chain[2] is SilenceSkippingProcessor)
        val s = chain[3] as SonicProcessor
        // Speed and pitch start at 1 and the pending output rate at -1.
        assertEquals(listOf(1f, 1f, -1), listOf(s.speed, s.pitch, s.pendingOutputSampleRate))
    }

    @Test
    fun serialWork() {
        val log = java.util.Vector<String>()
        // The pool has two threads, yet the tasks must still run one at a time.
        val h = TaggedHolder(Executors.newFixedThreadPool(2))
        val done = CountDownLatch(1)
        h.executeOnTaskThread { log += "a"; Thread.sleep(50); log += "b" }
        h.executeOnTaskThread { log += "c"; done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        // "c" comes after "b" even though the first task sleeps 50 ms, so task order is kept.
        assertEquals(listOf("a", "b", "c"), log)
    }

    @Test
    fun transportContext() {
        // The trailing 18 selects the transport-context builder, and every field starts unset.
        val h = TaggedHolder(null, null, null, 18)
        val e = assertThrows(IllegalStateException::class.java, h::buildBackendRequest)
        // extras is not named in the message, so it is optional.
        assertEquals("Missing required properties: backendName priority", e.message)
        assertThrows(NullPointerException::class.java) { h.setBackendName(null) }
        h.setBackendName("cct")
        h.setPriority(Priority.DEFAULT)
        val c = h.buildBackendRequest()
        assertEquals(listOf("cct", null, Priority.DEFAULT), listOf(c.backendName, c.extras, c.priority))
    }

    @Test
    fun configValue() {
        val h = TaggedHolder(30000L, 86400000L, null, 19)
        // The trailing 19 selects the config-value builder; flags was passed as null and is
        // reported missing.
        assertEquals("Missing required properties: flags", assertThrows(IllegalStateException::class.java, h::buildConfigValue).message)
        h.third = setOf<Any>()
        val v = h.buildConfigValue()
        assertEquals(listOf(30000L, 86400000L, setOf<Any>()), listOf(v.delta, v.maxAllowedDelay, v.flags))
    }

    @Test
    fun transportFactory() {
        val c = TransportContext("cct", null, Priority.DEFAULT)
        val i = object : TransportInternal {}
        val z = object : zzbo {}
        // The trailing 20 selects the transport factory, with proto as its only supported
        // encoding.
        val h = TaggedHolder(setOf(Encoding("proto")), c, i, 20)
        val t = h.getTransport(Encoding("proto"), z)
        // The name is fixed, and the other fields are passed through unchanged.
        assertEquals(listOf(c, "PLAY_BILLING_LIBRARY", Encoding("proto"), z, i),
            listOf(t.transportContext, t.name, t.encoding, t.transformer, t.transportInternal))
        // An encoding outside the supported set is rejected.
        assertThrows(IllegalArgumentException::class.java) { h.getTransport(Encoding("json"), z) }
    }
}
