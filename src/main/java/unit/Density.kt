package unit

/** Screen density: toPx(4f) at density 2 is 8 px. */
interface Density {
    val density: Float

    /**
     * No rounding: 1.25 dp at density 1.5 is 1.875 px.
     */
    fun toPx(dp: Float): Float = dp * density
}

enum class LayoutDirection { Ltr, Rtl }
