/*
 * Exposes a read-only value of type T; ValueState implements it.
 */
package runtime

interface ObservableValue<T> {
    val value: T
}
