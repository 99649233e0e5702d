package com.google.android.gms.internal.ads

/** Supplies a default value. */
interface Fy {
    fun createDefault(): Any
}

interface Xd

class nJ

object d_2 {
    val a: Any? = null
}

object CK {
    // One secure source for the process's random tokens.
    val h: java.util.Random = java.security.SecureRandom()
}
