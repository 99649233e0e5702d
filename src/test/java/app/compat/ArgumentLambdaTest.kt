/*
 * Tests two uses of ArgumentLambda: placing a scrolled child in a PlacementScope, and pruning a
 * recompose scope's stale observations from a composition.
 */
package app.compat

import collection.ObjectIntMap
import layout.Placeable
import layout.PlacementScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import runtime.Composition
import runtime.CompositionImpl
import runtime.DerivedState
import runtime.RecomposeScope

@RunWith(RobolectricTestRunner::class)
class ArgumentLambdaTest {
    @Test
    fun placesTheScrolledChild() {
        // Places one child with 300 as the limit and returns its offsets, whether scroll placed
        // it, and whether the scope is left active.
        fun place(position: Int, reversed: Boolean, vertical: Boolean): List<Any> {
            val child = Placeable()
            val scope = PlacementScope()
            ArgumentLambda(ScrollLayoutNode(position, reversed, vertical), 300, child, 0).invoke(scope)
            return listOf(child.x, child.y, child.placedByScroll, scope.active)
        }
        assertEquals(listOf(0, -100, true, false), place(100, false, true))
        // Position 100 gives a y of −100, reversed gives −200, horizontal moves x instead, and 500
        // is held at −300.
        assertEquals(listOf(0, -200, true, false), place(100, true, true))
        assertEquals(listOf(-100, 0, true, false), place(100, false, false))
        assertEquals(listOf(0, -300, true, false), place(500, false, true))
    }

    @Test
    fun dropsStaleObservations() {
        val (a, c) = List(2) { Any() }
        val (b, d) = List(2) { object : DerivedState {} }
        val scope = RecomposeScope()
        val other = RecomposeScope()
        val map = ObjectIntMap()
        val composition = CompositionImpl()
        // Tokens are a=5, b=4, c=3 and d=4. Every key is observed by scope, and d is also observed
        // by other.
        for ((key, token) in listOf(a to 5, b to 4, c to 3, d to 4)) {
            map[key] = token
            composition.observations.map[key] = mutableSetOf(scope)
        }
        composition.observations.map[d]!! += other
        composition.derivedStates += listOf(b, d)
        scope.apply { currentToken = 5; trackedInstances = map; trackedDependencies = mutableMapOf(b to 1, d to 2) }
        // A token of 4 that does not match the scope's 5, a scope that tracks nothing, and a
        // composition that is not CompositionImpl all leave the four entries in place.
        ArgumentLambda(scope, 4, map, 1).invoke(composition)
        ArgumentLambda(RecomposeScope().apply { currentToken = 5 }, 5, map, 1).invoke(composition)
        ArgumentLambda(scope, 5, map, 1).invoke(object : Composition {})
        assertEquals(4, map.size)
        // The slot is read before pruning because b's key is cleared from keys afterwards.
        val slot = map.keys.indexOf(b)

        // Only entries whose token equals 5 survive, so b, c and d are dropped. d stays observed
        // by other and stays a derived state, while b loses its last observer.
        ArgumentLambda(scope, 5, map, 1).invoke(composition)
        assertEquals(mapOf(a to setOf(scope), d to setOf(other)), composition.observations.map)
        assertEquals(setOf(d), composition.derivedStates)
        assertEquals(0, scope.trackedDependencies!!.size)
        assertEquals(listOf(a), map.keys.filterNotNull())
        assertEquals(0xFEL, map.metadata[slot shr 3] ushr (slot and 7) * 8 and 0xFFL)
    }
}
