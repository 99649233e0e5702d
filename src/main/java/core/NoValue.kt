package core

/** The result of a function that returns nothing, as kotlin.Unit. */
class NoValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Any = Unit
    }
}
