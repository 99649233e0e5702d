/*
 * Declares a callback with a single flush method that takes no arguments.
 */
package node

interface NodeCallback {
    fun flush()
}
