/*
 * Asks a packet of any type whether it is a key frame, and for its sample size.
 */
package inspection

interface PacketInspector {
    fun isKeyFrame(packet: Any?): Boolean

    fun getSampleSize(packet: Any?): Int
}
