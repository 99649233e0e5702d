/*
 * Declares one method, release, for objects that can be released.
 */
package media

interface Releasable {
    fun release()
}
