package snapshot

import runtime.ObservableValue

interface StateHolder

/** A state holding one value, read as current or as ObservableValue.value. */
class ValueState(@JvmField var current: Any?) : StateHolder, ObservableValue<Any?> {
    /**
     * Reads current each time, so writes to current show through value.
     */
    override val value: Any?
        get() = current
}
