/*
 * Holds a throwable in a mutable field that callers may replace.
 */
package outcome

class Failure(@JvmField var exception: Throwable)
