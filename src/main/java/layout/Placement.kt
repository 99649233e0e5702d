package layout

/** Receiver of a layout pass's placements; active marks them as driven by scrolling. */
class PlacementScope {
    var active = false

    fun place(placeable: Placeable, x: Int, y: Int) {
        placeable.x = x
        placeable.y = y
        // Set on every placement; a later place while active is false clears it.
        placeable.placedByScroll = active
    }
}

/** A measured child, with where it was last placed. */
class Placeable {
    var x = 0
    var y = 0
    var placedByScroll = false
}
