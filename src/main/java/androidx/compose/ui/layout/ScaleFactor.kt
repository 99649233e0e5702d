package androidx.compose.ui.layout

/** Packs two floats as geometry.Sizes reads them: x in the high 32 bits, y in the low. */
fun ScaleFactor(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
