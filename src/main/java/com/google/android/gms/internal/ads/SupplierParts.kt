package com.google.android.gms.internal.ads

/** Supplies a default value. */
interface Fy {
    fun createDefault(): Any
}

interface Xd

class nJ

object CK {
    // One secure source for the process's random tokens.
    val h: java.util.Random = java.security.SecureRandom()
}
