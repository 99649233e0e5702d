package app.compat

object OutlineDefaults {
    // In dp: how far a scroll clip outline reaches past the size.
    const val extent: Float = 4f
}
