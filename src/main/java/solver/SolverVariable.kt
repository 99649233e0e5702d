package solver

class GoalRow

/** A solver variable; it prints as its name. */
class SolverVariable(private val name: String) {
    /**
     * Fixed at nine entries, all zero until written.
     */
    @JvmField val goalStrengthVector = FloatArray(9)

    override fun toString() = name
}
