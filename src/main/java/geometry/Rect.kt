package geometry

data class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float)

/** Reads a size packed as androidx.compose.ui.layout.ScaleFactor packs it: width in the high 32 bits, height in the low. */
object Sizes {
    fun width(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())

    /**
     * toInt keeps only the low 32 bits, which are the height's float bits.
     */
    fun height(packed: Long): Float = Float.fromBits(packed.toInt())
}
