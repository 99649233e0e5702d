package com.google.android.gms.internal.ads

import java.util.concurrent.ConcurrentHashMap

/** Base of protobuf-lite messages: u answers a method kind (kinds.MethodKinds). */
abstract class DG {
    abstract fun u(kind: Int, arg: DG?): Any?

    companion object {
        // Concurrent, so threads may register and read without a lock. Registering a type again
        // replaces its default.
        private val defaultInstances = ConcurrentHashMap<Class<*>, DG>()

        @JvmStatic
        fun m(type: Class<*>, defaultInstance: DG) {
            defaultInstances[type] = defaultInstance
        }
    }
}

/** Parser of a message type. */
interface gH

/** The parser II makes; it has no schema, so it parses nothing. */
class CG : gH

/** A repeated field. */
interface LG

class jH : LG {
    companion object {
        /** The shared empty list. */
        @JvmField
        val U: LG = jH()
    }
}

/** A message builder; kind 4 builds over II's default instance. */
class yI(val kind: Int)

/** A message's schema: its default instance, info string and field objects, kept as given. */
class kH(val defaultInstance: DG, val info: String, val objects: Array<Any?>)

class HI {
    companion object {
        @JvmField
        val a = HI()
    }
}

class FI {
    companion object {
        @JvmField
        val a = FI()
    }
}

class GI

/** Provides a value. */
interface TI {
    fun a(): Any?
}

class D9 {
    @JvmField
    var R: Any? = null
}

interface sb

/** Tells whether an int is a valid enum value. */
interface GG {
    fun b(i: Int): Boolean
}

interface x9
