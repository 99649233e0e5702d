package keys

/** Told whether the Dart side handled a key event. */
fun interface KeyEventResponseHandler {
    /**
     * false means the Dart side left the event unhandled.
     */
    fun onKeyEventHandled(handled: Boolean)
}
