package measure

import widgets.ConstraintWidget

/** What a measurer is asked (behaviours, dimensions, strategy) and answers (measured values). */
class Measure {
    @JvmField var horizontalBehavior = 0
    @JvmField var verticalBehavior = 0
    @JvmField var horizontalDimension = 0
    @JvmField var verticalDimension = 0
    @JvmField var measureStrategy = 0
    /**
     * The measured fields are not cleared here; a reused Measure keeps the last answer until a
     * measurer overwrites it.
     */
    @JvmField var measuredWidth = 0
    @JvmField var measuredHeight = 0
    @JvmField var measuredBaseline = 0
    @JvmField var measuredNeedsSolverPass = false
    @JvmField var measuredHasBaseline = false
}

interface Measurer {
    fun measure(widget: ConstraintWidget, measure: Measure)
}
