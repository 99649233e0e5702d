package app.compat

import layout.Placeable
import layout.PlacementScope

/** Compose's scroll modifier node: scrollerState.position holds the scroll in px. */
class ScrollLayoutNode(position: Int, val isReversed: Boolean, val isVertical: Boolean) {
    /**
     * The position is fixed at construction and cannot change later.
     */
    val scrollerState = ScrollState(IntState(position))

    class ScrollState(val position: IntState)

    class IntState(private val value: Int) {
        fun getIntValue(): Int = value
    }
}

/** A placement for the layout pass; kind 0 (the only one) places the placeable at (x, y). */
class PlaceAction(private val placeable: Placeable, private val x: Int, private val y: Int, kind: Int) {
    fun invoke(scope: PlacementScope) {
        // Every action places at the (x, y) it was built with, whatever kind was passed.
        scope.place(placeable, x, y)
    }
}

/** A clickable node's tap callbacks: primaryAction and secondaryAction are optional, onClick runs only while enabled. */
class GestureNode(
    val onClick: () -> Unit,
    val enabled: Boolean = true,
    val primaryAction: (() -> Unit)? = null,
    val secondaryAction: (() -> Unit)? = null,
)
