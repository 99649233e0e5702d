package com.google.android.gms.internal.ads

import app.holder.TaggedHolder
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

/** A connection to the ads cache service: R guards it, Q is set on the first connect, S is the service. */
class p3_2 {
    @JvmField val R = Any()
    @JvmField var Q = false
    @JvmField var S: n6_2? = null
}

/** The ads cache service: a(request) answers the cached entry, or null when nothing is cached. */
fun interface n6_2 {
    fun a(request: o6_2): Any?
}

class o6_2

/** A result set once; a(listener, executor) runs the listener when it is set or cancelled. */
class Yd : CompletableFuture<Any?>() {
    fun a(listener: Runnable, executor: Executor) {
        // Runs on normal, exceptional or cancelled completion, on the given executor. If already
        // complete, the listener is scheduled at once. The listener never sees the value.
        whenCompleteAsync({ _, _ -> listener.run() }, executor)
    }
}

/** Executors: a runs tasks on a background pool, g on the calling thread. */
class Wd(private val executor: Executor) {
    /**
     * Returned so the caller can cancel the task.
     */
    fun a(task: Runnable): Future<*> = FutureTask(task, null).also(executor::execute)

    companion object {
        // Unbounded: threads are made as needed and reused when idle.
        @JvmField val a = Wd(Executors.newCachedThreadPool())
        // The task finishes before execute returns.
        @JvmField val g = Executor { it.run() }
    }
}

/** Asks the cache service for the request and sets the result to its answer (kind 0). */
class s6_2(holder: TaggedHolder, private val service: n6_2, private val request: o6_2, private val result: Yd, kind: Int) :
    Runnable {
    override fun run() {
        try {
            // complete has no effect if the result was already cancelled.
            result.complete(service.a(request))
        } catch (e: Exception) {
            // The failure goes to the result instead of the pool thread. Errors are not caught.
            result.completeExceptionally(e)
        }
    }
}

/** Run when the result is set (kind 6): a cancelled result cancels the task. */
class Oa(private val result: Yd, kind: Int, private val task: Future<*>) : Runnable {
    override fun run() {
        if (result.isCancelled) {
            // true interrupts the task if it is already running.
            task.cancel(true)
        }
    }
}
