package webview

import bridge.Bridge
import plugin.Messenger

/** A JavaScript channel of a web view; api is its proxy API. */
class MessageChannel(@JvmField var api: ChannelHolder)

class ChannelHolder(@JvmField var registrar: Any?)

/** The plugin registrar, made when the plugin attaches to the engine. */
class Binding(messenger: Messenger) : Bridge(messenger)

/** A reply callback; kind 1 ignores the result, as the pigeon sender's reply does. */
class Reply(kind: Int) : (Any?) -> Unit {
    /**
     * The result is ignored for every kind, not only kind 1.
     */
    override fun invoke(result: Any?) {}
}
