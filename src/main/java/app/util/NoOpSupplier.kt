/*
 * Provides a shared function object whose invoke always returns null.
 */
package app.util

object NoOpSupplier : () -> Any? {
    override fun invoke(): Any? = null
}
