package com.google.android.gms.internal.ads

/** Where an ads-library extractor puts its tracks. */
interface I_2 {
    fun createTrackBuffer(id: Int, type: Int): a0_2

    fun attach(player: U_2)

    // Called when all tracks are known.
    fun close()
}

/** Takes one track's format (e), sample bytes (c) and sample times (d). */
interface a0_2 {
    fun e(format: p_2)

    fun c(length: Int, data: lo)

    fun d(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: Any?)
}

/** Skips every sample it is given. */
class D_2 : a0_2 {
    override fun e(format: p_2) {}

    override fun c(length: Int, data: lo) {
        // Moves past the bytes unread, keeping the source in step with the sample stream.
        data.skipBytes(length)
    }

    override fun d(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: Any?) {}
}

interface U_2

/** Bytes read from position to the end; o() is how many are left. */
class lo(@JvmField val data: ByteArray) {
    @JvmField var position: Int = 0

    /**
     * skipBytes may move position past the end, which makes this negative.
     */
    fun o(): Int = data.size - position

    fun skipBytes(count: Int) {
        position += count
    }
}

/** The ads library's track format: m is the MIME type, a the id, r the subsample offset. */
class p_2(builder: DN) {
    /**
     * Values are copied at construction, so later changes to the builder do not show here.
     */
    @JvmField val a: String? = builder.a
    @JvmField val m: String? = builder.m
    @JvmField val e: Any? = builder.e
    @JvmField val d: Int = builder.d
    @JvmField val G: Int = builder.F
    @JvmField val p: Any? = builder.o
    @JvmField val r: Long = builder.q
}

/** Builds a p_2; f sets the MIME type. */
class DN() {
    @JvmField var a: String? = null
    @JvmField var m: String? = null
    @JvmField var e: Any? = null
    @JvmField var d: Int = 0
    @JvmField var F: Int = -1
    @JvmField var o: Any? = null
    // Long.MAX_VALUE: no subsample offset.
    @JvmField var q: Long = Long.MAX_VALUE

    /**
     * Copies every field, so changing the copy (for example with f) leaves the source format
     * alone.
     */
    constructor(format: p_2) : this() {
        a = format.a
        m = format.m
        e = format.e
        d = format.d
        F = format.G
        o = format.p
        q = format.r
    }

    fun f(mimeType: String?): DN {
        m = mimeType
        return this
    }
}
