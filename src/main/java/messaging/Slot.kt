/*
 * Holds one mutable value of any type, which may be null.
 */
package messaging

class Slot(@JvmField var value: Any?)
