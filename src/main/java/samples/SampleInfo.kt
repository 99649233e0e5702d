/*
 * Pairs a sample's key-frame flag with its size in a read-only holder.
 */
package samples

class SampleInfo(val keyFrame: Boolean, val size: Int)
