package com.google.android.gms.internal.ads

import android.content.Context
import app.holder.TaggedHolder
import java.util.Base64
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask

/** Base64, standard alphabet: d() drops the padding, g(bytes, n) encodes the first n bytes. */
class kA private constructor(private val encoder: Base64.Encoder) {
    /**
     * Returns a new kA, so the shared d keeps its padding.
     */
    fun d(): kA = kA(encoder.withoutPadding())

    /**
     * A length below bytes.size drops the tail, one above it pads with zero bytes, and a negative
     * one throws. Three bytes encode to 4 chars.
     */
    fun g(bytes: ByteArray, length: Int): String = encoder.encodeToString(bytes.copyOf(length))

    companion object {
        @JvmField val d = kA(Base64.getEncoder())
    }
}

class R3_2

class P4_2

class b8

/** The load task of a kind-27 holder (kind 0): it yields the application context to load in. */
class z4_2(holder: TaggedHolder, kind: Int, private val context: Context) : Callable<Context> {
    override fun call(): Context = context.applicationContext
}

class xB(task: z4_2) : FutureTask<Context>(task)
