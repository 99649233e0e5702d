/*
 * Names plugin.Messenger as BinaryMessenger within the messaging package.
 */
package messaging

typealias BinaryMessenger = plugin.Messenger
