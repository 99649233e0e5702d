/*
 * Turns a position-taking gesture callback into a call on a GestureNode. Kind 0 runs the node's
 * primaryAction and kind 1 its secondaryAction, each only when it is set. Any other kind runs
 * onClick only while the node is enabled. invoke casts its argument to Offset first, so any other
 * argument type fails with ClassCastException before a callback runs.
 */
package app.compat

import geometry.Offset

class CallbackRunner(val node: GestureNode, val kind: Int) :
    kotlin.jvm.internal.Lambda<Any>(1), (Any) -> Any {
    fun runCallbacks() {
        when (this.kind) {
            0 -> {
                val action = node.primaryAction
                if (action != null) {
                    action.invoke()
                }
            }

            1 -> {
                val action = node.secondaryAction
                if (action != null) {
                    action.invoke()
                }
            }

            else -> {
                // Only this branch checks enabled; kinds 0 and 1 run their action whenever it is
                // non-null.
                if (node.enabled) {
                    node.onClick.invoke()
                }
            }
        }
    }

    /**
     * The position does not affect which callback runs. Every kind runs runCallbacks and returns
     * Unit.
     */
    override fun invoke(arg: Any): Any {
        val result = Unit
        when (this.kind) {
            0 -> {
                val packedValue: Long = (arg as Offset).packedValue
                runCallbacks()
            }

            1 -> {
                val packedValue: Long = (arg as Offset).packedValue
                runCallbacks()
            }

            else -> {
                val packedValue: Long = (arg as Offset).packedValue
                runCallbacks()
            }
        }
        return result
    }
}
