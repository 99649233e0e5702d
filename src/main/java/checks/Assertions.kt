package checks

/** State checks: a failed one throws IllegalStateException. */
object Assertions {
    @JvmStatic
    fun checkState(expression: Boolean) {
        check(expression)
    }

    @JvmStatic
    fun <T> checkStateNotNull(reference: T?): T = checkNotNull(reference)
}
