/*
 * Implements a one-argument function object whose behaviour is chosen by kind. Kind 0 places a
 * scrolling child at an offset derived from a scroll position. Any other kind prunes a recompose
 * scope's tracked instances whose recorded int differs from a token. owner, extra and extra2 mean
 * different things per kind: for kind 0 they are the scroll layout node, the upper scroll bound
 * and the child Placeable; otherwise they are the recompose scope, the token and the instance map
 * to prune. invoke returns Unit on every path.
 */
package app.compat

import collection.ObjectIntMap
import layout.Placeable
import layout.PlacementScope
import runtime.Composition
import runtime.CompositionImpl
import runtime.DerivedState
import runtime.RecomposeScope

class ArgumentLambda(val owner: Any?, val extra: Int, val extra2: Any?, val kind: Int) :
    kotlin.jvm.internal.Lambda<Any>(1), (Any) -> Any {
    override fun invoke(arg: Any): Any {
        val result = Unit
        when (this.kind) {
            0 -> {
                val scope: PlacementScope = arg as PlacementScope
                val node: ScrollLayoutNode = this.owner as ScrollLayoutNode
                // Clamps the scroll position into 0..extra. With extra 100, a position of 150
                // places as if scrolled to 100 and a negative position as if at 0. A negative
                // extra makes coerceIn throw IllegalArgumentException.
                val i: Int = node.scrollerState.position.getIntValue().coerceIn(0, this.extra)
                // Example with extra 100 and a clamped position of 30: the normal direction gives
                // -30 and reversed gives -70. At position 0 a reversed layout is shifted by the
                // full extra.
                val offset: Int = if (node.isReversed) i - this.extra else -i
                // The offset goes to x for horizontal scrolling and to y for vertical, and the
                // other axis stays 0.
                val action: PlaceAction = PlaceAction(
                    this.extra2 as Placeable,
                    if (node.isVertical) 0 else offset,
                    if (!node.isVertical) 0 else offset,
                    0
                )
                // active is true only while the action places the child, and it is reset before
                // returning.
                scope.active = true
                action.invoke(scope)
                scope.active = false
                return result
            }

            else -> {
                val composition: Composition = arg as Composition
                val recomposeScope: RecomposeScope = this.owner as RecomposeScope
                // Nothing is pruned when the scope's token is no longer extra, when its tracked
                // map no longer equals the captured one, or when the composition is not a
                // CompositionImpl, whose observations and derivedStates the loop needs.
                if (recomposeScope.currentToken != this.extra) return result
                val instances: ObjectIntMap = this.extra2 as ObjectIntMap
                if (instances != recomposeScope.trackedInstances) return result
                if (composition !is CompositionImpl) return result
                val metadata: LongArray = instances.metadata
                // The walk reads one 64-bit metadata word per group of eight slots and stops at
                // size minus 2, so the final word of metadata is never read.
                val lastIndex: Int = metadata.size - 2
                if (lastIndex >= 0) {
                    var group: Int = 0
                    while (true) {
                        var word: Long = metadata[group]
                        // Groups whose slots are all empty or deleted are skipped.
                        if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                            // The shift yields 0 for every group before lastIndex, giving 8 slots,
                            // and 1 for the last group, giving 7. For example, group 0 with
                            // lastIndex 3 computes (-3).inv() = 2, and 2 ushr 31 = 0.
                            val slotCount: Int = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until slotCount) {
                                // A slot byte below 128 marks a live entry. The index combines
                                // group and slot, so group 2 slot 3 is index 19.
                                if ((word and 0xffL) < 128L) {
                                    val index: Int = (group shl 3) + slot
                                    val key: Any? = instances.keys[index]
                                    // An entry whose stored int differs from extra is stale, and
                                    // this scope stops being an observer of its key.
                                    val removeFlag: Int = if (instances.values[index] != this.extra) 1 else 0
                                    if (removeFlag != 0) {
                                        composition.observations.remove(key, recomposeScope)
                                        if (key is DerivedState) {
                                            // A derived state leaves derivedStates only when no
                                            // scope observes it any more, and it always leaves
                                            // this scope's dependency map.
                                            if (!composition.observations.map.contains(key)) {
                                                composition.derivedStates.remove(key)
                                            }
                                            val dependencies = recomposeScope.trackedDependencies
                                            if (dependencies != null) {
                                                dependencies.remove(key)
                                            }
                                        }
                                    }
                                    if (removeFlag != 0) {
                                        // Removal happens after the observation cleanup has read
                                        // the key. It does not disturb the walk, because word is a
                                        // local copy of the group's metadata.
                                        instances.removeValueAt(index)
                                    }
                                }
                                word = word shr 8
                            }
                            // Only the last group is partial, so the walk ends after it.
                            if (slotCount != 8) {
                                return result
                            }
                        }
                        if (group == lastIndex) {
                            return result
                        }
                        group++
                    }
                }
            }
        }
        return result
    }
}
