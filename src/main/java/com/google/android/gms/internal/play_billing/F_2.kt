package com.google.android.gms.internal.play_billing

object F_2 {
    /** Kotlin's coerceIn. */
    @JvmStatic
    fun A(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
