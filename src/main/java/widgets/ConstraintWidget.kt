package widgets

import measure.Measure
import measure.Measurer

/**
 * A layout widget. Behaviours per axis are the enum ordinal + 1: 1 fixed, 2 wrap content, 3 match
 * constraint, 4 match parent; resolved match-constraint defaults likewise (4 = ratio).
 */
open class ConstraintWidget {
    /**
     * Both axes start as 1, fixed.
     */
    @JvmField val dimensionBehaviors = intArrayOf(1, 1)
    /**
     * Starts at 0, which is none of the ordinal + 1 values.
     */
    @JvmField val resolvedMatchConstraintDefault = IntArray(2)
    @JvmField var dimensionRatio = 0f
    @JvmField var hasBaseline = false
    @JvmField var baselineDistance = 0
    @JvmField var minWidth = 0
    @JvmField var minHeight = 0
    private var w = 0
    private var h = 0

    fun getWidth() = w

    fun getHeight() = h

    // A size below the minimum is raised to it.
    fun setWidth(width: Int) {
        // With minWidth 10, a width of 4 becomes 10 and 15 stays 15. Raising minWidth later does
        // not resize a width already set.
        w = maxOf(width, minWidth)
    }

    fun setHeight(height: Int) {
        // Same rule as setWidth, against minHeight.
        h = maxOf(height, minHeight)
    }
}

class DependencyGraph {
    @JvmField var needBuildGraph = false
}

/** The root widget. layout() stands for the solver: each child takes the size the measurer gives it. */
class WidgetContainer(private val measurer: Measurer) : ConstraintWidget() {
    @JvmField var pass = 0
    @JvmField val children = ArrayList<ConstraintWidget>()
    @JvmField val dependencyGraph = DependencyGraph()

    /**
     * Each child is measured once, in list order, starting from its current size. The result goes
     * through setWidth and setHeight, so the minimums still apply.
     */
    fun layout() {
        for (child in children) {
            val measure = Measure()
            measure.horizontalBehavior = child.dimensionBehaviors[0]
            measure.verticalBehavior = child.dimensionBehaviors[1]
            measure.horizontalDimension = child.getWidth()
            measure.verticalDimension = child.getHeight()
            // The measurer writes measuredWidth and measuredHeight into the same Measure.
            measurer.measure(child, measure)
            child.setWidth(measure.measuredWidth)
            child.setHeight(measure.measuredHeight)
        }
    }
}
