/*
 * Declares one method that runs a database task and returns its result, which may be null.
 */
package sync

interface CriticalSection {
    fun runDatabaseTask(): Any?
}
