/*
 * Holds a change callback and an optional pending action with its slot and key, plus a retention
 * check.
 */
package work

import messaging.Slot

class Request(@JvmField var onChange: Runnable) {
    @JvmField
    var pending: Pending? = null
}

class Pending(@JvmField var action: Runnable, @JvmField var state: Slot? = null, private val key: Int? = null) {
    fun key() = key
}

interface StateHolder {
    fun isRetained(): Boolean
}
