/*
 * A single-method interface that receives an error as an Exception.
 */
package drm

fun interface ErrorListener {
    fun onError(error: Exception)
}
