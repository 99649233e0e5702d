package com.google.android.gms.internal.ads

import app.holder.TaggedHolder
import app.holder.TrackIdGenerator

/** The ads library's section payload reader: e initializes it, g consumes a payload. */
interface K2_2 {
    fun e(adjuster: Sp, output: I_2, idGenerator: TrackIdGenerator)

    fun g(data: lo)
}

/**
 * The ads library's timestamp adjuster: c is the last unadjusted time, b and e() the offset, d()
 * the first sample time. Long.MIN_VALUE + 1 is unset.
 */
class Sp(private val a: Long) {
    /**
     * Both start unset; d() returns the constructor value, not b or c.
     */
    @JvmField var b = Long.MIN_VALUE + 1
    @JvmField var c = Long.MIN_VALUE + 1

    fun d(): Long = a

    fun e(): Long = b
}

object ov {
    // IllegalArgumentException with message unless ok.
    @JvmStatic
    fun S1(message: String, ok: Boolean) {
        require(ok) { message }
    }

    // IllegalStateException if reference is null.
    @JvmStatic
    fun M0(reference: Any?): Any = checkNotNull(reference)
}

class M2_2(queue: R4_2)

class R4_2(kind: Int, consumer: TaggedHolder)
