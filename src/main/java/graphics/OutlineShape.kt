package graphics

import geometry.Rect
import unit.Density
import unit.LayoutDirection

/** A shape that gives its outline for a packed size (see geometry.Sizes). */
interface OutlineShape {
    /**
     * layoutDirection is nullable, so shapes must not rely on it.
     */
    fun createOutline(size: Long, layoutDirection: LayoutDirection?, density: Density): Outline
}

abstract class Outline

data class RectangleOutline(val rect: Rect) : Outline()
