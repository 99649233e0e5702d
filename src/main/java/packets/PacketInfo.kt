/*
 * Pairs whether a packet is a key frame with its size.
 */
package packets

class PacketInfo(val keyFrame: Boolean, val size: Int)
