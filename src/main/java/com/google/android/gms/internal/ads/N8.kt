package com.google.android.gms.internal.ads

import android.os.IBinder
import android.os.IInterface

/** A native ad, over a binder: e() is its text, j() its images as binders. Both may throw RemoteException. */
interface N8 {
    fun e(): String

    fun j(): List<*>
}

/** A native ad image. */
interface R8 : IInterface

/** An image in another process, reached through its binder. */
class Q8(private val remote: IBinder) : R8 {
    /**
     * Always the binder given at construction.
     */
    override fun asBinder(): IBinder = remote
}

class S8(@JvmField val a: R8)
